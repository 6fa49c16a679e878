/*
 * Runs the app headless. It starts a local geocoding server and sets the mapbox.api.url property
 * to its address, then resolves the launcher activity through the package manager as a phone
 * would, builds it and idles. It prints the visible text of the screen and saves a PNG of it to
 * target/start.png before stopping the server. printLabels walks the view tree depth first,
 * parents before children.
 */
package com.melnovio.camera.detector.radar.police.camera.speedlimit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import geocoding.GeocodingServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app in its host, Robolectric, as a phone's launcher would start it.
 * Not part of the test run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        GeocodingServer geocodingServer = GeocodingServer.start();
        System.setProperty("mapbox.api.url", geocodingServer.url());
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // get(0) takes the first launcher match; with none, it throws IndexOutOfBoundsException.
        ResolveInfo resolved = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Class<? extends Activity> screen = Class.forName(resolved.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
        // Idling lets work the screen posted run, so the printed labels and the image show the
        // settled screen.
        Device.idle();

        View root = activity.getWindow().getDecorView();
        System.out.println("Started " + screen.getName() + "; the screen shows:");
        printLabels(root);
        // The bitmap takes the decor view's laid-out size, so the image covers the whole window;
        // PNG is lossless, so the quality of 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/start.png");
        geocodingServer.stop();
    }

    /**
     * Buttons extend TextView, so their labels print too; isShown skips views hidden themselves or
     * through an ancestor.
     */
    static void printLabels(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printLabels(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Checks seven screens, one after another, for exactly one child in each banner layout, and checks
 * that this child is a TextView reading Ad. The screen's simple class name is the message of the
 * count assertion, so a failure there names the screen.
 */
package com.melnovio.camera.detector.radar.police.camera.speedlimit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovio.camera.detector.radar.police.camera.speedlimit.activities.AddMapPoints;
import com.melnovio.camera.detector.radar.police.camera.speedlimit.activities.AlertPoints;
import com.melnovio.camera.detector.radar.police.camera.speedlimit.activities.CountryData;
import com.melnovio.camera.detector.radar.police.camera.speedlimit.activities.CountryInfo;
import com.melnovio.camera.detector.radar.police.camera.speedlimit.activities.MobileInfo;
import com.melnovio.camera.detector.radar.police.camera.speedlimit.activities.NearByPlaces;
import com.melnovio.camera.detector.radar.police.camera.speedlimit.activities.RoadSpeedCamera;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void eachScreenShowsOneBanner() {
        for (Class<? extends Activity> screen : Arrays.asList(RoadSpeedCamera.class, AlertPoints.class, AddMapPoints.class,
                NearByPlaces.class, CountryInfo.class, CountryData.class, MobileInfo.class)) {
            // Every screen gets the same intent, whose category extra is Japan, so the screens
            // that read that extra have a value to work with.
            Intent intent = new Intent().putExtra("category", "Japan");
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            LinearLayout banner = activity.findViewById(R.id.banner_layout_main);
            assertEquals(screen.getSimpleName(), 1, banner.getChildCount());
            // The cast throws ClassCastException if the banner's only child is not a TextView,
            // which also fails the check.
            assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
        }
    }
}

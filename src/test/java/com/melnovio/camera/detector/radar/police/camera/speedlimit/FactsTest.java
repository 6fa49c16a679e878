/*
 * Robolectric checks of the three fact screens: the sorted country list and its tap, the page for
 * one country, and the phone page with RAM and battery. Each check builds the screen, idles where
 * the screen posts work, and compares the shown text.
 */
package com.melnovio.camera.detector.radar.police.camera.speedlimit;

import static com.melnovio.camera.detector.radar.police.camera.speedlimit.Device.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnovio.camera.detector.radar.police.camera.speedlimit.activities.CountryData;
import com.melnovio.camera.detector.radar.police.camera.speedlimit.activities.CountryInfo;
import com.melnovio.camera.detector.radar.police.camera.speedlimit.activities.MobileInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FactsTest {

    /**
     * Field ids in the same order as the expected values in the Brazil array below, so index i
     * pairs a view with its text.
     */
    static final int[] COUNTRY_FIELDS = {R.id.tvCountryName, R.id.tvUniCode, R.id.tvISO2, R.id.tvISO3, R.id.tvDialCode,
            R.id.tvCapital, R.id.tvCurrency, R.id.tvContinent};

    @Test
    public void countryInfoListsTheNamesSortedAndOpensTheTappedOne() {
        CountryInfo activity = Robolectric.buildActivity(CountryInfo.class).setup().get();
        idle();
        RecyclerView recyclerView = activity.findViewById(R.id.countryRecyclerView);
        // Thirteen countries in all; only the first five rows are compared, and each row is itself
        // a TextView.
        assertEquals(13, recyclerView.getAdapter().getItemCount());
        String[] sorted = {"Argentina", "Australia", "Brazil", "Canada", "Egypt"};
        for (int i = 0; i < sorted.length; i++) {
            assertEquals(sorted[i], ((TextView) recyclerView.getChildAt(i)).getText().toString());
        }

        // Row 2 is Brazil in sorted order; the tap must start CountryData and pass that name in
        // the category extra.
        recyclerView.getChildAt(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CountryData.class.getName(), started.getComponent().getClassName());
        assertEquals("Brazil", started.getStringExtra("category"));
    }

    @Test
    public void countryDataShowsThatCountryAndNothingForAnUnknownName() {
        // Values in COUNTRY_FIELDS order, the second one being text that spells out Unicode code
        // points.
        String[] brazil = {"Brazil", "U+1F1E7 U+1F1F7", "BR", "BRA", "+55", "Brasília", "BRL", "South America"};
        Activity activity = Robolectric.buildActivity(CountryData.class, new Intent().putExtra("category", "Brazil")).setup().get();
        for (int i = 0; i < COUNTRY_FIELDS.length; i++) {
            assertEquals(brazil[i], ((TextView) activity.findViewById(COUNTRY_FIELDS[i])).getText().toString());
        }

        // A name with no entry must leave every field empty rather than fail.
        activity = Robolectric.buildActivity(CountryData.class, new Intent().putExtra("category", "Atlantis")).setup().get();
        for (int field : COUNTRY_FIELDS) {
            assertEquals("", ((TextView) activity.findViewById(field)).getText().toString());
        }
    }

    @Test
    public void mobileInfoShowsThePhoneRamAndLiveBattery() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 4,000,000,000 bytes is expected to show as 3.73GB, which matches dividing by 1024 three
        // times, about 3.725, then rounding to two decimal places.
        memoryInfo.totalMem = 4_000_000_000L;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        Activity activity = Robolectric.buildActivity(MobileInfo.class).setup().get();

        assertEquals(Build.MODEL, text(activity, R.id.tvModel));
        assertEquals(Build.DEVICE, text(activity, R.id.tvDevice));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), text(activity, R.id.tvSdkVersion));
        assertEquals(Build.VERSION.RELEASE, text(activity, R.id.tvOSVersion));
        assertEquals(Build.MANUFACTURER, text(activity, R.id.tvManufacturer));
        assertEquals("3.73GB", text(activity, R.id.tvRAM));

        // A level of 45 on a scale of 50 gives 45 / 50 = 0.9, shown as 90.0%. The broadcast is
        // sent after the screen is up and delivered by idling, so the screen must still be
        // listening at that point.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50));
        idle();
        assertEquals("90.0%", text(activity, R.id.tvBattery));
    }

    /**
     * Shown text of a TextView found by id; throws ClassCastException if the view is not a
     * TextView.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

/*
 * Checks that each launcher button starts its screen. The two arrays pair a button id with the
 * expected activity class by index, so they must stay in the same order.
 */
package com.melnovio.camera.detector.radar.police.camera.speedlimit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.melnovio.camera.detector.radar.police.camera.speedlimit.activities.CountryInfo;
import com.melnovio.camera.detector.radar.police.camera.speedlimit.activities.MainActivity;
import com.melnovio.camera.detector.radar.police.camera.speedlimit.activities.MobileInfo;
import com.melnovio.camera.detector.radar.police.camera.speedlimit.activities.NearByPlaces;
import com.melnovio.camera.detector.radar.police.camera.speedlimit.activities.RoadSpeedCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachButtonStartsItsScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.roadSpeedCamera, R.id.nearByPlaces, R.id.countryInfo, R.id.mobileInfo};
        Class<?>[] screens = {RoadSpeedCamera.class, NearByPlaces.class, CountryInfo.class, MobileInfo.class};
        // getNextStartedActivity removes the intent it returns, so each pass sees only the intent
        // of its own click; a button that started nothing gives null and fails.
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}

package com.melnovio.camera.detector.radar.police.camera.speedlimit;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** What the tests set on the phone that Robolectric plays: location permission and fix. */
final class Device {

    static void giveLocation(double latitude, double longitude, float speed) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(latitude, longitude, speed));
    }

    static void loseFix() {
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
    }

    /** A new GPS fix at the same place, a few seconds on, moving at speed m/s. */
    static void newFix(float speed) {
        Location location = fix(48.2082, 16.3738, speed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager()).simulateLocation(location);
        idle();
    }

    static Location fix(double latitude, double longitude, float speed) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setSpeed(speed);
        return location;
    }

        static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main thread until done holds, for answers that come from another thread. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
    }
}

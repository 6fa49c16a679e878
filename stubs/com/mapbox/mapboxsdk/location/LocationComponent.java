// Stand-in for the Mapbox Maps SDK's LocationComponent: draws no puck; keeps its activation, enabled state
// and modes, and reads the last known location from the device's LocationManager.
package com.mapbox.mapboxsdk.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

public final class LocationComponent {
    LocationComponentActivationOptions options;
    boolean enabled;
    int cameraMode;
    int renderMode;

    public void activateLocationComponent(LocationComponentActivationOptions options) {
        this.options = options;
    }

    public void setLocationComponentEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    @SuppressLint("MissingPermission")
    public Location getLastKnownLocation() {
        if (options == null) {
            return null;
        }
        LocationManager locationManager = (LocationManager) options.context.getSystemService(Context.LOCATION_SERVICE);
        String provider = locationManager.getBestProvider(new Criteria(), true);
        return provider == null ? null : locationManager.getLastKnownLocation(provider);
    }
}

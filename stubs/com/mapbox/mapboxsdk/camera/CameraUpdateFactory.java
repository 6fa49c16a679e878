// Stand-in for the Mapbox Maps SDK's CameraUpdateFactory.
package com.mapbox.mapboxsdk.camera;

public final class CameraUpdateFactory {
    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(cameraPosition);
    }
}

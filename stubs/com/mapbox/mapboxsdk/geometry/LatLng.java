// Stand-in for the Mapbox Maps SDK's LatLng: a latitude and longitude pair.
package com.mapbox.mapboxsdk.geometry;

public class LatLng {
    final double latitude;
    final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}

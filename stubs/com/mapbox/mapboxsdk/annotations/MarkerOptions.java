// Stand-in for the Mapbox Maps SDK's MarkerOptions: collects what a new Marker gets.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

public final class MarkerOptions {
    LatLng position;
    Icon icon;
    String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(Icon icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public Marker getMarker() {
        return new Marker(this);
    }
}

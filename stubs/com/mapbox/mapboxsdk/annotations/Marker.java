// Stand-in for the Mapbox Maps SDK's Marker: the position, icon and title it was added with.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class Marker {
    final LatLng position;
    final Icon icon;
    final String title;

    Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
        title = options.title;
    }

    public LatLng getPosition() {
        return position;
    }

    public Icon getIcon() {
        return icon;
    }
}

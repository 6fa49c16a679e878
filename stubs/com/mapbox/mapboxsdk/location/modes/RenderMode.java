// Stand-in for the Mapbox Maps SDK's render modes of the location component.
package com.mapbox.mapboxsdk.location.modes;

public final class RenderMode {
    public static final int COMPASS = 4;
    public static final int GPS = 8;
}

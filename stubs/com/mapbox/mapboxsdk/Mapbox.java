// Stand-in for the Mapbox Maps SDK (a map renderer with native code, not rebuilt): keeps the access token only.
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {
    private static Mapbox instance;
    final String accessToken;

    private Mapbox(String accessToken) {
        this.accessToken = accessToken;
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        instance = new Mapbox(accessToken);
        return instance;
    }
}

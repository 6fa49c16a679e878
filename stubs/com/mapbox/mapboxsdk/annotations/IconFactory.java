// Stand-in for the Mapbox Maps SDK's IconFactory: makes an Icon that keeps the drawable's resource id.
package com.mapbox.mapboxsdk.annotations;

import android.content.Context;

public final class IconFactory {
    private static final IconFactory instance = new IconFactory();

    public static IconFactory getInstance(Context context) {
        return instance;
    }

    public Icon fromResource(int resourceId) {
        return new Icon(resourceId);
    }
}

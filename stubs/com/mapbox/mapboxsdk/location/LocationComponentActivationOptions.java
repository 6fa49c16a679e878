// Stand-in for the Mapbox Maps SDK's LocationComponentActivationOptions: the context and the loaded style.
package com.mapbox.mapboxsdk.location;

import android.content.Context;

import com.mapbox.mapboxsdk.maps.Style;

public final class LocationComponentActivationOptions {
    final Context context;
    final Style style;

    LocationComponentActivationOptions(Builder builder) {
        context = builder.context;
        style = builder.style;
    }

    public static Builder builder(Context context, Style style) {
        return new Builder(context, style);
    }

    /**
     * Holds only the context and style; the SDK's builder also accepts a location engine.
     */
    public static final class Builder {
        final Context context;
        final Style style;

        Builder(Context context, Style style) {
            this.context = context;
            this.style = style;
        }

        public LocationComponentActivationOptions build() {
            return new LocationComponentActivationOptions(this);
        }
    }
}

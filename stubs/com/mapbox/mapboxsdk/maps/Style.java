// Stand-in for the Mapbox Maps SDK's Style: the style URI; no layers are loaded or drawn.
package com.mapbox.mapboxsdk.maps;

public class Style {
    final String uri;

    Style(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    public static class Builder {
        String uri;

        public Builder fromUri(String uri) {
            this.uri = uri;
            return this;
        }
    }
}

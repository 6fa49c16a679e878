// Replacement for Fast Android Networking (not served): hands each request to OkHttp. One setting, the
// system property mapbox.api.url, sends requests meant for https://api.mapbox.com to that base instead.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {
    static final String MAPBOX_API = "https://api.mapbox.com";

    public static ANRequest get(String url) {
        String base = System.getProperty("mapbox.api.url");
        if (base != null && url.startsWith(MAPBOX_API)) {
            url = base + url.substring(MAPBOX_API.length());
        }
        return new ANRequest(url);
    }
}

// Stand-in for the Mapbox Maps SDK's MapView: an empty view that draws no map and loads no tiles.
// It holds one MapboxMap, and a tap on it reports the point under the finger to the map's click listeners.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {
    final MapboxMap mapboxMap = new MapboxMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    // Nothing to start, pause or release: this view holds no renderer, tiles or location updates.
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(mapboxMap));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mapboxMap.onTap(event.getX() - getWidth() / 2f, event.getY() - getHeight() / 2f,
                    getResources().getDisplayMetrics().density);
        }
        return true;
    }
}

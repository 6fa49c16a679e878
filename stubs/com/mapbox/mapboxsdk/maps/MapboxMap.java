// Stand-in for the Mapbox Maps SDK's MapboxMap: renders nothing; keeps the style, the markers, the
// click listeners, the camera position and one LocationComponent.
package com.mapbox.mapboxsdk.maps;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;

import java.util.ArrayList;
import java.util.List;

public final class MapboxMap {
    Style style;
    final List<Style.OnStyleLoaded> styleWaiters = new ArrayList<>();
    final List<Marker> markers = new ArrayList<>();
    final List<OnMapClickListener> mapClickListeners = new ArrayList<>();
    final LocationComponent locationComponent = new LocationComponent();
    CameraPosition cameraPosition = new CameraPosition.Builder().build();

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }

    public void setStyle(String uri) {
        setStyle(uri, null);
    }

    public void setStyle(Style.Builder builder, Style.OnStyleLoaded callback) {
        setStyle(builder.uri, callback);
    }

    public void setStyle(String uri, Style.OnStyleLoaded callback) {
        // In this stub the style is set and its callback runs at once on the calling thread,
        // whereas the SDK loads a style asynchronously and calls back only when loading ends.
        style = new Style(uri);
        if (callback != null) {
            callback.onStyleLoaded(style);
        }
        List<Style.OnStyleLoaded> waiters = new ArrayList<>(styleWaiters);
        styleWaiters.clear();
        for (Style.OnStyleLoaded waiter : waiters) {
            waiter.onStyleLoaded(style);
        }
    }

    public void getStyle(Style.OnStyleLoaded callback) {
        if (style != null) {
            callback.onStyleLoaded(style);
        } else {
            styleWaiters.add(callback);
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = options.getMarker();
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        mapClickListeners.add(listener);
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    public void animateCamera(CameraUpdate update, int durationMs) {
        // durationMs is ignored in this stub and the camera jumps to the new position at once,
        // whereas the SDK moves it there over that many milliseconds.
        cameraPosition = update.getCameraPosition();
    }

    public void easeCamera(CameraUpdate update, int durationMs) {
        cameraPosition = update.getCameraPosition();
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * A tap dx, dy pixels from the view's centre: the point on a flat map around the camera target, 256 dp
     * across the world at zoom 0. Listeners are asked in order until one consumes the click.
     */
    void onTap(float dx, float dy, float density) {
        double degreesPerPixel = 360 / (256 * density * Math.pow(2, cameraPosition.zoom));
        LatLng point = new LatLng(cameraPosition.target.getLatitude() - dy * degreesPerPixel,
                cameraPosition.target.getLongitude() + dx * degreesPerPixel);
        for (OnMapClickListener listener : new ArrayList<>(mapClickListeners)) {
            if (listener.onMapClick(point)) {
                break;
            }
        }
    }
}

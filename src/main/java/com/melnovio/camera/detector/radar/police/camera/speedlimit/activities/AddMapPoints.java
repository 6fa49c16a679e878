/*
 * Lets the user drop markers of one category on a Mapbox map and stores each marker's coordinates
 * in Firebase Realtime Database. onCreate sets up Mapbox, reads the category from the launching
 * intent and asks for the map asynchronously. onMapReady keeps the map, registers this activity as
 * its click listener and loads a style whose callback turns on location tracking. Each click adds
 * a marker with that category's icon and title and pushes a new Latitude/Longitude entry under the
 * matching database node. Without location permission, PermissionsManager asks for it, and
 * onPermissionResult re-runs enableLocation on the loaded style once it is granted.
 */
package com.melnovio.camera.detector.radar.police.camera.speedlimit.activities;

import android.location.Location;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.mapbox.android.core.permissions.PermissionsListener;
import com.mapbox.android.core.permissions.PermissionsManager;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.location.modes.RenderMode;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.melnovio.camera.detector.radar.police.camera.speedlimit.R;
import com.melnovio.camera.detector.radar.police.camera.speedlimit.ads.AdsManager;

import java.util.List;

public class AddMapPoints extends AppCompatActivity implements OnMapReadyCallback, PermissionsListener, MapboxMap.OnMapClickListener {
    /**
     * Receives every activity lifecycle call below, which the Mapbox MapView needs in order to
     * start, pause and release its rendering.
     */
    MapView mapView;
    PermissionsManager permissionsManager;
    /**
     * databaseReference is the "Category" root node; categoryData holds only the entry pushed by
     * the latest click and is replaced on each one.
     */
    DatabaseReference databaseReference,categoryData;
    /**
     * Must equal one of the case labels in onMapClick exactly, or clicks add nothing.
     */
    String category;
    IconFactory iconFactory;
    Icon icon;
    Marker marker;
    /**
     * Null until onMapReady runs; onMapClick cannot fire before then, because the click listener
     * is registered in that same callback.
     */
    MapboxMap mapboxMap;
    LinearLayout fbBanner,linearLayoutBanner;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_map_points);

        // Sets up the Mapbox SDK with the access token from string resources; the map requested
        // below depends on it.
        Mapbox.getInstance(this, getString(R.string.access_token));
        getSupportActionBar().hide();

        mapView = findViewById(R.id.mapView);

        // Every point written by onMapClick goes under a child of this node, one child per
        // category.
        databaseReference = FirebaseDatabase.getInstance().getReference().child("Category");
        iconFactory = IconFactory.getInstance(AddMapPoints.this);

        linearLayoutBanner = findViewById(R.id.banner_layout_main);
        AdsManager.getInstance().loadBanner(this, this,linearLayoutBanner);

        Toast.makeText(AddMapPoints.this,"Click to add point on map",Toast.LENGTH_LONG).show();
        // AlertPoints fills this extra with the trimmed label of the tapped grid item, for example
        // "Speed Camera".
        category = getIntent().getStringExtra("category");
        // The MapView receives the saved state here, so a camera position kept by
        // onSaveInstanceState is restored before getMapAsync calls onMapReady.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
    }

    @Override
    public boolean onMapClick(@NonNull LatLng point) {
        switch (category){
            case "Police":
                icon = iconFactory.fromResource(R.drawable.police_marker);
                marker = mapboxMap.addMarker(new MarkerOptions()
                        .position(new LatLng(point.getLatitude(), point.getLongitude()))
                        .icon(icon)
                        .title("Police"));
                LatLng latLngPolice = new LatLng(marker.getPosition().getLatitude(), marker.getPosition().getLongitude());
                // push() creates a fresh unique child key, so repeated clicks add new entries
                // instead of overwriting earlier points.
                categoryData = databaseReference.child("Police").push();
                categoryData.child("Latitude").setValue(latLngPolice.getLatitude());
                categoryData.child("Longitude").setValue(latLngPolice.getLongitude());
                break;
            case "Speed Camera":
                icon = iconFactory.fromResource(R.drawable.speedcamera_marker);
                marker = mapboxMap.addMarker(new MarkerOptions()
                        .position(new LatLng(point.getLatitude(), point.getLongitude()))
                        .icon(icon)
                        .title("Speed Camera"));
                LatLng latLngSpeedCamera = new LatLng(marker.getPosition().getLatitude(), marker.getPosition().getLongitude());
                // Database node names drop the spaces of the labels, so "Speed Camera" is stored
                // under "SpeedCamera".
                categoryData = databaseReference.child("SpeedCamera").push();
                categoryData.child("Latitude").setValue(latLngSpeedCamera.getLatitude());
                categoryData.child("Longitude").setValue(latLngSpeedCamera.getLongitude());

                break;
            case "Check Points":
                icon = iconFactory.fromResource(R.drawable.checkpoints_marker);
                marker = mapboxMap.addMarker(new MarkerOptions()
                        .position(new LatLng(point.getLatitude(), point.getLongitude()))
                        .icon(icon)
                        .title("Check Points"));
                LatLng latLngCheckPoints = new LatLng(marker.getPosition().getLatitude(), marker.getPosition().getLongitude());
                categoryData = databaseReference.child("CheckPoints").push();
                categoryData.child("Latitude").setValue(latLngCheckPoints.getLatitude());
                categoryData.child("Longitude").setValue(latLngCheckPoints.getLongitude());

                break;

            case "Road Blocks":
                icon = iconFactory.fromResource(R.drawable.roadblock_marker);
                marker = mapboxMap.addMarker(new MarkerOptions()
                        .position(new LatLng(point.getLatitude(), point.getLongitude()))
                        .icon(icon)
                        .title("Road Blocks"));
                LatLng latLngRoadblocks = new LatLng(marker.getPosition().getLatitude(), marker.getPosition().getLongitude());
                categoryData = databaseReference.child("RoadBlocks").push();
                categoryData.child("Latitude").setValue(latLngRoadblocks.getLatitude());
                categoryData.child("Longitude").setValue(latLngRoadblocks.getLongitude());

                break;
            case "Schools":
                icon = iconFactory.fromResource(R.drawable.school_marker);
                marker = mapboxMap.addMarker(new MarkerOptions()
                        .position(new LatLng(point.getLatitude(), point.getLongitude()))
                        .icon(icon)
                        .title("Schools"));
                LatLng latLngSchools = new LatLng(marker.getPosition().getLatitude(), marker.getPosition().getLongitude());
                categoryData = databaseReference.child("Schools").push();
                categoryData.child("Latitude").setValue(latLngSchools.getLatitude());
                categoryData.child("Longitude").setValue(latLngSchools.getLongitude());

                break;
            case "Bad Roads":
                icon = iconFactory.fromResource(R.drawable.badroad_marker);
                marker = mapboxMap.addMarker(new MarkerOptions()
                        .position(new LatLng(point.getLatitude(), point.getLongitude()))
                        .icon(icon)
                        .title("Bad Roads"));
                LatLng latLngBadRoads = new LatLng(marker.getPosition().getLatitude(), marker.getPosition().getLongitude());
                categoryData = databaseReference.child("BadRoads").push();
                categoryData.child("Latitude").setValue(latLngBadRoads.getLatitude());
                categoryData.child("Longitude").setValue(latLngBadRoads.getLongitude());

                break;
            case "Hazards":
                icon = iconFactory.fromResource(R.drawable.hazard_marker);
                marker = mapboxMap.addMarker(new MarkerOptions()
                        .position(new LatLng(point.getLatitude(), point.getLongitude()))
                        .icon(icon)
                        .title("Hazards"));
                LatLng latLngHazards = new LatLng(marker.getPosition().getLatitude(), marker.getPosition().getLongitude());
                categoryData = databaseReference.child("Hazards").push();
                categoryData.child("Latitude").setValue(latLngHazards.getLatitude());
                categoryData.child("Longitude").setValue(latLngHazards.getLongitude());

                break;
            case "Speed Limit":
                icon = iconFactory.fromResource(R.drawable.speedlimit_marker);
                marker = mapboxMap.addMarker(new MarkerOptions()
                        .position(new LatLng(point.getLatitude(), point.getLongitude()))
                        .icon(icon)
                        .title("Speed Limit"));
                LatLng latLngSpeed = new LatLng(marker.getPosition().getLatitude(), marker.getPosition().getLongitude());
                categoryData = databaseReference.child("SpeedLimit").push();
                categoryData.child("Latitude").setValue(latLngSpeed.getLatitude());
                categoryData.child("Longitude").setValue(latLngSpeed.getLongitude());
                break;
            case "Accident":
                icon = iconFactory.fromResource(R.drawable.accident_marker);
                marker = mapboxMap.addMarker(new MarkerOptions()
                        .position(new LatLng(point.getLatitude(), point.getLongitude()))
                        .icon(icon)
                        .title("Accident"));
                LatLng latLngAccident = new LatLng(marker.getPosition().getLatitude(), marker.getPosition().getLongitude());
                categoryData = databaseReference.child("Accident").push();
                categoryData.child("Latitude").setValue(latLngAccident.getLatitude());
                categoryData.child("Longitude").setValue(latLngAccident.getLongitude());
                break;
            case "Work on Road":
                icon = iconFactory.fromResource(R.drawable.workonroad_marker);
                marker = mapboxMap.addMarker(new MarkerOptions()
                        .position(new LatLng(point.getLatitude(), point.getLongitude()))
                        .icon(icon)
                        .title("Work on Road"));
                LatLng latLngWorkOnRoad = new LatLng(marker.getPosition().getLatitude(), marker.getPosition().getLongitude());
                // This node is spelled "WorkonRoad" with a lowercase o; code that reads these
                // points must use exactly this key.
                categoryData = databaseReference.child("WorkonRoad").push();
                categoryData.child("Latitude").setValue(latLngWorkOnRoad.getLatitude());
                categoryData.child("Longitude").setValue(latLngWorkOnRoad.getLongitude());

                break;
            case "Weather":
                icon = iconFactory.fromResource(R.drawable.weather_marker);
                marker = mapboxMap.addMarker(new MarkerOptions()
                        .position(new LatLng(point.getLatitude(), point.getLongitude()))
                        .icon(icon)
                        .title("Weather"));
                LatLng latLngWeather = new LatLng(marker.getPosition().getLatitude(), marker.getPosition().getLongitude());
                categoryData = databaseReference.child("Weather").push();
                categoryData.child("Latitude").setValue(latLngWeather.getLatitude());
                categoryData.child("Longitude").setValue(latLngWeather.getLongitude());

                break;
        }
        // Returning true marks the click as handled by this listener.
        return true;
    }

    @Override
    public void onMapReady(@NonNull MapboxMap mapboxMap) {
        // Kept in the field because onMapClick, enableLocation, setCameraPosition and
        // onPermissionResult all use it.
        this.mapboxMap = mapboxMap;
        mapboxMap.addOnMapClickListener(this);

        // enableLocation runs only once the style has loaded, since the location component is
        // activated with that Style object.
        mapboxMap.setStyle(new Style.Builder().fromUri("mapbox://styles/mapbox/light-v9"), this::enableLocation);

    }

    /**
     * The permission check is done through PermissionsManager, which lint cannot see, so the
     * missing-permission warning is suppressed here.
     */
    @SuppressWarnings("MissingPermission")
    private void enableLocation(Style style) {
        // When permission is already granted, the location component is switched on and the camera
        // moves to the last fix; otherwise a request starts and enableLocation is called again
        // from onPermissionResult.
        if (PermissionsManager.areLocationPermissionsGranted(this)) {
            LocationComponent locationComponent = mapboxMap.getLocationComponent();
            locationComponent.activateLocationComponent(LocationComponentActivationOptions.builder(this, style).build());
            locationComponent.setLocationComponentEnabled(true);
            // TRACKING makes the camera follow the user's position; COMPASS draws the location
            // marker with the device's heading.
            locationComponent.setCameraMode(CameraMode.TRACKING);
            locationComponent.setRenderMode(RenderMode.COMPASS);
            setCameraPosition(locationComponent.getLastKnownLocation());
        } else {
            // Stored in the field so onRequestPermissionsResult can hand the system's answer back
            // to this manager.
            permissionsManager = new PermissionsManager(this);
            permissionsManager.requestLocationPermissions(this);
        }

    }

    private void setCameraPosition(Location location) {
        // With no last known fix the camera stays where it is.
        if (location == null) {
            return;
        }
        // Street-level zoom of 16, north-up bearing of 0 and a slight tilt of 10 degrees, reached
        // through a two-second (2000 ms) animation.
        CameraPosition position = new CameraPosition.Builder()
                .target(new LatLng(location.getLatitude(), location.getLongitude()))
                .zoom(16D)
                .bearing(0)
                .tilt(10)
                .build();

        mapboxMap.animateCamera(CameraUpdateFactory.newCameraPosition(position), 2000);

    }

    @Override
    public void onExplanationNeeded(List<String> permissionsToExplain) {
        // Called when the user has already refused the permission before; the toast only tells
        // them where to enable it.
        Toast.makeText(this, "Permission needed. Go to settings to enable location", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionResult(boolean granted) {
        // On denial nothing happens and the map stays usable without location; on grant, getStyle
        // passes the already loaded style to enableLocation.
        if (granted) {
            mapboxMap.getStyle(new Style.OnStyleLoaded() {
                @Override
                public void onStyleLoaded(@NonNull Style style) {
                    enableLocation(style);
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the answer to the system dialog on, so that onPermissionResult runs.
        permissionsManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * These callbacks forward each activity lifecycle step to the MapView, each after the matching
     * super call.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the map's state into the bundle that onCreate later passes back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

}

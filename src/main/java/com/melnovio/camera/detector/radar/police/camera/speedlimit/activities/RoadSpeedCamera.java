/*
 * Shows a Mapbox map with the device position, adds markers for road reports read from the
 * Firebase "Category" tree, and shows driving speed in km/h. onCreate sets up the views and
 * buttons and asks for the map. onMapReady then loads the light style, turns on location display
 * through enableLocation, and starts the database listener. enableLocation either turns on the
 * location component and refreshes the last known fix through getLocation, or asks for permission,
 * and onPermissionResult calls it again once permission is granted. The start and pause buttons
 * switch a speed mode that subscribes speedListener to a provider and later removes it. onDestroy
 * removes both listeners.
 */
package com.melnovio.camera.detector.radar.police.camera.speedlimit.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.mapbox.android.core.permissions.PermissionsListener;
import com.mapbox.android.core.permissions.PermissionsManager;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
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

import java.text.DecimalFormat;
import java.util.List;

public class RoadSpeedCamera extends AppCompatActivity implements OnMapReadyCallback, PermissionsListener {

    /**
     * Temporary coordinates of the point being read in showStoredMarkers, overwritten for each
     * point.
     */
    double lat,lng;

    /**
     * Set by getLocation, which enableLocation calls when location permission is held; start mode
     * subscribes speedListener to bestProvider.
     */
    Criteria criteria;
    String bestProvider;
    MapboxMap mapboxMap;
    MapView mapView;
    LocationManager locationManager;
    /**
     * Latest fix, replaced by getLocation and by speedListener. It stays null until a provider has
     * a fix, so every camera move below checks it first.
     */
    Location location;
    /**
     * Filled by getLocation only when it gets a non-null fix.
     */
    double currentLat, currentLng;
    LatLng latLng;
    LatLng currentLatLng;
    PermissionsManager permissionsManager;
    /**
     * Start and pause swap visibility with each other, and addPoints is hidden while start mode
     * runs.
     */
    ImageView recenterButton,startButton,pauseButton,addPoints;
    ImageView selectMapButton;
    /**
     * Points at the "Category" child. The listener is kept so onDestroy can remove it.
     */
    DatabaseReference databaseReference;
    ValueEventListener valueEventListener;

    /**
     * Built once in onCreate; icon is reassigned for each marker.
     */
    IconFactory iconFactory;
    Icon icon;

    TextView speedText;
    /**
     * Speed in km/h at the moment start was tapped, for example 10 m/s × 3.6 = 36.
     */
    float currentSpeed;

    /** In start mode, shows the speed of each new fix and keeps it as the location. */
    LocationListener speedListener = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location changed) {
            location = changed;
            // getSpeed is in m/s and returns 0 when the fix has no speed. For example 13.9 × 3.6
            // prints "50.04", and 12.5 × 3.6 = 45.0 prints "45", because "#" drops trailing zeros.
            speedText.setText(new DecimalFormat("#.##").format(changed.getSpeed() * 3.6f));
        }

        // Status and provider on/off events are ignored; the readout changes only on new fixes.
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
        }
    };

    /**
     * Container that AdsManager fills with a banner in onCreate.
     */
    LinearLayout linearLayoutBanner;


     /*=========================================FaceBook Ads =====================*/
    LinearLayout fbBanner;

    /**
     * false means the light style is shown and true means satellite; selectMapButton flips it.
     */
    boolean viewMode=false;



    /**
     * Both refer to this activity. They let the anonymous click listener pass the activity to
     * AdsManager, because `this` there is the listener.
     */
    Activity activity = this;
    Context context = this;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Mapbox instance needs the access token before setContentView inflates the MapView.
        Mapbox.getInstance(this, getString(R.string.access_token));
        setContentView(R.layout.road_speed_camera);
        getSupportActionBar().hide();

        /*******************Banner****************************************************************/
        linearLayoutBanner = findViewById(R.id.banner_layout_main);
        AdsManager.getInstance().loadBanner(this, this, linearLayoutBanner);

        mapView = findViewById(R.id.mapView);
        recenterButton = findViewById(R.id.recenterButton);
        selectMapButton = findViewById(R.id.selectMapButton);
        startButton = findViewById(R.id.startIcon);
        pauseButton = findViewById(R.id.pauseIcon);
        speedText = findViewById(R.id.speedText);
        iconFactory = IconFactory.getInstance(RoadSpeedCamera.this);
        addPoints = findViewById(R.id.addPoints);
        

        // Reference to the "Category" child of the database root, read by showStoredMarkers.
        databaseReference = FirebaseDatabase.getInstance().getReference().child("Category");


        // The MapView gets the saved state here, and the lifecycle overrides below forward each
        // later callback to it.
        mapView.onCreate(savedInstanceState);

        // onMapReady runs later. Until then mapboxMap is null, which is why every button handler
        // checks it first.
        mapView.getMapAsync(this);

        // Calling enableLocation first can refresh location through getLocation before the null
        // check below reads it.
        recenterButton.setOnClickListener(v ->{
            if (mapboxMap == null) {
                return;
            }
            mapboxMap.getStyle(style -> {
                enableLocation(style);
            });

            // Centres on the last known fix at zoom 17, tilt 10, over 2000 ms. Start mode uses
            // tilt 15 instead. Without a fix the camera stays.
            if (location == null) {
                return;
            }
            CameraPosition position = new CameraPosition.Builder().target(new LatLng(location.getLatitude(), location.getLongitude())).zoom(17).bearing(0).tilt(10).build();
            mapboxMap.animateCamera(CameraUpdateFactory.newCameraPosition(position), 2000);

        });



        // Alternates styles: the first tap loads satellite-v9 and sets viewMode to true, and the
        // next tap loads light-v10 and sets it back to false.
        selectMapButton.setOnClickListener(v->{
           if (mapboxMap == null) {
               return;
           }
           if(viewMode==false){
               mapboxMap.setStyle("mapbox://styles/mapbox/satellite-v9");
               viewMode = true;
           }
           else{
               mapboxMap.setStyle("mapbox://styles/mapbox/light-v10");
               viewMode = false;
           }

        });


        // Enters speed mode. The buttons swap before the fix check, so the mode's controls show
        // even when there is no fix yet, and the speed text keeps whatever it showed before.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mapboxMap == null) {
                    return;
                }

                speedText.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.GONE);
                addPoints.setVisibility(View.GONE);

                // Refreshes location through enableLocation before it is read below.
                mapboxMap.getStyle(style -> {
                    enableLocation(style);
                });

                // Without a fix there is no speed or position to show yet.
                if (location == null) {
                    return;
                }
               // m/s to km/h
               currentSpeed = location.getSpeed() * 3.6f;
               DecimalFormat decimalFormat = new DecimalFormat("#.##");
               speedText.setText(decimalFormat.format(currentSpeed));
               // Each new fix from the same provider updates the readout until pause.
               locationManager.requestLocationUpdates(bestProvider, 1000, 0, speedListener);

                // Same framing as recenter but with tilt 15, eased over 2000 ms.
                CameraPosition position = new CameraPosition.Builder().target(new LatLng(location.getLatitude(), location.getLongitude())).zoom(17).bearing(0).tilt(15).build();
                mapboxMap.easeCamera(CameraUpdateFactory.newCameraPosition(position), 2000);

            }
        });

        // Leaves speed mode, the mirror of start. Updates are removed even when there is no fix,
        // so the readout stops changing at once.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mapboxMap == null) {
                    return;
                }

                speedText.setVisibility(View.GONE);
                pauseButton.setVisibility(View.GONE);
                startButton.setVisibility(View.VISIBLE);
                addPoints.setVisibility(View.VISIBLE);

                ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(speedListener);
                // Refreshes location so the recentre below uses the newest fix.
                mapboxMap.getStyle(style -> {
                    enableLocation(style);
                });

                if (location == null) {
                    return;
                }
                CameraPosition position = new CameraPosition.Builder().target(new LatLng(location.getLatitude(), location.getLongitude())).zoom(17).bearing(0).tilt(10).build();

                mapboxMap.easeCamera(CameraUpdateFactory.newCameraPosition(position), 2000);


            }
        });


        // Opens AlertPoints and then asks AdsManager to show an interstitial ad.
        addPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RoadSpeedCamera.this, AlertPoints.class));
                AdsManager.getInstance().showInterstitialAds(activity, context);
            }
        });







    }

    /**
     * Storing the map lets the button handlers proceed. The first style is light-v10, which
     * matches viewMode starting as false.
     */
    @Override
    public void onMapReady(@NonNull MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
        mapboxMap.setStyle("mapbox://styles/mapbox/light-v10", new Style.OnStyleLoaded() {

            @Override
            public void onStyleLoaded(@NonNull Style style) {
                enableLocation(style);

            }
        });

        // Markers need a non-null mapboxMap, so the database listener is registered only after the
        // map is ready.
        showStoredMarkers();

    }

    /**
     * Reads the tree as Category/<category>/<point>/{Latitude, Longitude}, and the category key
     * picks the marker drawable. For example, a point under "Police" with Latitude 48.1 and
     * Longitude 11.5 gets police_marker at that spot. Keys not listed in the switch get no marker.
     */
    private void showStoredMarkers() {
        // Fires once with the current data and again on every later change under "Category",
        // until onDestroy removes it.
        valueEventListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Logs the children iterable, not their values.
                Log.e("TAG", "onDataChange: "+snapshot.getChildren() );
                for (DataSnapshot categorySnapshot : snapshot.getChildren()) {
                    for (DataSnapshot pointSnapshot : categorySnapshot.getChildren()) {
                        // The key belongs to the outer category, so it is the same for every point
                        // inside it.
                        String key = categorySnapshot.getKey();
                        Log.e("TAG", "key: "+key );

                        if (pointSnapshot!= null) {

                            // If Latitude or Longitude is missing, unboxing the null throws and is
                            // caught here, and the point gets no marker.
                            try {
                                lat = pointSnapshot.child("Latitude").getValue(Double.class);
                                lng = pointSnapshot.child("Longitude").getValue(Double.class);
                                latLng = new LatLng(lat, lng);
                            } catch (Exception e) {
                                e.printStackTrace();
                                continue;
                            }
                        }

                        // Matching is exact and case-sensitive across eleven category names, and
                        // each case uses the latLng set just above.
                        switch (key) {
                            case "Accident":
                                icon = iconFactory.fromResource(R.drawable.accident_marker);
                                mapboxMap.addMarker(new MarkerOptions().position(latLng).icon(icon));


                                break;
                            case "BadRoads":
                                icon = iconFactory.fromResource(R.drawable.badroad_marker);
                                mapboxMap.addMarker(new MarkerOptions().position(latLng).icon(icon));

                                break;
                            case "CheckPoints":
                                icon = iconFactory.fromResource(R.drawable.checkpoints_marker);
                                mapboxMap.addMarker(new MarkerOptions().position(latLng).icon(icon));

                                break;
                            case "Hazards":
                                icon = iconFactory.fromResource(R.drawable.hazard_marker);
                                mapboxMap.addMarker(new MarkerOptions().position(latLng).icon(icon));

                                break;
                            case "Police":
                                icon = iconFactory.fromResource(R.drawable.police_marker);
                                mapboxMap.addMarker(new MarkerOptions().position(latLng).icon(icon));

                                break;
                            case "RoadBlocks":
                                icon = iconFactory.fromResource(R.drawable.roadblock_marker);
                                mapboxMap.addMarker(new MarkerOptions().position(latLng).icon(icon));

                                break;
                            case "Schools":
                                icon = iconFactory.fromResource(R.drawable.school_marker);
                                mapboxMap.addMarker(new MarkerOptions().position(latLng).icon(icon));

                                break;
                            case "SpeedCamera":
                                icon = iconFactory.fromResource(R.drawable.speedcamera_marker);
                                mapboxMap.addMarker(new MarkerOptions().position(latLng).icon(icon));

                                break;
                            case "Weather":
                                icon = iconFactory.fromResource(R.drawable.weather_marker);
                                mapboxMap.addMarker(new MarkerOptions().position(latLng).icon(icon));

                                break;
                            case "WorkonRoad":
                                icon = iconFactory.fromResource(R.drawable.workonroad_marker);
                                mapboxMap.addMarker(new MarkerOptions().position(latLng).icon(icon));
                                break;

                            case "SpeedLimit":
                                icon = iconFactory.fromResource(R.drawable.speedlimit_marker);
                                mapboxMap.addMarker(new MarkerOptions().position(latLng).icon(icon));
                                break;
                        }
                    }

                }
            }

            // Only logs the error; markers that were already added stay on the map.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Log.e("TAG", "onCancelled: "+error );

            }
        });
    }


    /**
     * When permission is held, shows the device on the map and reloads the last fix. Otherwise it
     * starts a permission request whose answer comes back through onPermissionResult.
     */
    @SuppressWarnings({"MissingPermission"})
    private void enableLocation(@NonNull Style style) {

        if (PermissionsManager.areLocationPermissionsGranted(this)) {
            LocationComponent locationComponent = mapboxMap.getLocationComponent();
            // The component is bound to the given style, so callers pass the map's current style.
            locationComponent.activateLocationComponent(LocationComponentActivationOptions.builder(this, style).build());
            locationComponent.setLocationComponentEnabled(true);


            // TRACKING keeps the camera following each fix, and GPS render mode draws the
            // navigation puck.
            locationComponent.setCameraMode(CameraMode.TRACKING);
            locationComponent.setRenderMode(RenderMode.GPS);

            getLocation();

        } else {

            permissionsManager = new PermissionsManager(this);
            permissionsManager.requestLocationPermissions(this);

        }

    }

    /**
     * With an empty Criteria, getBestProvider has no requirements and chooses among enabled
     * providers only. getLastKnownLocation returns null when that provider has no cached fix, and
     * then the current coordinates stay unchanged.
     */
    @SuppressWarnings({"MissingPermission"})
    private void getLocation() {

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        criteria = new Criteria();
        bestProvider = String.valueOf(locationManager.getBestProvider(criteria, true));
        location = locationManager.getLastKnownLocation(bestProvider);
        if (location != null) {
            currentLat = location.getLatitude();
            currentLng = location.getLongitude();
            currentLatLng = new LatLng(currentLat, currentLng);

        }

    }

    /**
     * No explanation is shown before the permission prompt.
     */
    @Override
    public void onExplanationNeeded(List<String> permissionsToExplain) {

    }

    /**
     * When granted, enableLocation runs again on the current style. When denied, a toast is shown
     * and the screen closes.
     */
    @Override
    public void onPermissionResult(boolean granted) {
        if (granted) {
            mapboxMap.getStyle(style -> {
                enableLocation(style);
            });
        } else {
            Toast.makeText(this, "user_location_permission_not_granted", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Forwards the system result so PermissionsManager can call onPermissionResult.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionsManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Each lifecycle callback is passed on to the MapView, which needs them to start, pause and
     * release its rendering.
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

    /**
     * Removing the database listener stops marker callbacks after the map is gone. removeUpdates
     * also runs when start mode was never used.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (valueEventListener != null) {
            databaseReference.removeEventListener(valueEventListener);
        }
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(speedListener);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * Lets the MapView save its state into the same bundle that onCreate passes back to it.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

}

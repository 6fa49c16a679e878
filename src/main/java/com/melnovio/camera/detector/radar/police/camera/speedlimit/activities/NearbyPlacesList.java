/*
 * Shows a list of points of interest of one category near the device. onCreate reads the category
 * from the intent's "text" extra and the last known location. locationAndBoundingBox then fills
 * currentLat, currentLng and a search box around them. getNearbyPlacesData sends a Mapbox
 * geocoding request built from those fields and appends each returned feature to placesArray,
 * which the RecyclerView adapter displays. The box and proximity fields must be filled before the
 * request URL is built, so locationAndBoundingBox has to run first.
 */
package com.melnovio.camera.detector.radar.police.camera.speedlimit.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.mapbox.android.core.permissions.PermissionsManager;
import com.melnovio.camera.detector.radar.police.camera.speedlimit.R;
import com.melnovio.camera.detector.radar.police.camera.speedlimit.adapter.NearbyPlacesAdapter;
import com.melnovio.camera.detector.radar.police.camera.speedlimit.ads.AdsManager;
import com.melnovio.camera.detector.radar.police.camera.speedlimit.model.PlacesModel;
import com.melnovio.camera.detector.radar.police.camera.speedlimit.model.nearbyplacesapi.Result;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearbyPlacesList extends AppCompatActivity {

    LocationManager locationManager;
    String currentLocation;
    Location location;
    ArrayList<Result> results;
    int radius = 20000;
    NearbyPlacesAdapter placesAdapter ;
    RecyclerView recyclerView;
    ImageView backIcon;
    /**
     * Given to the adapter in onCreate; the response handler appends to this list and then calls
     * notifyDataSetChanged so the RecyclerView redraws.
     */
    ArrayList<PlacesModel> placesArray = new ArrayList<>();
    String keyword, type;
    LinearLayout linearLayoutBanner, fbBanner;
    String selectedName;
    Context context = NearbyPlacesList.this;
    double currentLat;
    double currentLng;
    /**
     * The four box edges are in degrees and are set only by locationAndBoundingBox: X values are
     * longitudes and Y values are latitudes.
     */
    double maxY;
    double minY;
    double minX;
    double maxX;
    /**
     * Half-width of the search box in kilometres, measured in the same unit as earthRadius so that
     * their ratio is an angle in radians.
     */
    double radiusToFind;
    String key;
    double earthRadius;
    String bestProvider;
    Criteria criteria;
    JSONObject jsonObject;
    JSONArray jsonArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_places_list);
        ActionBar actionBar = getSupportActionBar();
        // requireNonNull throws a NullPointerException if the theme provides no action bar,
        // instead of failing later on hide().
        Objects.requireNonNull(actionBar).hide();

        linearLayoutBanner = findViewById(R.id.banner_layout_main);
        AdsManager.getInstance().loadBanner(NearbyPlacesList.this, this, linearLayoutBanner);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();

        // Passing true limits the choice to enabled providers; String.valueOf turns a null result
        // into the text "null".
        String locationProvider = String.valueOf(locationManager.getBestProvider(criteria, true));
        // Without a location permission this read is skipped and location stays null.
        if (PermissionsManager.areLocationPermissionsGranted(this)) {
            location = locationManager.getLastKnownLocation(locationProvider);
        }
        if (location != null) {
            // Joined as "latitude,longitude", for example "48.85,2.35".
            currentLocation = location.getLatitude() + "," + location.getLongitude();
        }

        recyclerView = findViewById(R.id.recyclerView);
        placesAdapter = new NearbyPlacesAdapter(this, placesArray);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(placesAdapter);

        backIcon = findViewById(R.id.backIcon);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The category is used twice: as the search text in the request path and as the switch key
        // that picks each row's icon.
        selectedName = getIntent().getStringExtra("text");

        // This reads the last known location again, replacing the one read above, and sets the
        // coordinates and box edges that the request needs.
        locationAndBoundingBox();
        // Without permission or a last known location there is nothing to search around.
        if (location == null) {
            Toast.makeText(context, "Location not available", Toast.LENGTH_LONG).show();
            return;
        }
        getNearbyPlacesData();
    }

    private void getNearbyPlacesData() {

        // Mapbox expects proximity and bbox as longitude before latitude, with the box ordered
        // minX,minY,maxX,maxY. types=poi restricts results to points of interest, and limit=30
        // caps the number of features returned.
        AndroidNetworking.get("https://api.mapbox.com/geocoding/v5/mapbox.places/" + selectedName + ".json?access_token=" + getString(R.string.access_token) + "&types=poi&proximity="+currentLng+","+currentLat+"&bbox="+minX+","+minY+","+maxX+","+maxY+"&limit=30")
                .setPriority(Priority.HIGH).build().getAsJSONObject(new JSONObjectRequestListener() {

            @Override
            public void onResponse(JSONObject response) {
                // An empty "features" array still passes this check: the loop runs zero times, no
                // dialog appears, and the list stays empty.
                if(response.has("features")){
                    try {
                        jsonArray = response.getJSONArray("features");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    // jsonObject and jsonArray are fields, so each feature overwrites the one
                    // before it.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        try {
                            jsonObject = (JSONObject) jsonArray.get(i);

                        } catch (JSONException e) {
                        }

                        try {

                            // String switch matching is exact and case-sensitive. A category
                            // outside these fourteen cases adds no row, but the adapter is still
                            // notified.
                            switch (selectedName) {
                                case "airport":
                                    // In a Mapbox feature, "text" is the short name and
                                    // "place_name" is the full formatted name. A missing key
                                    // throws JSONException, which is caught below.
                                    placesArray.add(new PlacesModel(jsonObject.getString("text"), jsonObject.getString("place_name"), R.drawable.ic_airport));
                                    break;
                                case "atm":
                                    placesArray.add(new PlacesModel(jsonObject.getString("text"), jsonObject.getString("place_name"), R.drawable.ic_atm));
                                    break;
                                case "bank":
                                    placesArray.add(new PlacesModel(jsonObject.getString("text"), jsonObject.getString("place_name"), R.drawable.ic_bank));
                                    break;
                                case "cinema":
                                    placesArray.add(new PlacesModel(jsonObject.getString("text"), jsonObject.getString("place_name"), R.drawable.ic_cinema));
                                    break;
                                case "hospital":
                                    placesArray.add(new PlacesModel(jsonObject.getString("text"), jsonObject.getString("place_name"), R.drawable.ic_hospital));
                                    break;
                                case "museum":
                                    placesArray.add(new PlacesModel(jsonObject.getString("text"), jsonObject.getString("place_name"), R.drawable.ic_musium));
                                    break;
                                case "parking":
                                    placesArray.add(new PlacesModel(jsonObject.getString("text"), jsonObject.getString("place_name"), R.drawable.ic_parking));
                                    break;
                                case "gas":
                                    placesArray.add(new PlacesModel(jsonObject.getString("text"), jsonObject.getString("place_name"), R.drawable.ic_gass));
                                    break;
                                case "pharmacy":
                                    placesArray.add(new PlacesModel(jsonObject.getString("text"), jsonObject.getString("place_name"), R.drawable.ic_pharmacy));
                                    break;
                                case "bus stand":
                                    placesArray.add(new PlacesModel(jsonObject.getString("text"), jsonObject.getString("place_name"), R.drawable.ic_apublic_stationsset_10));
                                    break;
                                case "restaurant":
                                    placesArray.add(new PlacesModel(jsonObject.getString("text"), jsonObject.getString("place_name"), R.drawable.ic_restarent));
                                    break;
                                case "rail station":
                                    placesArray.add(new PlacesModel(jsonObject.getString("text"), jsonObject.getString("place_name"), R.drawable.ic_station));
                                    break;
                                case "schools":
                                    placesArray.add(new PlacesModel(jsonObject.getString("text"), jsonObject.getString("place_name"), R.drawable.ic_school));
                                    break;
                                case "taxi stand":
                                    placesArray.add(new PlacesModel(jsonObject.getString("text"), jsonObject.getString("place_name"), R.drawable.ic_taxi_stand));
                                    break;

                            }

                            // Called once per feature, so a full response of 30 features triggers
                            // 30 refreshes.
                            placesAdapter.notifyDataSetChanged();
                        } catch (JSONException exception) {
                            // The exception text is shown and the loop goes on with the next
                            // feature, so one bad feature skips only its own row.
                            Toast.makeText(context, "" + exception, Toast.LENGTH_SHORT).show();
                        }
                    }
                }else {
                    // A response with no "features" key shows this dialog, and pressing OK closes
                    // the activity.
                    new AlertDialog.Builder(NearbyPlacesList.this)
                            .setMessage("No data found for this category")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                  finish();
                                }
                            }).show();
                }
            }

            @Override
            public void onError(ANError anError) {
                // Network and HTTP failures end here with a toast; the list keeps whatever it
                // already held.
                Toast.makeText(context, "" + anError, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Computes a box 2×25 km on each side around the last known position. The latitude half-width
     * is toDegrees(25/6371) ≈ 0.2248°. The longitude half-width is that value divided by
     * cos(latitude): 0.2248° at the equator and about 0.4497° at latitude 60°, where cos is 0.5.
     */
    private void locationAndBoundingBox() {
        earthRadius = 6371;
        // Twenty-five kilometres, set independently of the radius field.
        radiusToFind = 25;

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        criteria = new Criteria();
        // The same provider choice as in onCreate, so both reads use the same source.
        bestProvider = String.valueOf(locationManager.getBestProvider(criteria, true));

        // without a location permission the bounding box is left unset
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // All four bbox fields and the proximity point stay 0, and onCreate sends no request.
            return;
        }

        // This overwrites the location field set in onCreate, and onCreate checks this value
        // before sending the request.
        location = locationManager.getLastKnownLocation(bestProvider);
        //  location not null
        if (location != null) {
            // With no last known location, currentLat and currentLng stay 0, so the box is built
            // around latitude 0, longitude 0, and onCreate sends no request.
            currentLat = location.getLatitude();
            currentLng = location.getLongitude();
        }

//                  0th index = minimum X (Longitude), 1st index = minimum Y (Latitude), 2nd index = maximum X (Longitude), 3rd index = maximum Y (Latitude)
        minX = currentLng - Math.toDegrees(radiusToFind / earthRadius / Math.cos(Math.toRadians(currentLat)));
        maxX = currentLng + Math.toDegrees(radiusToFind / earthRadius / Math.cos(Math.toRadians(currentLat)));
        // One degree of latitude covers the same distance everywhere on a sphere, so no cosine
        // correction is needed for Y.
        maxY = currentLat + Math.toDegrees(radiusToFind / earthRadius);
        minY = currentLat - Math.toDegrees(radiusToFind / earthRadius);
    }
}

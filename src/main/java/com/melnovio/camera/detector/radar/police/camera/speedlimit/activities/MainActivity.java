/*
 * Launcher screen that ties four buttons to four screens. Tapping a button starts its activity
 * with a plain explicit intent that carries no extras, so none of these screens gets a category or
 * other value from here.
 */
package com.melnovio.camera.detector.radar.police.camera.speedlimit.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.melnovio.camera.detector.radar.police.camera.speedlimit.R;

/**
 * The launcher: one button for each top-level screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below; otherwise the lookups find
        // no buttons and setting a listener throws.
        setContentView(R.layout.activity_main);

        findViewById(R.id.roadSpeedCamera).setOnClickListener(v -> startActivity(new Intent(MainActivity.this, RoadSpeedCamera.class)));
        findViewById(R.id.nearByPlaces).setOnClickListener(v -> startActivity(new Intent(MainActivity.this, NearByPlaces.class)));
        findViewById(R.id.countryInfo).setOnClickListener(v -> startActivity(new Intent(MainActivity.this, CountryInfo.class)));
        findViewById(R.id.mobileInfo).setOnClickListener(v -> startActivity(new Intent(MainActivity.this, MobileInfo.class)));
    }
}

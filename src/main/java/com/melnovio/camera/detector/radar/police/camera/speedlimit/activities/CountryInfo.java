/*
 * Shows an alphabetized list of country names read from the bundled countries_data.json asset, and
 * opens CountryData for the tapped country. onCreate gives the adapter the countryName list before
 * parsing, then fills that same list with the "Name" field of each entry in the "countries" array,
 * so the adapter shows whatever the list holds. onItemClick, called through OnPointClick, indexes
 * the same list, so tap positions match the sorted order on screen.
 */
package com.melnovio.camera.detector.radar.police.camera.speedlimit.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnovio.camera.detector.radar.police.camera.speedlimit.R;
import com.melnovio.camera.detector.radar.police.camera.speedlimit.adapter.CountriesAdapter;
import com.melnovio.camera.detector.radar.police.camera.speedlimit.ads.AdsManager;
import com.melnovio.camera.detector.radar.police.camera.speedlimit.interfaces.OnPointClick;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryInfo extends AppCompatActivity implements OnPointClick {

    RecyclerView countryInfoRecycler;
    LinearLayout fbBanner;
    LinearLayout linearLayoutBanner;
    ImageView backIconImage;

    /**
     * Backing list shared with the adapter and with onItemClick. It stays empty until onCreate
     * parses the asset.
     */
    ArrayList<String> countryName = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_info);
        getSupportActionBar().hide();

        linearLayoutBanner = findViewById(R.id.banner_layout_main);
        AdsManager.getInstance().loadBanner(CountryInfo.this, CountryInfo.this, linearLayoutBanner);

        backIconImage = findViewById(R.id.backIcon);
        countryInfoRecycler = findViewById(R.id.countryRecyclerView);

        // The activity is passed twice: once as the context and once as the OnPointClick listener
        // whose onItemClick receives taps.
        CountriesAdapter countriesAdapter = new CountriesAdapter(CountryInfo.this, countryName, CountryInfo.this);

        countryInfoRecycler.setLayoutManager(new LinearLayoutManager(CountryInfo.this));
        countryInfoRecycler.setAdapter(countriesAdapter);
        backIconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        try {
            String countriesJson = getDatafromAssets();
            // If the asset could not be read, this throws NullPointerException, which the
            // JSONException catch below does not handle.
            Objects.requireNonNull(countriesJson);
            JSONObject jsonRootObject = new JSONObject(countriesJson);

            JSONArray jsonArray = jsonRootObject.getJSONArray("countries");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);

                countryName.add(jsonObject.getString("Name"));

                countriesAdapter.notifyDataSetChanged();
                // Sorting the whole list after each add keeps it alphabetical. For example,
                // [Brazil] plus Angola gives [Brazil, Angola], which sorts to [Angola, Brazil].
                Collections.sort(countryName);

            }
        } catch (JSONException e) {
            // A malformed file, or an entry with no "Name", stops parsing here. Names added before
            // the failure stay in the list.
            e.printStackTrace();
        }
    }

    // Reads the bundled country list; returns null if the asset cannot be read
    private String getDatafromAssets() {
        String json = null;
        try {
            InputStream isr = getAssets().open("countries_data.json");
            // The buffer is sized from available() and filled by one read call, then the bytes are
            // decoded as UTF-8.
            int size = isr.available();
            byte[] buffer = new byte[size];
            isr.read(buffer);
            isr.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    @Override
    public void onItemClick(int position) {
        // position comes from the adapter and indexes the sorted list, so the name sent is the one
        // shown. CountryData receives it under the "category" key.
        String title = countryName.get(position);
        Intent intent = new Intent(CountryInfo.this, CountryData.class);
        intent.putExtra("category", title);
        startActivity(intent);
    }
}

/*
 * Shows one country's details taken from the bundled countries_data.json asset. onCreate reads the
 * country name from the "category" extra, loads the whole file as a string through
 * getDatafromAssets and walks its "countries" array. For each entry whose Name equals that name,
 * it fills eight text views with the Name, Unicode, Iso2, Iso3, Dial, Capital, Currency and
 * Continent fields. A JSON error is printed and ends the search, so the views keep whatever text
 * they had up to that point.
 */
package com.melnovio.camera.detector.radar.police.camera.speedlimit.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;
import com.melnovio.camera.detector.radar.police.camera.speedlimit.R;
import com.melnovio.camera.detector.radar.police.camera.speedlimit.ads.AdsManager;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryData extends AppCompatActivity {

    String countryName,name;
    TextView tvName,tvUnicode,tvISO2,tvISO3,tvDialCode,tvCapital,tvCurrency,tvContinent;
    ImageView backIcon;
    NativeAdLayout layoutNative;
    LinearLayout fbBanner,linearLayoutBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_data);

        getSupportActionBar().hide();

        linearLayoutBanner = findViewById(R.id.banner_layout_main);
        AdsManager.getInstance().loadBanner(this, this,linearLayoutBanner);

        tvName = findViewById(R.id.tvCountryName);
        tvUnicode = findViewById(R.id.tvUniCode);
        tvISO2 = findViewById(R.id.tvISO2);
        tvISO3 = findViewById(R.id.tvISO3);
        tvDialCode= findViewById(R.id.tvDialCode);
        tvCapital= findViewById(R.id.tvCapital);
        tvCurrency= findViewById(R.id.tvCurrency);
        tvContinent= findViewById(R.id.tvContinent);

        backIcon=findViewById(R.id.backIcon);

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Matching below uses equals, so this must match the JSON Name exactly, including case.
        countryName = getIntent().getStringExtra("category");

        try {
            // If reading the asset failed, getDatafromAssets returns null and requireNonNull
            // throws NullPointerException, which the JSONException handler below does not catch.
            JSONObject jsonObject = new JSONObject(Objects.requireNonNull(getDatafromAssets()));

            JSONArray array = jsonObject.getJSONArray("countries");

            // The loop does not stop at a match; if several entries share the name, the last one's
            // values stay on screen.
            for (int i=0;i<array.length();i++){
                JSONObject country = array.getJSONObject(i);

                // getString throws JSONException for an entry without a Name, which stops the loop
                // at that entry.
                name = country.getString("Name");

                if (countryName.equals(name)) {
                     tvName.setText(country.getString("Name"));
                     tvUnicode.setText(country.getString("Unicode"));
                     tvISO2.setText(country.getString("Iso2"));
                     tvISO3.setText(country.getString("Iso3"));
                     tvDialCode.setText(country.getString("Dial"));
                     tvCapital.setText(country.getString("Capital"));
                     tvCurrency.setText(country.getString("Currency"));
                     tvContinent.setText(country.getString("Continent"));

                }
            }
        }catch (JSONException e){
            // Only printed; entries after the failing one are not checked.
            e.printStackTrace();
        }


    }

    /**
     * Reads the whole asset into a buffer sized by available() with one read call and decodes it
     * as UTF-8, returning null if opening or reading throws IOException.
     */
    private String getDatafromAssets(){
        String json = null;
        try {
            InputStream is = getAssets().open("countries_data.json");

            int size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        }catch (IOException ex){
            ex.printStackTrace();
            return null;
        }
        return json;
    }
}

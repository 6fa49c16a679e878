/*
 * Presents place categories, each a CardView paired with a TextView label, and opens
 * NearbyPlacesList for the tapped category. Each card's listener reads its label's text, trims it
 * (lowercasing all but ATM), stores it in the shared text field and passes it as the "text" extra.
 * Taps on ATM, hospital, pharmacy and school also request an interstitial ad after starting the
 * list screen. initView must run before any listener is attached, since it is the only place the
 * card, label and back-icon fields are assigned.
 */
package com.melnovio.camera.detector.radar.police.camera.speedlimit.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.melnovio.camera.detector.radar.police.camera.speedlimit.R;
import com.melnovio.camera.detector.radar.police.camera.speedlimit.ads.AdsManager;

public class NearByPlaces extends AppCompatActivity {
    Button b;
    /**
     * Each label's text becomes the "text" extra sent to NearbyPlacesList, so editing a label
     * string changes what that screen receives.
     */
    TextView tvAirport, tvAtm, tvBank, tvCinema, tvHospital, tvMuseum,
            tvParking, tvPharmacy, tvGas, tvTransport, tvRestaurant, tvRailway,
            tvSchool, tvTaxiStand;
    /**
     * Tappable cards, bound one-to-one with the labels above in initView.
     */
    CardView airportButton, atmButton, bankButton, cinemaButton, hospitalButton, museumsButton,
            parkingButton, pharmacyButton, gasButton, transportButton, resturantButton
            , railwayButton, schoolButton, taxiStandButton;
    /**
     * The last chosen category. Every tap overwrites it, and each listener uses only the value it
     * just wrote.
     */
    String text;
    LinearLayout linearLayoutBanner;
    LinearLayout fbBanner;

    ImageView backIcon;
    /**
     * Both fields refer to this activity. Listeners pass them to showInterstitialAds, where a bare
     * this would mean the listener object.
     */
    Activity activity = this;
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_by_places);
        getSupportActionBar().hide();
        // This runs first so the card, label and back-icon fields are non-null when the listeners
        // below are attached.
        initView();

        linearLayoutBanner = findViewById(R.id.banner_layout_main);
        AdsManager.getInstance().loadBanner(NearByPlaces.this, NearByPlaces.this, linearLayoutBanner);

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        airportButton.setOnClickListener(v -> {
            // The label is lowercased and then trimmed, so " Airport " becomes "airport".
            text = tvAirport.getText().toString().toLowerCase().trim();
            Intent intent = new Intent(NearByPlaces.this, NearbyPlacesList.class);
            intent.putExtra("text", text);
            startActivity(intent);
        });

        atmButton.setOnClickListener(v -> {
            // The ATM label is trimmed but not lowercased, so its extra keeps the case shown on
            // screen.
            text = tvAtm.getText().toString().trim();
            Intent intent = new Intent(NearByPlaces.this, NearbyPlacesList.class);
            intent.putExtra("text", text);
            startActivity(intent);
            // This is one of four categories that request an interstitial, and the request is made
            // after startActivity has been called.
            AdsManager.getInstance().showInterstitialAds(activity, context);
        });

        bankButton.setOnClickListener(v -> {
            text = tvBank.getText().toString().toLowerCase().trim();
            Intent intent = new Intent(NearByPlaces.this, NearbyPlacesList.class);
            intent.putExtra("text", text);
            startActivity(intent);
        });

        cinemaButton.setOnClickListener(v -> {
            text = tvCinema.getText().toString().toLowerCase().trim();
            Intent intent = new Intent(NearByPlaces.this, NearbyPlacesList.class);
            intent.putExtra("text", text);
            startActivity(intent);
        });

        // Same flow as the cards above, written as an anonymous class instead of a lambda.
        hospitalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                text = tvHospital.getText().toString().toLowerCase().trim();
                Intent intent = new Intent(NearByPlaces.this, NearbyPlacesList.class);
                intent.putExtra("text", text);
                startActivity(intent);
                // Second category that requests an interstitial after launching the list.
                AdsManager.getInstance().showInterstitialAds(activity, context);

            }
        });
        // No ad request here, only the lowercased, trimmed label sent as the extra.
        museumsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text = tvMuseum.getText().toString().toLowerCase().trim();
                Intent intent = new Intent(NearByPlaces.this, NearbyPlacesList.class);
                intent.putExtra("text", text);
                startActivity(intent);
            }
        });
        parkingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text = tvParking.getText().toString().toLowerCase().trim();
                Intent intent = new Intent(NearByPlaces.this, NearbyPlacesList.class);
                intent.putExtra("text", text);
                startActivity(intent);
            }
        });
        // The gas card's extra comes from the tvGas label text.
        gasButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text = tvGas.getText().toString().toLowerCase().trim();
                Intent intent = new Intent(NearByPlaces.this, NearbyPlacesList.class);
                intent.putExtra("text", text);
                startActivity(intent);
            }
        });
        // The pharmacy card follows the hospital pattern, including the ad request.
        pharmacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text = tvPharmacy.getText().toString().toLowerCase().trim();
                Intent intent = new Intent(NearByPlaces.this, NearbyPlacesList.class);
                intent.putExtra("text", text);
                startActivity(intent);
                // Third category that requests an interstitial.
                AdsManager.getInstance().showInterstitialAds(activity, context);

            }
        });
        // The transport card and its label are bound to the BusStand ids in initView.
        transportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text = tvTransport.getText().toString().toLowerCase().trim();
                Intent intent = new Intent(NearByPlaces.this, NearbyPlacesList.class);
                intent.putExtra("text", text);
                startActivity(intent);
            }
        });
        resturantButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text = tvRestaurant.getText().toString().toLowerCase().trim();
                Intent intent = new Intent(NearByPlaces.this, NearbyPlacesList.class);
                intent.putExtra("text", text);
                startActivity(intent);
            }
        });
        // The railway card sends the tvRailway label, bound to the tvRailwayStation id.
        railwayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text = tvRailway.getText().toString().toLowerCase().trim();
                Intent intent = new Intent(NearByPlaces.this, NearbyPlacesList.class);
                intent.putExtra("text", text);
                startActivity(intent);

            }
        });

        schoolButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text = tvSchool.getText().toString().toLowerCase().trim();
                Intent intent = new Intent(NearByPlaces.this, NearbyPlacesList.class);
                intent.putExtra("text", text);
                startActivity(intent);
                // Fourth and last category that requests an interstitial. The taxi stand card
                // below does not.
                AdsManager.getInstance().showInterstitialAds(activity, context);

            }
        });
        // Like the other categories without ads, this only launches the list screen.
        taxiStandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text = tvTaxiStand.getText().toString().toLowerCase().trim();
                Intent intent = new Intent(NearByPlaces.this, NearbyPlacesList.class);
                intent.putExtra("text", text);
                startActivity(intent);

            }
        });
    }

    /**
     * Binds each card, each label and the back icon by id. Several ids differ from their field
     * names (hospitals, schools, BusStand, tVBusStand), so match by id when adding or changing a
     * category.
     */
    private void initView() {
        airportButton = findViewById(R.id.airport);
        atmButton = findViewById(R.id.atm);
        bankButton = findViewById(R.id.bank);
        cinemaButton = findViewById(R.id.cinema);
        hospitalButton = findViewById(R.id.hospitals);
        museumsButton = findViewById(R.id.museum);
        parkingButton = findViewById(R.id.parking);
        gasButton = findViewById(R.id.gas);
        pharmacyButton = findViewById(R.id.pharmacy);
        transportButton = findViewById(R.id.BusStand);
        resturantButton = findViewById(R.id.restaurant);
        railwayButton = findViewById(R.id.railwayStation);
        schoolButton = findViewById(R.id.schools);
        taxiStandButton = findViewById(R.id.taxiStand);

        tvAirport = findViewById(R.id.tvAirport);
        tvAtm = findViewById(R.id.tvAtm);
        tvBank = findViewById(R.id.tvBank);
        tvCinema = findViewById(R.id.tvCinema);
        tvHospital = findViewById(R.id.tvHospitals);
        tvMuseum = findViewById(R.id.tvMuseum);
        tvParking = findViewById(R.id.tvParking);
        tvGas = findViewById(R.id.tvGas);
        tvPharmacy = findViewById(R.id.tvPharmacy);
        // The label id is spelled tVBusStand, with a capital V, unlike the other label ids.
        tvTransport = findViewById(R.id.tVBusStand);
        tvRestaurant = findViewById(R.id.tvRestaurant);
        tvRailway = findViewById(R.id.tvRailwayStation);
        tvSchool = findViewById(R.id.tvSchools);
        tvTaxiStand = findViewById(R.id.tvTaxiStand);
        // backIcon is assigned here, so the back listener in onCreate depends on initView having
        // run first.
        backIcon = findViewById(R.id.backIcon);


    }
}

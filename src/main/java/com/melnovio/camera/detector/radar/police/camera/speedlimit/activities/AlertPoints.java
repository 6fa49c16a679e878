/*
 * Shows a two-column grid of eleven alert categories and opens AddMapPoints for the one the user
 * taps. onCreate builds the adapter over the pointsLists field, attaches it, then fills the list
 * and calls notifyDataSetChanged so the grid shows the entries added after setAdapter. When an
 * item is tapped, onItemClick reads that entry, sends its trimmed name as the "category" extra and
 * then shows an interstitial ad.
 */
package com.melnovio.camera.detector.radar.police.camera.speedlimit.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnovio.camera.detector.radar.police.camera.speedlimit.R;
import com.melnovio.camera.detector.radar.police.camera.speedlimit.adapter.PointsAdapter;
import com.melnovio.camera.detector.radar.police.camera.speedlimit.ads.AdsManager;
import com.melnovio.camera.detector.radar.police.camera.speedlimit.interfaces.OnPointClick;
import com.melnovio.camera.detector.radar.police.camera.speedlimit.model.PointsList;

import java.util.ArrayList;

public class AlertPoints extends AppCompatActivity implements OnPointClick {

    /**
     * The adapter is given this same list object, so entries added here show up in the grid once
     * the adapter is notified.
     */
    ArrayList<PointsList> pointsLists = new ArrayList<>();

    ImageView backIconImageView;

    RecyclerView recyclerView;

    PointsAdapter pointsAdapter;

    LinearLayout fbBanner,linearLayoutBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_points);
        getSupportActionBar().hide();

        linearLayoutBanner = findViewById(R.id.banner_layout_main);
        AdsManager.getInstance().loadBanner(this, this,linearLayoutBanner);

        recyclerView = findViewById(R.id.recyclerView);

        backIconImageView = findViewById(R.id.backIcon);
        backIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The activity is passed twice; it implements OnPointClick, which supplies the onItemClick
        // callback below.
        pointsAdapter = new PointsAdapter(AlertPoints.this,pointsLists,AlertPoints.this);

        recyclerView.setLayoutManager(new GridLayoutManager(AlertPoints.this,2));

        recyclerView.setAdapter(pointsAdapter);

        // Each label must match a case in AddMapPoints.onMapClick character for character, since
        // that switch decides which marker and database node are used; the list order here sets
        // each item's grid position.
        pointsLists.add(new PointsList(R.drawable.ic_speed_camera,"Speed Camera",R.drawable.ic_gray_line));

        pointsLists.add(new PointsList(R.drawable.ic_speed_limit,"Speed Limit",R.drawable.ic_gray_line));

        pointsLists.add(new PointsList(R.drawable.ic_accident,"Accident",R.drawable.ic_gray_line));

        pointsLists.add(new PointsList(R.drawable.ic_police,"Police",R.drawable.ic_gray_line));

        pointsLists.add(new PointsList(R.drawable.ic_checkpoints,"Check Points",R.drawable.ic_gray_line));

        pointsLists.add(new PointsList(R.drawable.ic_road_block,"Road Blocks",R.drawable.ic_gray_line));

        pointsLists.add(new PointsList(R.drawable.ic_school,"Schools",R.drawable.ic_gray_line));

        pointsLists.add(new PointsList(R.drawable.ic_bad_road,"Bad Roads",R.drawable.ic_gray_line));

        pointsLists.add(new PointsList(R.drawable.ic_hazard,"Hazards",R.drawable.ic_gray_line));

        pointsLists.add(new PointsList(R.drawable.ic_work_on_road,"Work on Road",R.drawable.ic_gray_line));

        pointsLists.add(new PointsList(R.drawable.ic_weather,"Weather",R.drawable.ic_gray_line));

        // Needed because all eleven entries were added after the adapter was attached.
        pointsAdapter.notifyDataSetChanged();


    }

    @Override
    public void onItemClick(int position) 
    {
        // Position 0 is "Speed Camera" and position 10 is "Weather", following the order in which
        // onCreate adds the entries.
        PointsList addPointslist = pointsLists.get(position);
        Intent intent = new Intent(getApplicationContext(),AddMapPoints.class);
        intent.putExtra("category",addPointslist.getName().trim());
        startActivity(intent);
        // Runs after startActivity, so the interstitial is requested while AddMapPoints is
        // opening.
        AdsManager.getInstance().showInterstitialAds( this, this);
    }

}

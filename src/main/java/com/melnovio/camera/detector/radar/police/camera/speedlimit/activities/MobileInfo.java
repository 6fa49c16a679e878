/*
 * Displays device facts: model, device, SDK level, OS release and manufacturer from Build, total
 * RAM from ActivityManager, and battery charge from a broadcast receiver. onCreate sets the fixed
 * values once and registers mBatInfoReceiver for ACTION_BATTERY_CHANGED. The receiver rewrites
 * tvBattery on each battery broadcast. onDestroy unregisters it, so registration and
 * unregistration must stay paired across the activity lifecycle.
 */
package com.melnovio.camera.detector.radar.police.camera.speedlimit.activities;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;
import com.melnovio.camera.detector.radar.police.camera.speedlimit.R;
import com.melnovio.camera.detector.radar.police.camera.speedlimit.ads.AdsManager;

import java.text.DecimalFormat;

public class MobileInfo extends AppCompatActivity {

    ImageView backIcon;
    TextView tvModel, tvDevice, tvOSVersion, tvManufacturer, tvBattery, tvRAM, tvSdkVersion;
    LinearLayout fbBanner;
    LinearLayout linearLayoutBanner;
    NativeAdLayout layoutNative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_info);
        getSupportActionBar().hide();

        linearLayoutBanner = findViewById(R.id.banner_layout_main);
        AdsManager.getInstance().loadBanner(MobileInfo.this, MobileInfo.this, linearLayoutBanner);

        backIcon = findViewById(R.id.backIcon);
        tvModel = findViewById(R.id.tvModel);
        tvDevice = findViewById(R.id.tvDevice);
        tvSdkVersion = findViewById(R.id.tvSdkVersion);
        tvOSVersion = findViewById(R.id.tvOSVersion);
        tvManufacturer = findViewById(R.id.tvManufacturer);
        tvBattery = findViewById(R.id.tvBattery);
        tvRAM = findViewById(R.id.tvRAM);

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state right after registering rather than waiting for the next change.
        registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Total RAM in bytes converted to GiB
        double totalMemoryGb = memoryInfo.totalMem/1073741824.0;

        // With "#.##", 3,758,096,384 bytes is 3.5 GiB and shows as "3.5GB". At most two decimals
        // are kept and trailing zeros are dropped, so exactly 4 GiB shows as "4GB".
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        tvRAM.setText(decimalFormat.format(totalMemoryGb)+"GB");
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        tvModel.setText(Build.MODEL);
        tvDevice.setText(Build.DEVICE);
        tvSdkVersion.setText(Build.VERSION.SDK);
        tvOSVersion.setText(Build.VERSION.RELEASE);
        tvManufacturer.setText(Build.MANUFACTURER);

    }

    @Override
    protected void onDestroy() {
        // This must match the registerReceiver call in onCreate, because the receiver writes into
        // this activity's tvBattery view.
        unregisterReceiver(this.mBatInfoReceiver);
        super.onDestroy();
    }

    /**
     * The receiver is created along with the activity instance, so it already exists when onCreate
     * registers it, even though it is declared below.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // Casting scale to float avoids integer division. For example, level 87 and scale 100
            // give 8700 / 100.0 = 87.0, which shows as "87.0%".
            float batteryPct = level * 100 / (float)scale;
            tvBattery.setText(batteryPct+"%");
        }
    };
}

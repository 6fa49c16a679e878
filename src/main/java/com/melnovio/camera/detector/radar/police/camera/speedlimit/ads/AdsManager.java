/*
 * One shared instance loads Audience Network ads. loadBanner adds a 50-dp banner view to the given
 * layout and starts its load. showInterstitialAds creates a new interstitial and shows it from its
 * load callback. Both read their placement ids from string resources.
 */
package com.melnovio.camera.detector.radar.police.camera.speedlimit.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.melnovio.camera.detector.radar.police.camera.speedlimit.R;

/**
 * Audience Network ads for every screen: a banner in the screen's banner layout, and an interstitial
 * that is shown as soon as it has loaded.
 */
public class AdsManager {

    private static final AdsManager instance = new AdsManager();

    /**
     * Replaced on each showInterstitialAds call; the load callback shows whatever this field holds
     * when it runs.
     */
    InterstitialAd interstitialAd;

    public static AdsManager getInstance() {
        return instance;
    }

    public void loadBanner(Activity activity, Context context, LinearLayout linearLayout) {
        AdView adView = new AdView(context, context.getString(R.string.banner_placement_id), AdSize.BANNER_HEIGHT_50);
        linearLayout.addView(adView);
        // The view is added to the layout first, so the banner takes its place there before any ad
        // content arrives.
        adView.loadAd();
    }

    public void showInterstitialAds(Activity activity, Context context) {
        interstitialAd = new InterstitialAd(context, context.getString(R.string.interstitial_placement_id));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // show is called only from the load callback, so a load that fails never shows
                // anything.
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd();
    }
}

// Stand-in for Meta Audience Network (an ad service, not rebuilt): told when an interstitial has loaded.
package com.facebook.ads;

public interface InterstitialAdListener {
    void onAdLoaded(Ad ad);
}

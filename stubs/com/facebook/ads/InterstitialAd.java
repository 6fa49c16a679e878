// Stand-in for Meta Audience Network (an ad service, not rebuilt): an interstitial that reports loaded at
// once and displays nothing when shown. It fetches nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    final String placementId;
    InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public boolean show() {
        return true;
    }
}

package com.appnext.ads.interstitial;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Appnext interstitial ad, which is not rebuilt here: loadAd makes an ad ready at
 * once, and showAd uses it up and logs the network's name.
 */
public class Interstitial {

    private boolean loaded;

    public Interstitial(Context context, String placementId) {
    }

    /**
     * Ready at once in this stub, whereas Appnext loads ads asynchronously.
     */
    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void showAd() {
        loaded = false;
        Log.i("Ads", "Appnext " + getClass().getSimpleName());
    }
}

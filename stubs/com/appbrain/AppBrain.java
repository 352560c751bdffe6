package com.appbrain;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AppBrain ad service, which is not rebuilt here: nothing is fetched, and an
 * interstitial always "shows" by logging the network's name.
 */
public class AppBrain {

    private static final Ads ADS = new Ads();

    /**
     * This stub's init does nothing, unlike AppBrain's, which sets up the SDK.
     */
    public static void init(Context context) {
    }

    public static Ads getAds() {
        return ADS;
    }

    public static class Ads {
        public boolean showInterstitial(Activity activity) {
            Log.i("Ads", "AppBrain");
            return true;
        }
    }
}

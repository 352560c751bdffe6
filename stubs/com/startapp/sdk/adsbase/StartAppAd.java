package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the StartApp ad service, which is not rebuilt here: loadAd makes an ad ready at
 * once, and showAd uses it up, logs the network's name and reports that it showed.
 */
public class StartAppAd {

    private boolean ready;

    public StartAppAd(Context context) {
    }

    /**
     * Ready at once in this stub, whereas StartApp loads ads over the network.
     */
    public void loadAd() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean showAd() {
        if (!ready) {
            return false;
        }
        ready = false;
        Log.i("Ads", "StartApp");
        return true;
    }
}

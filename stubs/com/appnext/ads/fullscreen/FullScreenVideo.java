package com.appnext.ads.fullscreen;

import android.content.Context;

import com.appnext.ads.interstitial.Interstitial;

/**
 * Stand-in for the Appnext full-screen video ad, which is not rebuilt here: it behaves as the
 * interstitial stand-in and logs its own name.
 */
public class FullScreenVideo extends Interstitial {

    public FullScreenVideo(Context context, String placementId) {
        super(context, placementId);
    }
}

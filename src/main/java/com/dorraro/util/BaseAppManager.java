/*
 * Rotates interstitial ads from StartApp, AppBrain and Appnext, and also opens the store listing.
 * A shared instance comes from getInstance; its constructor initializes AppBrain and preloads the
 * first ad. Each showAds call uses the static counter _adIndex to pick a provider. Only when an ad
 * is actually shown does the counter advance and loadNextAd preload the ad for the next slot. That
 * keeps the load step one slot ahead of the show step, so showAds only succeeds after a matching
 * preload. destroy drops the shared instance and its activity reference.
 */
package com.dorraro.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import com.appbrain.AppBrain;
import com.appnext.ads.fullscreen.FullScreenVideo;
import com.appnext.ads.interstitial.Interstitial;
import com.startapp.sdk.adsbase.StartAppAd;
import com.dorraro.R;

public class BaseAppManager {

    private static BaseAppManager _instance;
    private Activity _activity;
    private StartAppAd startAppAd;
    /**
     * Static, so every instance, including those from getNewInstance, advances one shared
     * rotation.
     */
    private static int _adIndex = 0;
    private Interstitial interstitial;
    private FullScreenVideo fullScreenVideo;
    private static int max_adIndex = 2;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            max_adIndex = 4;
        }
    }

    private BaseAppManager(Activity activity) {
        this._activity = activity;
        AppBrain.init(activity);
        loadNextAd(_activity);
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
        if (networkInfos != null) {
            for (int i = 0; i < networkInfos.length; i++) {
                if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED || networkInfos[i].getState() == NetworkInfo.State.CONNECTING) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The first caller's activity is kept for the life of the instance; later calls ignore their
     * argument until destroy runs.
     */
    public static BaseAppManager getInstance(Activity activity) {
        if (BaseAppManager._instance == null) {
            BaseAppManager._instance = new BaseAppManager(activity);
        }
        return BaseAppManager._instance;
    }

    public static BaseAppManager getNewInstance(Activity activity) {
        return new BaseAppManager(activity);
    }

    /**
     * An exception, such as destroy being called with no instance yet, is swallowed, so repeated
     * calls are harmless.
     */
    public static void destroy() {
        try {
            BaseAppManager._instance._activity = null;
            BaseAppManager._instance.startAppAd = null;
            BaseAppManager._instance = null;
        } catch (Exception e) {
        }
    }

    /**
     * Offline, it goes straight to AppBrain and leaves the rotation untouched; online, it uses the
     * normal rotation.
     */
    public void showMoreApps() {
        if (_activity == null) {
            return;
        }
        if (!isNetworkAvailable(_activity)) {
            AppBrain.getAds().showInterstitial(_activity);
        } else {
            showAds(_activity);
        }
    }

    /**
     * Example with max_adIndex 4 and _adIndex 6: 6 % 4 = 2, so neither of the first branches runs,
     * then the video is tried, then the Appnext interstitial.
     */
    public void showAds(Activity activity) {
        boolean adShown = false;
        if (_adIndex % max_adIndex == 0) {
            adShown = startapp();
        } else if (_adIndex % max_adIndex == 1) {
            adShown = AppBrain.getAds().showInterstitial(activity);
        }
        // On API 17 and up, any slot whose ad failed falls back to the Appnext interstitial.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (_adIndex % max_adIndex == 2) {
                if (!adShown) {
                    adShown = fullscreenvideo();
                }
            }
            if (!adShown) {
                adShown = interstitial();
            }
        }
        // A failed show leaves the index unchanged, so the next call retries the same slot.
        if (adShown) {
            _adIndex += 1;
            loadNextAd(activity);
        }
    }

    /**
     * Loads only the providers that the next slot can use. A StartApp ad is loaded for slot 0, or
     * for every slot below API 17, where the rotation has two slots.
     */
    private void loadNextAd(final Activity activity) {

        if (_adIndex % max_adIndex == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            startAppAd = new StartAppAd(activity);
            startAppAd.loadAd();
        }

        // Below Lollipop, Appnext ads are never created, so interstitial() and fullscreenvideo()
        // return false there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        if (_adIndex % max_adIndex == 1) {
            interstitial = new Interstitial(activity, activity.getString(R.string.appnext_placementid));
            interstitial.loadAd();
        } else if (_adIndex % max_adIndex == 2) {
            fullScreenVideo = new FullScreenVideo(activity, activity.getString(R.string.appnext_placementid));
            fullScreenVideo.loadAd();
        }
    }

    private boolean fullscreenvideo() {
        if (fullScreenVideo != null && fullScreenVideo.isAdLoaded()) {
            fullScreenVideo.showAd();
            // Reloads right after showing, so the video object is primed again regardless of which
            // slot comes next.
            fullScreenVideo.loadAd();
            return true;
        }
        return false;
    }

    private boolean interstitial() {
        if (interstitial != null && interstitial.isAdLoaded()) {
            interstitial.showAd();
            return true;
        }
        return false;
    }

    private boolean startapp() {
        if (startAppAd != null && startAppAd.isReady()) {
            return startAppAd.showAd();
        }
        return false;
    }

    /**
     * Tries the Play Store app's market URI first; if starting it throws, for example because no
     * store app is installed, it opens the web listing instead.
     */
    public void rateUs() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + _activity.getPackageName()));
            _activity.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("http://play.google.com/store/apps/details?id=" + _activity.getPackageName()));
            _activity.startActivity(intent);
        }
    }
}

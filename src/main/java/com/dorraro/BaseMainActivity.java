/*
 * Acts as the app's home screen: its buttons open the list screen for all shayari (type 1) or
 * favourites (type 2) after asking the shared BaseAppManager to show an ad, or pass more-apps and
 * rate-us straight to that manager. onCreate obtains the manager and runs Utils.upgrade before any
 * click can happen, and onDestroy destroys the manager.
 */
package com.dorraro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorraro.util.BaseAppManager;
import com.dorraro.util.Utils;

/**
 * The shared main screen: lists of all and of favourite shayari, more apps and rate us.
 */
public abstract class BaseMainActivity extends Activity {

    /**
     * Supplies the concrete list screen; openList only adds the type extra to this intent.
     */
    public abstract Intent getListIntent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BaseAppManager.getInstance(this);
        Utils.upgrade(this);
    }

    public void openAllShayari(View view) {
        openList(1);
    }

    public void openFavourites(View view) {
        openList(2);
    }

    private void openList(int shayariType) {
        BaseAppManager.getInstance(this).showAds(this);
        startActivity(getListIntent().putExtra(Utils.SHAYARI_TYPE, shayariType));
    }

    public void moreApps(View view) {
        BaseAppManager.getInstance(this).showMoreApps();
    }

    public void rateUs(View view) {
        BaseAppManager.getInstance(this).rateUs();
    }

    @Override
    protected void onDestroy() {
        BaseAppManager.destroy();
        super.onDestroy();
    }
}

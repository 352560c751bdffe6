/*
 * List screen built on BaseShayariListActivity, overriding getShayariIntent so that the returned
 * intent targets this package's ShayariActivity.
 */
package com.dorraro.love.sad.shayariapp.dard.shayari;

import android.content.Intent;

import com.dorraro.BaseShayariListActivity;

public class ShayariListActivity extends BaseShayariListActivity {

    @Override
    public Intent getShayariIntent() {
        return new Intent(this, ShayariActivity.class);
    }
}

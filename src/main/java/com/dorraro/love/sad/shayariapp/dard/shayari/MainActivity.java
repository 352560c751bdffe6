/*
 * Launcher screen: on creation it copies the bundled shayari database into app storage if no copy
 * exists yet, and its getListIntent override returns an intent targeting ShayariListActivity.
 */
package com.dorraro.love.sad.shayariapp.dard.shayari;

import android.content.Intent;
import android.os.Bundle;

import com.dorraro.BaseMainActivity;
import com.dorraro.util.DatabaseShayariHelper;

public class MainActivity extends BaseMainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DatabaseShayariHelper db = new DatabaseShayariHelper(this);
        db.createDataBase();
    }

    @Override
    public Intent getListIntent() {
        return new Intent(this, ShayariListActivity.class);
    }
}

/*
 * Background task that picks the favourites list or the full list from the launching activity's
 * intent extra. It runs the database query off the main thread. It then hands the result to the
 * listener in onPostExecute, which AsyncTask runs on the main thread. The Boolean result is always
 * null and unused.
 */
package com.dorraro.util;

import android.app.Activity;
import android.os.AsyncTask;

import com.dorraro.model.Shayari;

import java.util.List;

public class LoadShayariList extends AsyncTask<Void, Integer, Boolean> {

    private Activity context;
    private List<Shayari> items;
    private ILoadListener listener;

    public LoadShayariList(Activity context, ILoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        int shayaritype = 1;
        if (context.getIntent().hasExtra(Utils.SHAYARI_TYPE)) {
            shayaritype = context.getIntent().getIntExtra(Utils.SHAYARI_TYPE, 1);
        }
        // Type 2 selects favourites; a missing extra or any other value loads everything.
        if (shayaritype == 2) {
            items = Utils.getFavouriteShayari(context);
        } else {
            items = Utils.getAllShayari(context);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Boolean results) {
        super.onPostExecute(results);
        // items is only null if the background query threw before returning.
        listener.onLoadCompleted(items);
    }
}

package com.dorraro;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorraro.model.Shayari;
import com.dorraro.util.ILoadListener;
import com.dorraro.util.LoadShayariList;
import com.dorraro.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists all shayari, or only the favourites, as the Utils.SHAYARI_TYPE extra says.
 */
public abstract class BaseShayariListActivity extends ListActivity implements ILoadListener {

    public abstract Intent getShayariIntent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shayari_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded each time, so a favourite removed on the detail screen is gone on return.
        new LoadShayariList(this, this).execute();
    }

    /**
     * Titles keep the loaded order, so a row's position is the index the detail screen opens at.
     */
    @Override
    public void onLoadCompleted(List<Shayari> sayaris) {
        List<String> titles = new ArrayList<>();
        for (Shayari shayari : sayaris) {
            titles.add(shayari.title);
        }
        // An empty list leaves the layout's empty view showing, as happens when there are no
        // favourites.
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // The detail screen loads the same list from the type passed on.
        startActivity(getShayariIntent().putExtra(Utils.KEY_POSITION, position)
                .putExtra(Utils.SHAYARI_TYPE, getIntent().getIntExtra(Utils.SHAYARI_TYPE, 1)));
    }
}

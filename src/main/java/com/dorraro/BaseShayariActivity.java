/*
 * Shows the loaded shayari one per ViewPager page, opening at the KEY_POSITION extra, with a
 * button that adds the current one to favourites or removes it. LoadShayariList does the loading,
 * and onLoadCompleted stores the list and builds the pager. The adapter, the button label and the
 * toggle all index that one list by the pager's current item, so they only work once the load has
 * completed.
 */
package com.dorraro;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dorraro.model.Shayari;
import com.dorraro.util.DepthPageTransformer;
import com.dorraro.util.ILoadListener;
import com.dorraro.util.LoadShayariList;
import com.dorraro.util.Utils;

import java.util.List;

/**
 * Shows one shayari a page, opened at the Utils.KEY_POSITION extra, with a favourite toggle.
 */
public abstract class BaseShayariActivity extends Activity implements ILoadListener {

    /**
     * Null until onLoadCompleted; index i is pager page i.
     */
    private List<Shayari> sayaris;
    private ViewPager pager;
    private Button favourite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shayari);
        pager = findViewById(R.id.pager);
        favourite = findViewById(R.id.favourite);
        new LoadShayariList(this, this).execute();
    }

    @Override
    public void onLoadCompleted(final List<Shayari> sayaris) {
        this.sayaris = sayaris;
        // Pages are plain TextViews built on demand, and instantiateItem returns the view itself
        // as the key, which is why isViewFromObject can compare by identity.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return sayaris.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(BaseShayariActivity.this);
                page.setText(sayaris.get(position).sayari);
                page.setGravity(Gravity.CENTER);
                page.setTextSize(22);
                page.setTextColor(Color.BLACK);
                page.setBackgroundColor(Color.WHITE);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setPageTransformer(true, new DepthPageTransformer());
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showFavourite();
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra(Utils.KEY_POSITION, 0));
        // Needed because at position 0 the current item never changes, so onPageSelected does not
        // fire for the first page.
        showFavourite();
    }

    private void showFavourite() {
        // Needs a non-empty list, since the current item indexes sayaris directly.
        boolean isFavourite = sayaris.get(pager.getCurrentItem()).isFavourite;
        favourite.setText(isFavourite ? R.string.remove_favourite : R.string.add_favourite);
    }

    public void toggleFavourite(View view) {
        Shayari shayari = sayaris.get(pager.getCurrentItem());
        // addToFavourite writes the opposite flag but leaves the object as it is.
        if (Utils.addToFavourite(shayari, this)) {
            // Flipped only after the write succeeds, so the label matches what is stored: a
            // shayari marked false becomes true and the button then reads remove.
            shayari.isFavourite = !shayari.isFavourite;
            showFavourite();
        }
    }
}

package com.dorraro.util;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Hands each page and its position to onTransform.
 */
public abstract class BaseTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        onTransform(page, position);
    }

    protected abstract void onTransform(View view, float position);

    /**
     * Keeps val from falling below min.
     */
    protected static float min(float val, float min) {
        // A floor, not the smaller of the two: min(0.2f, 0.5f) gives 0.5f.
        return val < min ? min : val;
    }
}

/*
 * Page transformer that shrinks and slides each page according to its signed position.
 */
package com.dorraro.util;

import android.view.View;

public class DepthPageTransformer extends BaseTransformer {
    @Override
    protected void onTransform(View view, float position) {
        final float height = view.getHeight();
        final float width = view.getWidth();

        final float minScale = 0.5f;
        final float factor = position > 0 ? (1) : Math.abs(1f + position);
        final float scaleFactor = min(factor, minScale);

        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);
        view.setPivotX(0.5f * width);
        view.setPivotY(0.5f * height);
        // Example with width 1000: position 0.3 shifts by 300, while position -0.4 shifts by 100,
        // a quarter of the offset.
        view.setTranslationX(position > 0 ? width * position : -width * position * 0.25f);
    }
}

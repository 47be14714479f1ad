package com.lanvolix.fmgrural.ui;

import android.os.Build;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    private static float MIN_SCALE = 0.85f;
    private static float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        // position is the page offset from centre in page widths: 0 is centred, -1 is one page to
        // the left.
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Alpha, scale and rotation are only applied on API 16 and above. Older devices
                // get the plain slide.
                view.setAlpha(0);
            }

        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Shrinks to no less than 85%: position 0.1 gives 0.9, and 0.5 or beyond gives
                // 0.85.
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                if (position < 0) {
                    // Moves the shrunken page back toward the centre, narrowing the gap that
                    // scaling leaves.
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                // Tilts up to 20 degrees at either edge. Alpha then maps scale 0.85..1 onto
                // 0.5..1, so scale 0.9 gives about 0.67.
                view.setRotationY(-20 * position);

                // Fade the page relative to its size.
                view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
            }

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setAlpha(0);
            }
        }
    }
}

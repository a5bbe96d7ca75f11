/*
 * Runs once after the first layout of an ImageDotView: it unregisters itself, matches the dot
 * selection to the pager's current page and makes the dot view the pager's page-change listener.
 */
package com.belrebex.qoffice.widget;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.ViewTreeObserver;

class ImageDotLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ImageDotView dotView;
    final ViewPager viewPager;

    ImageDotLayoutListener(ImageDotView view, ViewPager pager) {
        this.dotView = view;
        this.viewPager = pager;
    }

    @Override
    public void onGlobalLayout() {
        // removeOnGlobalLayoutListener exists only from API 16; older releases need the deprecated
        // removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            dotView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            dotView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

        dotView.setSelection(viewPager.getCurrentItem());
        // The selection is set first so the dots already match the page when scroll events start;
        // this call replaces any listener set on the pager before.
        viewPager.setOnPageChangeListener(dotView);
    }
}

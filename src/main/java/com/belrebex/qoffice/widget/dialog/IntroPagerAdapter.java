/*
 * Serves the intro dialog's prebuilt image views as pager pages. The page count is the number of
 * views, and each page object is the view itself, so isViewFromObject is an identity check. Pages
 * are added to and removed from the container as the pager needs them.
 */
package com.belrebex.qoffice.widget.dialog;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class IntroPagerAdapter extends PagerAdapter {
    final UpdateIntroDialog dialog;

    IntroPagerAdapter(UpdateIntroDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return dialog.indicatorViews.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(dialog.indicatorViews[position]);
        return dialog.indicatorViews[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(dialog.indicatorViews[position]);
    }
}

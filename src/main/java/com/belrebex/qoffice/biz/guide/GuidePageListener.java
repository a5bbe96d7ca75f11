/*
 * Keeps the activity's dot indicator in step with the pager by selecting the dot for each newly
 * selected page, and ignores scroll callbacks.
 */
package com.belrebex.qoffice.biz.guide;

import android.support.v4.view.ViewPager;

class GuidePageListener implements ViewPager.OnPageChangeListener {
    final GuideActivity activity;

    GuidePageListener(GuideActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        activity.dotView.setSelection(arg0);
    }
}

/*
 * Page-change listener for MonthRankActivity's ViewPager. All three callbacks have empty bodies,
 * so page scrolls, selections and scroll-state changes set off no action when it is registered.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.support.v4.view.ViewPager;

class MonthRankPageListener implements ViewPager.OnPageChangeListener {
    final MonthRankActivity activity;

    MonthRankPageListener(MonthRankActivity activity) {
        this.activity = activity;
    }

    @Override public void onPageScrolled(int position, float positionOffset,
        int positionOffsetPixels) {
    }

    @Override public void onPageSelected(int position) {
    }

    @Override public void onPageScrollStateChanged(int state) {
    }
}

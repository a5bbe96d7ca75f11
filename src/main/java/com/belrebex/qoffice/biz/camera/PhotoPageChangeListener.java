/*
 * Forwards each ViewPager page selection to the owning PhotoPreviewActivity so it can refresh its
 * title for the newly shown photo; scroll offsets and scroll-state changes are ignored.
 */
package com.belrebex.qoffice.biz.camera;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    final PhotoPreviewActivity activity;

    PhotoPageChangeListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // 更新
        activity.updateTitle(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

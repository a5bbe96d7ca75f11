package com.belrebex.qoffice.biz.persondetail.fragment;

import android.support.v4.view.ViewPager;

/**
 * Reports each newly selected ViewPager page to the detail host by its tab title; scroll events
 * are ignored.
 */
class MullPageChangeListener implements ViewPager.OnPageChangeListener {
    final MullFragment fragment;

    MullPageChangeListener(MullFragment fragment) {
        this.fragment = fragment;
    }

    public void onPageScrollStateChanged(int position) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        // Skips the update when there is no host, no titles, or no title at this position, so a
        // pager with more pages than titles never indexes past the list.
        if (this.fragment.getDetailHost() != null && this.fragment.tabTitles != null && this.fragment.tabTitles.size() > 0
                && position < this.fragment.tabTitles.size()) {
            this.fragment.getDetailHost().setPendingTag(this.fragment.tabTitles.get(position));
        }
    }
}

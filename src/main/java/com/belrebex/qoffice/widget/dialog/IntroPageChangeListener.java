/*
 * Keeps the intro dialog's dot indicator, title and detail text in step with the selected pager
 * page. Titles and details are indexed by page position, so each needs at least as many entries as
 * there are pages.
 */
package com.belrebex.qoffice.widget.dialog;

import android.support.v4.view.ViewPager;

class IntroPageChangeListener implements ViewPager.OnPageChangeListener {
    final UpdateIntroDialog dialog;
    IntroPageChangeListener(UpdateIntroDialog dialog)  {
        this.dialog = dialog;
    }
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    public void onPageSelected(int position) {
        dialog.dotView.setSelection(position);
        dialog.titleView.setText(dialog.titles[position]);
        dialog.detailView.setText(dialog.details[position]);
    }
    public void onPageScrollStateChanged(int state) {
    }
}

/*
 * On each global layout pass of the card edit screen, reapplies the current scroll offset and
 * recomputes the scrollable distance. It also sizes the placeholder to the card picture's height.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class ScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ActCardEditActivity cardEditActivity;

    ScrollLayoutListener(ActCardEditActivity cardEditActivity) {

        this.cardEditActivity = cardEditActivity;
    }

    @Override
    public void onGlobalLayout() {
        cardEditActivity.onScrollChanged(cardEditActivity.scrollView.getScrollY());
        // scrollRange is content height minus viewport height; 2400 px of content in a 1600 px
        // view gives 800.
        cardEditActivity.scrollRange = cardEditActivity.scrollView.computeVerticalScrollRange() - cardEditActivity.scrollView
                .getHeight();
        cardEditActivity.holderHeight = cardEditActivity.cardPic.getHeight();
        ViewGroup.LayoutParams params = cardEditActivity.placeholder
                .getLayoutParams();
        // The placeholder copies cardPic's height, so a 300 px picture yields a 300 px
        // placeholder.
        params.height = cardEditActivity.cardPic.getHeight();
        cardEditActivity.placeholder.setLayoutParams(params);
    }
}

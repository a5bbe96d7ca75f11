/*
 * One-shot layout callback that resizes the slide-bottom view after resetTipHeight makes the tip
 * visible.
 */
package com.belrebex.qoffice.biz.contacts.view;

import android.view.ViewTreeObserver;

class BottomHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PersonPullLayout layout;

    BottomHeightListener(PersonPullLayout layout) {
        this.layout = layout;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        // Removes itself first; the new height builds on the current one, so each rerun would make
        // it taller again.
        layout.tipView.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
        //适应高度
        layout.slideBottom.getLayoutParams().height = layout.slideBottom.getHeight() + layout.range - layout.tipRange - layout.tipView.getHeight();

    }
}

/*
 * One-shot layout callback from onFinishInflate that copies the header and title-bar heights into
 * the layout.
 */
package com.belrebex.qoffice.biz.contacts.view;

import android.view.ViewTreeObserver;

class RangeMeasureListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PersonPullLayout layout;

    RangeMeasureListener(PersonPullLayout layout) {
        this.layout = layout;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        layout.topView.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
        layout.range = layout.topView.getHeight();
        layout.tipRange = layout.titleBar.getHeight();
        // After this, onInterceptTouchEvent stops taking every event outright.
        layout.rangeReady = false;
    }
}

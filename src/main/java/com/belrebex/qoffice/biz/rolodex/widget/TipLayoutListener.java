/*
 * Runs once after the first layout of PullLayout's top region to size the pull. range becomes the
 * top layout's height when an image is set and showImage is on, and the tip's height otherwise.
 */
package com.belrebex.qoffice.biz.rolodex.widget;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;

class TipLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final PullLayout pullLayout;

    TipLayoutListener(PullLayout pullLayout)
    {
        this.pullLayout = pullLayout;
    }

    @Override
    public void onGlobalLayout()
    {
        // Removed first so that later layouts do not reset range or the scroll position.
        pullLayout.topLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        Drawable drawable = pullLayout.tipImage.getDrawable();
        if (drawable == null || !pullLayout.showImage)
        {
            pullLayout.range = pullLayout.tipView.getHeight();
        }else {
            pullLayout.range = pullLayout.topLayout.getHeight();
        }
        pullLayout.tipHeight = pullLayout.tipView.getHeight();
        // Equal heights leave nothing to reveal, so the tip is hidden and both values are zeroed,
        // which turns pulling off.
        if (pullLayout.range == pullLayout.tipHeight) {
            pullLayout.tipView.setVisibility(View.GONE);
            pullLayout.range = 0;
            pullLayout.tipHeight = 0;
        } else {
            pullLayout.tipView.setVisibility(View.VISIBLE);
        }
        // When no drag is in progress, scrolling to range lets onScrollChanged snap to the rest
        // offset range - tipHeight.
        pullLayout.scrollTo(0,pullLayout.range);
        pullLayout.topLayout.getLayoutParams().height = pullLayout.range;
    }
}

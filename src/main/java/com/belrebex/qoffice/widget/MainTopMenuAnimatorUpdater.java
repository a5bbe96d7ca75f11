/*
 * Animates the height of a MainTopMenu's menu container from an animator's integer value on each
 * frame.
 */
package com.belrebex.qoffice.widget;

import android.animation.ValueAnimator;

class MainTopMenuAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final MainTopMenu menu;

    MainTopMenuAnimatorUpdater(MainTopMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an int-valued animator such as ValueAnimator.ofInt; a float value would
        // throw ClassCastException.
        int cur = (int) animation.getAnimatedValue();
        menu.menuContainer.getLayoutParams().height = cur;
        menu.menuContainer.requestLayout();
    }
}

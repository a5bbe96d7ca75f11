/*
 * Moves an IconView's animationState forward when its animator ends: 1 becomes 3, 2 becomes 0, and
 * other values are left unchanged.
 */
package com.belrebex.qoffice.widget;

import android.animation.Animator;

class IconAnimatorListener implements Animator.AnimatorListener{
    final IconView iconView;

    IconAnimatorListener(IconView iconView) {
        this.iconView = iconView;
    }


    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * Cancel and repeat are no-ops; a cancel affects the state only through the end callback
     * Animator sends after it.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        if (iconView.animationState == 1) {
            iconView.animationState = 3;
        } else if (iconView.animationState == 2) {
            iconView.animationState = 0;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}

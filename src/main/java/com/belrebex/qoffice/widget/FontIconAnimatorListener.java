/*
 * Moves a FontIconView's animationState forward when its animator ends: state 1 becomes 3, state 2
 * becomes 0, and any other value is left as it is.
 */
package com.belrebex.qoffice.widget;

import android.animation.Animator;

class FontIconAnimatorListener implements Animator.AnimatorListener {
    final FontIconView fontIconView;

    FontIconAnimatorListener(FontIconView fontIconView) {
        this.fontIconView = fontIconView;
    }


    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * Start, cancel and repeat do nothing, so a cancelled animation changes the state only through
     * the end callback that Animator sends after a cancel.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        if (fontIconView.animationState == 1) {
            fontIconView.animationState = 3;
        } else if (fontIconView.animationState == 2) {
            fontIconView.animationState = 0;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}

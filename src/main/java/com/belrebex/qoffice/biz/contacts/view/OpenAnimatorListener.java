/*
 * Listener that expand attaches to its animator: it marks the layout as scrolling while the
 * animation runs and records the Open state when it ends.
 */
package com.belrebex.qoffice.biz.contacts.view;

import com.nineoldandroids.animation.Animator;

class OpenAnimatorListener implements Animator.AnimatorListener {
    final PersonPullLayout layout;

    OpenAnimatorListener(PersonPullLayout layout) {
        this.layout = layout;
    }

    @Override public void onAnimationStart(Animator animator) {
        layout.scrolling = true;
    }

    @Override public void onAnimationRepeat(Animator animator) {

    }

    @Override public void onAnimationEnd(Animator animator) {
        layout.scrolling = false;
        // isOpen reads this, so the next toggle collapses.
        layout.state = PersonPullLayout.PullState.Open;
    }

    @Override public void onAnimationCancel(Animator animator) {

    }
}

/*
 * Listener that collapse attaches to its animator: it marks the layout as scrolling while the
 * animation runs and records the Close state when it ends.
 */
package com.belrebex.qoffice.biz.contacts.view;

import com.nineoldandroids.animation.Animator;

class CloseAnimatorListener implements Animator.AnimatorListener {
    final PersonPullLayout layout;

    CloseAnimatorListener(PersonPullLayout layout) {
        this.layout = layout;
    }

    @Override public void onAnimationStart(Animator animator) {
        layout.scrolling = true;
    }

    @Override public void onAnimationRepeat(Animator animator) {

    }

    @Override public void onAnimationEnd(Animator animator) {
        // Cleared so that onScrollChanged goes back to snapping idle offsets to the collapsed
        // position.
        layout.scrolling = false;
        layout.state = PersonPullLayout.PullState.Close;
    }

    @Override public void onAnimationCancel(Animator animator) {

    }
}

/*
 * Listens to PullLayout's open animation, which scrolls to offset 0. isDragging stays set while it
 * runs so that onScrollChanged does not snap back to the closed offset, and at the end the flag
 * clears and the state becomes Open.
 */
package com.belrebex.qoffice.biz.rolodex.widget;

class OpenAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    final PullLayout pullLayout;

    OpenAnimatorListener(PullLayout pullLayout)
    {
        this.pullLayout = pullLayout;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator arg0)
    {
        pullLayout.isDragging = true;
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator arg0) {

    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator arg0) {
        pullLayout.isDragging = false;
        pullLayout.state = PullLayout.State.Open;
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator arg0) {

    }
}

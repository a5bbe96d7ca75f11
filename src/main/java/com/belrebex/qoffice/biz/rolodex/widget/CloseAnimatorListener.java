/*
 * Listens to PullLayout's close animation. It sets isDragging while the animation runs so that
 * onScrollChanged applies the parallax instead of snapping part-way, and at the end it clears the
 * flag and records the Close state.
 */
package com.belrebex.qoffice.biz.rolodex.widget;

class CloseAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener
{
    final PullLayout pullLayout;

    CloseAnimatorListener(PullLayout pullLayout)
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
    public void onAnimationEnd(com.nineoldandroids.animation.Animator arg0)
    {
        pullLayout.isDragging = false;
        pullLayout.state = PullLayout.State.Close;
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator arg0) {

    }

}

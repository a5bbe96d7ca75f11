package com.belrebex.qoffice.biz.rolodex.widget;

/**
 * Marks the view busy during the close animation and records Close at the end.
 */
class CloseAnimatorListener implements com.nineoldandroids.a.a.a_2
{
    final PullLayout pullLayout;

    CloseAnimatorListener(PullLayout pullLayout)
    {
        this.pullLayout = pullLayout;
    }

    @Override
    public void a(com.nineoldandroids.a.a arg0)
    {
        // Keeps onScrollChanged from snapping back while the animation is scrolling.
        pullLayout.isDragging = true;
    }

    @Override
    public void d(com.nineoldandroids.a.a arg0) {

    }

    @Override
    public void b(com.nineoldandroids.a.a arg0)
    {
        pullLayout.isDragging = false;
        pullLayout.state = PullLayout.State.Close;
    }

    @Override
    public void c(com.nineoldandroids.a.a arg0) {

    }

}

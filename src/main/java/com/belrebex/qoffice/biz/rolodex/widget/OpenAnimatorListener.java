package com.belrebex.qoffice.biz.rolodex.widget;

/**
 * Marks the view busy during the open animation and records Open at the end.
 */
class OpenAnimatorListener implements com.nineoldandroids.a.a.a_2 {
    final PullLayout pullLayout;

    OpenAnimatorListener(PullLayout pullLayout)
    {
        this.pullLayout = pullLayout;
    }

    @Override
    public void a(com.nineoldandroids.a.a arg0)
    {
        pullLayout.isDragging = true;
    }

    @Override
    public void d(com.nineoldandroids.a.a arg0) {

    }

    @Override
    public void b(com.nineoldandroids.a.a arg0) {
        pullLayout.isDragging = false;
        // isOpen reads this state, and toggle uses it to choose the next direction.
        pullLayout.state = PullLayout.State.Open;
    }

    @Override
    public void c(com.nineoldandroids.a.a arg0) {

    }
}

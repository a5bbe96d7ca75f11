/*
 * A ScrollView that reports its vertical scroll offset and each touch phase to a single
 * ScrollCallbacks, and leaves the scrolling itself to ScrollView. Nothing is reported until
 * setCallbacks has been called.
 */
package com.belrebex.qoffice.biz.rolodex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView
{
    private ScrollCallbacks scrollCallbacks;

    public ObservableScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollCallbacks != null)
        {
            // Only the new vertical offset t is passed on.
            scrollCallbacks.onScrollChanged(t);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent)
    {
        if (scrollCallbacks != null)
        {
            // Masked actions are used, so down and up events from secondary pointers match no case
            // and are not reported.
            switch (motionEvent.getActionMasked())
            {
                case MotionEvent.ACTION_DOWN:
                    scrollCallbacks.onTouchDown();
                    break;
                case MotionEvent.ACTION_MOVE:
                    scrollCallbacks.onTouchMove();
                    break;
                case MotionEvent.ACTION_UP:
                // A cancel is reported as onTouchUp, so a gesture taken over by a parent still
                // ends for the listener.
                case MotionEvent.ACTION_CANCEL:
                    scrollCallbacks.onTouchUp();
                    break;
            }
        }
        // The callbacks run before ScrollView handles the event, and this method never consumes
        // the event itself.
        return super.onTouchEvent(motionEvent);
    }


    @Override
    public int computeVerticalScrollRange()
    {
        return super.computeVerticalScrollRange();
    }

    public void setCallbacks(ScrollCallbacks scrollCallbacks)
    {
        this.scrollCallbacks = scrollCallbacks;
    }

    public interface ScrollCallbacks
    {
        void onTouchDown();

        void onTouchUp();

        void onTouchMove();

        void onScrollChanged(int scrollY);
    }
}

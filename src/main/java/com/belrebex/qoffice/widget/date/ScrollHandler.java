/*
 * Runs a scroll animation one step per message. Each message advances the layout's scroller, moves
 * offsetY by the change since the previous step and requests a new layout. It then posts itself
 * again until the scroller finishes.
 */
package com.belrebex.qoffice.widget.date;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belrebex.qoffice.biz.main.adapter.CalendarWeekAdapter;

class ScrollHandler extends Handler {
    final CalendarMoveLayout layout;

    ScrollHandler(CalendarMoveLayout layout) {
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        layout.scroller.computeScrollOffset();
        int currY = layout.scroller.getCurrY();
        // Only the difference from lastScrollY is added, so offsetY keeps whatever offset it had
        // before the scroll began.
        int deltaY = currY - layout.lastScrollY;
        layout.lastScrollY = currY;
        if (deltaY != 0) {
            layout.offsetY += deltaY;
            if(layout.status == 1){
                if(layout.calendarPager.getAdapter() instanceof CalendarWeekAdapter){
                    layout.calendarPager.setVisibility(View.VISIBLE);
                }else{
                    layout.calendarPager.setVisibility(View.GONE);
                }
            }else{
                layout.calendarPager.setVisibility(View.VISIBLE);
            }
            layout.requestLayout();
        }
        // if the scroller has not been finished, scroll again.
        if (!layout.scroller.isFinished()) {
            layout.scrollHandler.sendEmptyMessage(msg.what);
        }
    }
}

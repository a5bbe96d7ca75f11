package com.belrebex.qoffice.widget.date;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.belrebex.uban.R;

/**
 * Holds the calendar over the day's schedule. A tap that no child takes folds the calendar up to
 * its header (status 1), the next one unfolds it (status 0); the content slides by offsetY.
 */
public class CalendarMoveLayout extends FrameLayout {

    private static final int DURATION_MS = 300;

    final Scroller scroller;
    final ScrollHandler scrollHandler = new ScrollHandler(this);
    ViewPager calendarPager;
    int lastScrollY;
    int offsetY;
    int status;
    private int minHeight;
    private int maxHeight;

    public CalendarMoveLayout(Context context) {
        this(context, null);
    }

    public CalendarMoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        calendarPager = (ViewPager) findViewById(R.id.calendar_viewpager);
    }

    /**
     * The calendar part is maxHeight high unfolded and minHeight folded.
     */
    public void setScrollRange(int minHeight, int maxHeight) {
        this.minHeight = minHeight;
        this.maxHeight = maxHeight;
    }

    /**
     * How far the content is slid up; 0 while unfolded.
     */
    public int getBaseTop() {
        return offsetY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the up of a touch acts, and only once a range with maxHeight above minHeight is
        // set. Returning true for every event takes the down, so the up arrives.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && maxHeight > minHeight) {
            // The status flips first, and the target follows the new status.
            status = status == 0 ? 1 : 0;
            // With maxHeight 300 and minHeight 60, folding slides the content 240 up.
            int target = status == 1 ? maxHeight - minHeight : 0;
            // A slide still running is stopped. The new one starts at 0, matching lastScrollY, and
            // covers only what is left, so tapping at offset 100 while folding goes back by 100.
            scroller.forceFinished(true);
            lastScrollY = 0;
            scroller.startScroll(0, 0, 0, target - offsetY, DURATION_MS);
            scrollHandler.sendEmptyMessage(0);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The content grows by the slid part, so the schedule below still reaches the bottom.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() + offsetY, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children move up by offsetY. With height 800 and offset 240, a child measured at
            // 1040 spans -240 to 800.
            child.layout(0, -offsetY, child.getMeasuredWidth(), child.getMeasuredHeight() - offsetY);
        }
    }
}

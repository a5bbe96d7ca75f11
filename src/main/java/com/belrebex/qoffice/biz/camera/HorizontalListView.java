/*
 * Lays out every adapter item in one row and scrolls that row sideways by a single offset. Touches
 * go to a GestureDetector whose listener changes scrollOffset on drags, starts the Scroller on
 * flings and turns taps into item clicks; each of these only requests a layout. onLayout does all
 * the placing: it rebuilds the views when the data or the count changed, sums their widths,
 * applies a pending selection and any running fling, clamps the offset and places the children.
 */
package com.belrebex.qoffice.biz.camera;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A row of the adapter's items, side by side with a gap between them, scrolled and flung
 * sideways; a tap on an item reaches the item click listener. It holds a view for every item, so
 * it suits short lists such as the photos just taken.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    /** The data changed: the item views are made again at the next layout. */
    boolean dataChanged;
    /** Cleared whenever the data changes. */
    boolean dataNotified;
    GestureDetector gestureDetector;

    private ListAdapter adapter;
    private final DataSetObserver dataObserver = new ListDataObserver(this);
    private final Scroller scroller;
    private int dividerWidth;
    /**
     * How far the row is scrolled, in pixels from the first item's left edge; onLayout clamps it
     * to 0..maxOffset.
     */
    private int scrollOffset;
    /**
     * Total row width minus the view's width, never below 0; set in each layout.
     */
    private int maxOffset;
    /**
     * Position to bring into sight at the next layout, cleared after it; INVALID_POSITION means
     * none.
     */
    private int pendingSelection = INVALID_POSITION;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops any fling, and returning true keeps the later events of the
                // gesture coming to this view.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, so the row moves left; values
                // out of range are clamped in onLayout.
                scrollOffset += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because a rightward fling should lower the offset; the
                // Scroller keeps the result between 0 and maxOffset.
                scroller.fling(scrollOffset, 0, (int) -velocityX, 0, 0, maxOffset, 0, 0);
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        // The child index equals the adapter position, because onLayout adds one
                        // view per item in order.
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
        requestLayout();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        reset();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Scrolls so that the item at the position is in sight.
     */
    @Override
    public void setSelection(int position) {
        // Deferred because the item widths it needs are known only during layout.
        pendingSelection = position;
        requestLayout();
    }

    /** Drops the item views and goes back to the start. */
    void reset() {
        removeAllViewsInLayout();
        scrollOffset = 0;
        dataChanged = false;
    }

    /** Stops any scroll still running, so no gesture goes on over changed items. */
    void resetTouchState() {
        scroller.forceFinished(true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        int height = bottom - top;
        // All views are made anew, none reused, and each is measured at its own width and at most
        // the view's height.
        if (dataChanged || getChildCount() != adapter.getCount()) {
            removeAllViewsInLayout();
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                child.setOnTouchListener(new TouchForwardListener(this));
                addViewInLayout(child, -1, generateDefaultLayoutParams(), true);
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            }
            dataChanged = false;
        }
        int total = 0;
        int selectionLeft = -1;
        int selectionWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (i == pendingSelection) {
                selectionLeft = total;
                selectionWidth = getChildAt(i).getMeasuredWidth();
            }
            total += getChildAt(i).getMeasuredWidth() + (i > 0 ? dividerWidth : 0);
        }
        // Example: three 100 px items with a 10 px gap in a 250 px view give a total of
        // 100+110+110 = 320 and a maxOffset of 70.
        maxOffset = Math.max(0, total - (right - left));
        if (selectionLeft >= 0) {
            // Lines the item's right edge up with the view's right edge. For item 0 in that
            // example the offset is 100 - 250 = -150, which the clamp turns into 0.
            scrollOffset = selectionLeft + selectionWidth - (right - left);
        }
        pendingSelection = INVALID_POSITION;
        // A running fling overrides a selection applied in the same layout.
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrX();
        }
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxOffset));
        int childLeft = -scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(childLeft, 0, childLeft + child.getMeasuredWidth(), child.getMeasuredHeight());
            childLeft += child.getMeasuredWidth() + dividerWidth;
        }
        // The Scroller moves on only when it is asked, so layouts keep being posted until the
        // fling ends.
        if (!scroller.isFinished()) {
            post(new ListLayoutRequester(this));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}

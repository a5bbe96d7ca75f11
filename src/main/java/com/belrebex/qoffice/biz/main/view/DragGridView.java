/*
 * A ScrollView wraps a vertical LinearLayout holding the headers, then the grid, then the footers;
 * the inner grid is measured at full height so only the outer view scrolls. A drag starts in the
 * grid's long-click listener, which sets dragPosition. It continues in the grid's onTouchEvent,
 * which moves that position and tells the adapter through reorderItems and setHideItem. Dragging
 * needs setAdapter to receive an adapter that also implements DragGridBaseAdapter.
 */
package com.belrebex.qoffice.biz.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import com.belrebex.qoffice.biz.main.adapter.AppGridAdapter;

/**
 * A scrolling grid with header and footer views above and below it. A long press on a draggable
 * item picks it up: its cell stays empty and moves along under the finger, the items it passes
 * shifting, until the finger lifts. Click positions count from the first item, headers aside.
 */
public class DragGridView extends ScrollView {

    private final LinearLayout content;
    private final GridView grid;
    private DragGridBaseAdapter dragAdapter;
    /**
     * Grid position of the dragged item, or INVALID_POSITION when no drag is running.
     */
    private int dragPosition = AdapterView.INVALID_POSITION;

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        grid = new FullGridView(context);
        grid.setNumColumns(AppGridAdapter.COLUMNS);
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The press is refused when no drag-aware adapter is set or the item lies past the
                // draggable ones; with a count of 3, only positions 0 to 2 can be picked up.
                if (dragAdapter == null || position >= dragAdapter.getDraggableCount()) {
                    return false;
                }
                dragPosition = position;
                dragAdapter.setHideItem(position);
                // Stops the scroll view from taking the moves that follow, so they reach the
                // grid's onTouchEvent.
                requestDisallowInterceptTouchEvent(true);
                return true;
            }
        });
        content.addView(grid);
        addView(content);
    }

    public void addHeaderView(View view) {
        // Inserting at the grid's index puts each header just above the grid, keeping the headers
        // in the order they were added.
        content.addView(view, content.indexOfChild(grid));
    }

    public void addFooterView(View view) {
        content.addView(view);
    }

    public void setAdapter(ListAdapter adapter) {
        dragAdapter = adapter instanceof DragGridBaseAdapter ? (DragGridBaseAdapter) adapter : null;
        grid.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        grid.setOnItemClickListener(listener);
    }

    /**
     * A grid as tall as all its rows, scrolled by the view around it, that carries a drag.
     */
    private class FullGridView extends GridView {

        FullGridView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // A large AT_MOST height lets every row be laid out; the shift keeps the size within
            // what a measure spec can hold.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (dragPosition == AdapterView.INVALID_POSITION) {
                return super.onTouchEvent(event);
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    int position = pointToPosition((int) event.getX(), (int) event.getY());
                    // Only a move onto another draggable cell reorders; the item then sits at the
                    // new position, so that cell becomes the hidden one.
                    if (position != AdapterView.INVALID_POSITION && position != dragPosition
                            && position < dragAdapter.getDraggableCount()) {
                        dragAdapter.reorderItems(dragPosition, position);
                        dragPosition = position;
                        dragAdapter.setHideItem(position);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragPosition = AdapterView.INVALID_POSITION;
                    dragAdapter.setHideItem(AdapterView.INVALID_POSITION);
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}

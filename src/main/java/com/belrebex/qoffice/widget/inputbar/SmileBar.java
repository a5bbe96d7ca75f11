/*
 * Horizontal tab strip for emoji sets. setResIds rebuilds one equal-width ImageView per resource
 * and tags each with its index; a click reads that tag back, highlights the tab and tells the
 * listener. The selection lives only in the children's background colors.
 */
package com.belrebex.qoffice.widget.inputbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Row of emoji set tabs, one image each; a tap selects the tab and reports its index.
 */
public class SmileBar extends LinearLayout implements View.OnClickListener {

    public interface OnTabSelectedListener {
        void onTabSelected(int key);
    }

    private static final int SELECTED_COLOR = Color.LTGRAY;

    private OnTabSelectedListener listener;

    public SmileBar(Context context) {
        this(context, null);
    }

    public SmileBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setResIds(int[] resIds) {
        removeAllViews();
        for (int i = 0; i < resIds.length; i++) {
            ImageView tab = new ImageView(getContext());
            tab.setImageResource(resIds[i]);
            tab.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // onClick casts this Integer tag back to the tab index, so every tab needs it.
            tab.setTag(i);
            tab.setOnClickListener(this);
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // A rebuild highlights the first tab without notifying the listener; with an empty array
        // nothing is highlighted.
        setCurSelectedItem(0);
    }

    public void setSmileSelectListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the tab without reporting it.
     */
    public void setCurSelectedItem(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is repainted, so an index outside the range clears all highlights.
            getChildAt(i).setBackgroundColor(i == index ? SELECTED_COLOR : Color.TRANSPARENT);
        }
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        setCurSelectedItem(index);
        if (listener != null) {
            listener.onTabSelected(index);
        }
    }
}

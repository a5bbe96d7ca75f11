/*
 * Lays out at most four adapter views in a two-by-two pattern inside a RelativeLayout by setting
 * each child's left and top margins. setAdapter links the adapter back to this view so that
 * GridAdapter.refresh can call layoutGrid, and attaching to or detaching from the window re-links
 * and unlinks it. layoutGrid rebuilds every child each time but hands earlier views back to the
 * adapter for reuse by position.
 */
package com.belrebex.qoffice.widget.groupavatar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

public class CustomGridList extends RelativeLayout {

    private GridAdapter<?> adapter;

    // 用于缓存可重用的view
    private List<View> cachedViews = new ArrayList<>();

    public CustomGridList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomGridList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomGridList(Context context) {
        this(context, null);
    }

    public void setAdapter(GridAdapter<?> adapter) {
        if (adapter == null) {
            throw new IllegalArgumentException("adapter should not be null");
        }
        this.adapter = adapter;
        this.adapter.setGridList(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (adapter != null) {
            adapter.setGridList(null);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adapter != null) {
            adapter.setGridList(this);
        }
    }

    /**
     * Reads adapter directly, so setAdapter must have been called first.
     */
    public void layoutGrid() {
        removeAllViews();
        int count = adapter.getCount();
        if(count > 4){
            count = 4;
        }
        int width = getResources().getDimensionPixelSize(R.dimen.group_avatar_size);
        int spaceW = getResources().getDimensionPixelSize(R.dimen.group_avatar_space);
       for(int i = 0;i<count;i++){

           View view = null;
           if (cachedViews.size() > i) {
               view = cachedViews.get(i);
           }
           view = adapter.getView(i, view, null);
           // Only a new slot is stored; if getView returns a different view for a cached position,
           // the cache keeps the old one.
           if (i >= cachedViews.size()) {
               cachedViews.add(view);
           }
           int padding = AppHelper.pxFromDimension(getContext(),4);
           int mW = adapter.getItemWidth();
           int mH = adapter.getItemHeight();
           int ml = padding;
           int mt = padding;

           //左右
           if(count==3){
               if(i==0){
                   ml = (width-mW)/2;
               }
           }else{
               if(i==1){
                   ml = mW+spaceW+padding;
               }
           }

           //上下
           if(i==count-1){
               mt = mH+spaceW+padding;
           }else if(i==count-2 && count>2){
               ml = ml+mW+spaceW;
               mt = mH+spaceW+padding;
           }

           RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mW, mH);
           params.setMargins(ml,mt,0,0);
           addView(view, params);
       }
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    /**
     * Only stores the value in the adapter; layoutGrid never reads it.
     */
    public void setNumColumns(int columns) {
        adapter.setNumColumns(columns);
    }
}

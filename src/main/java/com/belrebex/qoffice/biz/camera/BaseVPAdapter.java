/*
 * Base ViewPager adapter over a raw List that keeps created page views in a map keyed by pager
 * position. Subclasses build and cache pages in instantiateItem, and destroyItem removes the
 * cached view for that position from both the container and the map.
 */
package com.belrebex.qoffice.biz.camera;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseVPAdapter extends PagerAdapter {
    protected List items;
    protected static final int POSITION_NONE = -1;
    protected static final int DEFAULT_POSITION = 0;
    protected Activity activity;
    protected LayoutInflater inflater;
    /**
     * destroyItem relies on subclasses putting each page here under the same position that the
     * pager later passes back.
     */
    protected Map<Integer, View> viewCache = new HashMap<Integer, View>();

    protected BaseVPAdapter(List items, Activity activity) {
        this(items, activity, DEFAULT_POSITION);
    }

    protected BaseVPAdapter(List items, Activity activity, int size) {
        this.activity = activity;
        this.items = items;
        // Uses the activity's inflater service; BigVPAdapter inflates through LayoutInflater.from
        // instead.
        this.inflater = (LayoutInflater) activity.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager destroy and re-instantiate all pages on
        // notifyDataSetChanged.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @Override
    abstract public Object instantiateItem(ViewGroup container, int position);

    /**
     * 销毁指定位置的界面
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewCache.get(position));
        viewCache.remove(position);
    }

}

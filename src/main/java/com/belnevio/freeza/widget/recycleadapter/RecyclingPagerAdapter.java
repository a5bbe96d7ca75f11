package com.belnevio.freeza.widget.recycleadapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * PagerAdapter that keeps removed page views in a RecycleBin and hands one back to getView as
 * convertView.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    static final int NO_VIEW_TYPE = -1;

    private final RecycleBin recycleBin;

    public RecyclingPagerAdapter() {
        this(new RecycleBin());
    }

    RecyclingPagerAdapter(RecycleBin recycleBin) {
        this.recycleBin = recycleBin;
        // getViewTypeCount runs inside the constructor, before subclass fields are set, so
        // overrides must return a constant.
        recycleBin.setViewTypeCount(getViewTypeCount());
    }

    /**
     * Notifies the pager that all the members of the data set have changed.
     * The recycled views are cleaned up here.
     */
    @Override
    public void notifyDataSetChanged() {
        // Moves active views to scrap before the pager asks for pages again.
        recycleBin.scrapActiveViews();
        super.notifyDataSetChanged();
    }

    /**
     * @see PagerAdapter#instantiateItem(ViewGroup, int) Delegates view
     *      creation to the {@link RecyclingPagerAdapter#getView(int, View,
     *      ViewGroup)} method, passing a recycled view when one is available.
     */
    @Override
    public final Object instantiateItem(final ViewGroup container, final int position) {
        final int viewType = getItemViewType(position);
        // NO_VIEW_TYPE opts a position out of recycling: getView gets null here, and destroyItem
        // does not keep the view.
        View view = viewType != NO_VIEW_TYPE ? recycleBin.getScrapView(position, viewType) : null;
        view = getView(position, view, container);
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(final ViewGroup container, final int position, final Object object) {
        final View view = (View) object;
        container.removeView(view);
        // The type comes from the position at destroy time, so if the data changed, the view is
        // filed under the type the position has now.
        final int viewType = getItemViewType(position);
        if (viewType != NO_VIEW_TYPE) {
            recycleBin.addScrapView(view, position, viewType);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean isViewFromObject(final View view, final Object object) {
        // This holds because instantiateItem returns the view itself as the page key.
        return view == object;
    }

    /**
     * Get the number of distinct view types contained in the adapter.
     */
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Returns the view type of the specified position.
     */
    public int getItemViewType(final int position) {
        return 0;
    }

    /**
     * Returns a view to display for the specified position.
     */
    public abstract View getView(int position, View convertView, ViewGroup parent);

}

/*
 * Holds views removed from a pager, grouped by view type and keyed by the position they came from,
 * so RecyclingPagerAdapter can hand them back. setViewTypeCount must run first, because it builds
 * the stores every other method reads. On a data change, active views move into scrap and are then
 * trimmed.
 */
package com.belnevio.freeza.widget.recycleadapter;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;

public class RecycleBin {

    @SuppressWarnings("unchecked")
    private SparseArray<View>[] scrapViewsByType;

    /**
     * Alias of the type-0 store, used directly when there is only one type.
     */
    private SparseArray<View> scrapViewsSingleType;

    private View[] activeViews = new View[0];
    private int[] activeViewTypes = new int[0];

    private int viewTypeCount;

    public void setViewTypeCount(final int viewTypeCount) {
        // Counts below 1 are rejected; otherwise every store is rebuilt, dropping views scrapped
        // earlier.
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        @SuppressWarnings("unchecked")
        final SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<View>();
        }
        this.viewTypeCount = viewTypeCount;
        scrapViewsSingleType = scrapViews[0];
        scrapViewsByType = scrapViews;
    }

    /**
     * @return True to cache the specified view type, false otherwise
     */
    protected boolean isValidType(final int viewType) {
        // Negative types, such as the adapter's -1 for no type, are never cached.
        return viewType >= 0;
    }

    View getScrapView(final int position, final int viewType) {
        // With one type the requested type is not checked; otherwise an out-of-range type yields
        // null.
        if (viewTypeCount == 1) {
            return findScrapView(scrapViewsSingleType, position);
        } else {
            if (viewType >= 0 && viewType < scrapViewsByType.length) {
                return findScrapView(scrapViewsByType[viewType], position);
            }
        }
        return null;
    }

    @SuppressLint("NewApi")
	void addScrapView(final View scrap, final int position, final int viewType) {
        if (viewTypeCount == 1) {
            // Keyed by position, so a later scrap from the same position replaces the earlier one.
            scrapViewsSingleType.put(position, scrap);
        } else {
            scrapViewsByType[viewType].put(position, scrap);
        }
        // Clears a delegate left over from the view's previous use; the method exists from API 14.
        if (Build.VERSION.SDK_INT >= 14)
        	scrap.setAccessibilityDelegate(null);
    }

    @SuppressLint("NewApi")
	void scrapActiveViews() {
        final View[] activeViews = this.activeViews;
        final int[] activeViewTypes = this.activeViewTypes;
        final boolean multipleScrap = viewTypeCount > 1;

        SparseArray<View> scrapViews = scrapViewsSingleType;

        // Each non-null active slot is emptied and its type reset to -1, even when the view is
        // then dropped for an invalid type.
        for (int i = activeViews.length - 1; i >= 0; i--) {
            final View victim = activeViews[i];
            if (victim != null) {

                final int whichType = activeViewTypes[i];

                activeViews[i] = null;
                activeViewTypes[i] = -1;

                if (!isValidType(whichType)) {
                    continue;
                }

                if (multipleScrap) {
                    scrapViews = scrapViewsByType[whichType];
                }

                scrapViews.put(i, victim);
                if(Build.VERSION.SDK_INT>=14)
                	victim.setAccessibilityDelegate(null);
            }
        }

        trimScrapViews();
    }

    private void trimScrapViews() {
        final int activeLength = activeViews.length;
        final int scrapTypeCount = viewTypeCount;
        final SparseArray<View>[] scrapViews = scrapViewsByType;
        for (int i = 0; i < scrapTypeCount; i++) {
            final SparseArray<View> scrap = scrapViews[i];
            final int scrapSize = scrap.size();
            // Each store is cut to at most activeViews.length entries, dropping the highest keys
            // first: with keys {1,4,6,9} and 2 active views, keys 9 and 6 go.
            final int scrapCount = scrapSize - activeLength;
            final int last = scrapSize - 1;
            for (int j = 0; j < scrapCount; j++) {
                scrap.remove(scrap.keyAt(last - j));
            }
        }
    }

    /**
     * Returns and removes the view from the same position if present, else the one with the
     * highest position key: for keys {2,5,7}, position 5 gets 5's view and position 4 gets 7's.
     */
    static View findScrapView(final SparseArray<View> scrapViews, final int position) {
        final int length = scrapViews.size();
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                final int fromPosition = scrapViews.keyAt(i);
                final View view = scrapViews.get(fromPosition);
                if (fromPosition == position) {
                    scrapViews.remove(fromPosition);
                    return view;
                }
            }
            final int index = length - 1;
            final View r = scrapViews.valueAt(index);
            scrapViews.remove(scrapViews.keyAt(index));
            return r;
        }
        return null;
    }

}

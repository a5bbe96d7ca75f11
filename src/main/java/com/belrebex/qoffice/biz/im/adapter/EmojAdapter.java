package com.belrebex.qoffice.biz.im.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belrebex.qoffice.biz.im.adapter.EmojView.BaseEmojFragment;
import com.belrebex.qoffice.biz.im.adapter.EmojView.EmojBigSmileFragment;
import com.belrebex.qoffice.biz.im.adapter.EmojView.EmojSmileFragment;

/**
 * The chat's emoji panel: the pages of every set one after another, in the order of EmojType and
 * of the smile bar's tabs. A group is one set's pages; the current type follows the page shown.
 */
public class EmojAdapter extends FragmentStatePagerAdapter {

    public enum EmojType {
        SMILE, BIGSMILE, BIGSMILE2, BIGSMILE3, BIGSMILE4
    }

    private final EmojSmileFragment.OnSmileClickListener smileListener;
    private final EmojBigSmileFragment.OnBigSmileClickListener bigSmileListener;
    private final int gridHeight;
    private final int[] pageCounts = new int[EmojType.values().length];
    private EmojType currentType;

    public EmojAdapter(FragmentManager fm, EmojType type, EmojSmileFragment.OnSmileClickListener smileListener,
                       EmojBigSmileFragment.OnBigSmileClickListener bigSmileListener, int gridHeight) {
        super(fm);
        this.currentType = type;
        this.smileListener = smileListener;
        this.bigSmileListener = bigSmileListener;
        this.gridHeight = gridHeight;
        for (EmojType t : EmojType.values()) {
            pageCounts[t.ordinal()] = createPage(t, 0).getPageCount();
        }
    }

    private BaseEmojFragment createPage(EmojType type, int page) {
        if (type == EmojType.SMILE) {
            return EmojSmileFragment.newInstance(page, smileListener, gridHeight);
        }
        return EmojBigSmileFragment.newInstance(type, page, bigSmileListener, gridHeight);
    }

    /**
     * The set the page at position belongs to.
     */
    private int groupOf(int position) {
        int start = 0;
        for (int group = 0; group < pageCounts.length; group++) {
            start += pageCounts[group];
            if (position < start) {
                return group;
            }
        }
        return pageCounts.length - 1;
    }

    public int getGroupStartPosition(int position) {
        int group = groupOf(position);
        int start = 0;
        for (int i = 0; i < group; i++) {
            start += pageCounts[i];
        }
        return start;
    }

    public int getGroupPageCount(int position) {
        return pageCounts[groupOf(position)];
    }

    /**
     * The number of pages of the set at this index of EmojType.
     */
    public int getPageSize(int group) {
        return pageCounts[group];
    }

    public EmojType getCurrentType() {
        return currentType;
    }

    public void setType(EmojType type) {
        this.currentType = type;
    }

    public void setCurrentPosition(int position) {
        this.currentType = EmojType.values()[groupOf(position)];
    }

    @Override
    public Fragment getItem(int position) {
        return createPage(EmojType.values()[groupOf(position)], position - getGroupStartPosition(position));
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int pages : pageCounts) {
            count += pages;
        }
        return count;
    }
}

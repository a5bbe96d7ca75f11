/*
 * Pages the given fragments in a ViewPager, one page per list entry, with titles taken from a
 * parallel list. fragments and titles are matched by index, and titles needs at least as many
 * entries as fragments or getPageTitle fails for the extra pages.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class TabFragmentAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private List<String> titles;

    public TabFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        fragmentManager = fm;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The page count comes only from fragments, not from titles.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // getItem returns the caller's existing fragment instances from the list rather than
        // building new ones.
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}

/*
 * Hands a fixed list of fragments to a view pager, titling page n with entry n of a string array
 * resource that is read once in the constructor.
 */
package com.belrebex.mail.activity.setup.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments under tabs titled, in order, by a string array.
 */
public class MailTabLaoutPagerAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;
    private final String[] titles;

    public MailTabLaoutPagerAdapter(Context context, FragmentManager fragmentManager,
                                    List<? extends Fragment> fragments, int titlesArray) {
        super(fragmentManager);
        this.fragments = fragments;
        // The array needs at least as many entries as there are fragments, or getPageTitle throws
        // for the later pages.
        this.titles = context.getResources().getStringArray(titlesArray);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}

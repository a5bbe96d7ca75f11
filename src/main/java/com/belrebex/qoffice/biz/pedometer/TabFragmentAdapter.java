/*
 * Backs a pager with a caller-supplied list of fragments and a parallel list of titles, and lets
 * one page be swapped at runtime. getItemPosition always reports POSITION_NONE, so every
 * notifyDataSetChanged makes the pager drop and rebuild its pages; this is how a fragment set by
 * replaceFragment appears.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Tab适配器
 */
public class TabFragmentAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private List<String> titles;

    public TabFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragmentManager = fm;
        // The lists are kept by reference, so replaceFragment also changes the caller's list.
        // titles needs at least as many entries as fragments.
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void replaceFragment(Fragment fragment, int index) {
        // index must lie within the list, or remove throws.
        this.fragments.remove(index);
        this.fragments.add(index, fragment);
        notifyDataSetChanged();
    }
}

/*
 * Feeds a ViewPager from an in-memory list of fragments that is filled up front or through
 * addFragment and can be swapped one slot at a time. replaceFragment works together with
 * getItemPosition. After notifyDataSetChanged, a fragment no longer in the list reports
 * POSITION_NONE, so the pager drops that page and asks getItem for the new one.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class FragmentViewPagerAdapter extends FragmentStatePagerAdapter {
    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;

    public FragmentViewPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }

    public FragmentViewPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments = new ArrayList<>();
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * position must already exist in the list, or remove throws IndexOutOfBoundsException.
     */
    public void replaceFragment(Fragment fragment, int position) {
        fragments.remove(position); // 将原有的Fragment删除
        fragments.add(position, fragment);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Fragments still in the list keep their index, so pages that did not change are not
        // rebuilt.
        if (object != null && fragments.contains(object)) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment.equals(object)) {
                    return i;
                }
            }
            return POSITION_NONE;
        }
        return POSITION_NONE;
    }
}

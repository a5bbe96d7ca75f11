package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belrebex.uban.R;

import java.util.ArrayList;

/**
 * The two call record tabs: every call, then the calls not answered.
 */
public class PhoneRecordPagerAdapter extends FragmentPagerAdapter {

    private final Context context;
    private final ArrayList<Fragment> fragments;

    public PhoneRecordPagerAdapter(FragmentManager fm, Context context, ArrayList<Fragment> fragments) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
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
        return context.getString(position == 0 ? R.string.all_phone_record : R.string.un_receiver);
    }
}

/*
 * onCreate builds one RankFragment per entry of TYPES, pairs them with titles in the same order,
 * and puts them in a ViewPager that the TabLayout then mirrors. The fragments report a company
 * switch through onSwitched, which rebuilds every tab but the visible one. A page-change listener
 * built on this activity is attached to the pager as well.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 月排行: the month ranking of everyone, of the department and the companies' totals, one tab each.
 */
public class MonthRankActivity extends BaseActivity implements RankFragment.OrgSwitchCallback {

    /**
     * The order here is the tab order; the titles in onCreate and the indexes used in onSwitched
     * both depend on it.
     */
    private static final int[] TYPES = {RankFragment.TYPE_ALL, RankFragment.TYPE_DEPARTMENT, RankFragment.TYPE_COMPANY};

    @Bind(R.id.tab_layout)
    TabLayout tabLayout;

    @Bind(R.id.view_pager)
    ViewPager viewPager;

    private TabFragmentAdapter adapter;

    private List<Fragment> fragments = new ArrayList<>();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MonthRankActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_rank);
        ButterKnife.bind(this);
        initBack();
        for (int type : TYPES) {
            fragments.add(RankFragment.newInstance(type));
        }
        List<String> titles = Arrays.asList(getString(R.string.rank_all), getString(R.string.rank_department),
                getString(R.string.rank_company));
        adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new MonthRankPageListener(this));
        // Called after the adapter is set, so the tabs take the pager's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Another company was picked on one tab: the other tabs are made anew so they rank it too.
     */
    @Override
    public void onSwitched() {
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < TYPES.length; i++) {
            // The visible tab is left alone; with three tabs and tab 1 showing, tabs 0 and 2 are
            // replaced.
            if (i != current) {
                adapter.replaceFragment(RankFragment.newInstance(TYPES[i]), i);
            }
        }
    }

    @OnClick(R.id.tv_history)
    void onClickHistory() {
        WeekRecordActivity.start(this);
    }
}

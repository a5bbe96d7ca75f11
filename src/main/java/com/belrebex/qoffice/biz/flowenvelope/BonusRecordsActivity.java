/*
 * Shows sent and received envelope records on two swipeable tabs. The four totals arrive as intent
 * extras from launch, are read in initViews with -1 as default, and are passed to the two
 * fragments. A small FragmentStatePagerAdapter holds the prebuilt fragments and their titles in
 * parallel lists. The tab layout is filled from the adapter and linked to the pager after the
 * adapter is set.
 */
package com.belrebex.qoffice.biz.flowenvelope;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

public class BonusRecordsActivity extends BaseActivity{
    private TabLayout tabLayout;

    ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;

    private FetchRecordFragment fetchFragment;
    private SendRecordFragment sendFragment;

    private TextView titleView;
    private TextView rightView;

    private int sendCount;
    private float sendAmount;
    private int fetchCount;
    private float fetchAmount;

    /**
     * Each total travels as its own extra; the keys must match those read in initViews.
     */
    public static void launch(Context context, int sendCount, float sendAmount, int fetchCount, float fetchAmount) {
        Intent intent = new Intent(context, BonusRecordsActivity.class);
        intent.putExtra("sendCount", sendCount);
        intent.putExtra("sendAmount", sendAmount);
        intent.putExtra("fetchCount", fetchCount);
        intent.putExtra("fetchAmount", fetchAmount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_flow_enve_records);
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        rightView = (TextView) findViewById(R.id.tvRight);
        titleView.setText(getString(R.string.flow_envelope_record));
        rightView.setVisibility(View.GONE);

        initBack();

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        // -1 marks an extra that was not supplied.
        sendCount = getIntent().getIntExtra("sendCount", -1);
        sendAmount = getIntent().getFloatExtra("sendAmount", -1.0f);
        fetchCount = getIntent().getIntExtra("fetchCount", -1);
        fetchAmount = getIntent().getFloatExtra("fetchAmount", -1.0f);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        sendFragment = SendRecordFragment.newInstance(sendCount, sendAmount);
        // Pages are added in order, so the send page is tab 0 and the fetch page is tab 1.
        pagerAdapter.addPage(sendFragment, getString(R.string.hand_out));
        fetchFragment = FetchRecordFragment.newInstance(fetchCount, fetchAmount);
        pagerAdapter.addPage(fetchFragment, getString(R.string.hand_in));

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        // A limit of 1 keeps the neighbouring page loaded; with only two pages both fragments stay
        // alive.
        viewPager.setOffscreenPageLimit(1);
        // Tab titles come from getPageTitle, so they follow the titles given to addPage.
        tabLayout.setupWithViewPager(viewPager);
        // The tab listener is handed this activity.
        tabLayout.setOnTabSelectedListener(new BonusRecordsTabListener(this));
    }

    private class TabPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments;
        private List<String> titles;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();
            titles = new ArrayList<>();
        }

        /**
         * Appending to both lists keeps each fragment and its title at the same index.
         */
        public void addPage(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in initViews rather than creating a new fragment.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}

/*
 * Shows phone call records on two tabs. Two PhoneRecordFragment pages, created with arguments 0
 * and 1, go into a PhoneRecordPagerAdapter that backs a NoScrollViewPager, and a TabLayout is
 * linked to that pager. The order in which the fragments are added is the tab order.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.clouddisk.view.NoScrollViewPager;
import com.belrebex.qoffice.biz.im.adapter.PhoneRecordPagerAdapter;
import com.belrebex.qoffice.biz.im.fragment.PhoneRecordFragment;
import com.belrebex.uban.R;

import java.util.ArrayList;

public class PhoneRecordActivity extends BaseActivity {

    private TabLayout  tabLayout;
    private NoScrollViewPager viewPager;
    private PhoneRecordPagerAdapter pagerAdapter;

    public static void start(Context context){
        Intent intent=new Intent(context,PhoneRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_record);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews(){
        initBack();

        ArrayList<Fragment> fragmentList=new ArrayList<>();
        PhoneRecordFragment recordFragment0= PhoneRecordFragment.newInstance(0);
        PhoneRecordFragment recordFragment1= PhoneRecordFragment.newInstance(1);
        fragmentList.add(recordFragment0);
        fragmentList.add(recordFragment1);

        pagerAdapter=new PhoneRecordPagerAdapter(getSupportFragmentManager(),this,fragmentList);
        viewPager=(NoScrollViewPager)findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);

        tabLayout=(TabLayout)findViewById(R.id.tab_layout);
        // setupWithViewPager ties tab selection to the pager position; setTabsFromPagerAdapter
        // then rebuilds the tabs from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);

        // Hides the action_more view, which this screen does not use.
        findViewById(R.id.action_more).setVisibility(View.GONE);
    }
}

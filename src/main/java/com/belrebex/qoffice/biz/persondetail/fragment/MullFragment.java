/*
 * Shows a person who belongs to several groups as tabs. There is one tab per group in the host's
 * user-group map, backed by a ViewPager whose FragmentAdapter receives the titles and the host.
 * Friends also get the personal button bar. Without a host or groups, the activity's back handling
 * runs and no tabs are built.
 */
package com.belrebex.qoffice.biz.persondetail.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.qoffice.biz.persondetail.adapter.FragmentAdapter;
import com.belrebex.qoffice.util.StringUtils;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

public class MullFragment extends BasePersonDetailFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    List<String> tabTitles = new ArrayList<String>();

    public static MullFragment newInstance() {
        return new MullFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.fragment_mull, null);
        initViews(contentView);
        if (getDetailHost() != null && getDetailHost().isFriend()) {
            addPersonalButtons(inflater);
        }
        setupTabs();
        return contentView;
    }

    private void initViews(View contentView) {
        tabLayout = (TabLayout) contentView.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) contentView.findViewById(R.id.view_pager);
    }


    private void setupTabs() {
        // The title list is rebuilt on each call, so recreating the view does not carry over
        // titles from before.
        tabTitles = new ArrayList<String>();
        if (getDetailHost() == null || getDetailHost().getUserGroups() == null) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
            return;
        }
        // A group becomes a tab only when its name is non-empty and its list holds at least one
        // user. Tabs follow the map's key order.
        for (String name : getDetailHost().getUserGroups().keySet()) {
            if (!StringUtils.isEmpty(name)) {
                if (getDetailHost().getUserGroups().get(name) != null && getDetailHost().getUserGroups().get(name).size() > 0) {
                    tabTitles.add(name);
                }
            }
        }
        FragmentAdapter adapter = new FragmentAdapter(getFragmentManager(), tabTitles, getDetailHost());
        viewPager.setAdapter(adapter);
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setupWithViewPager(viewPager);
        // The tab at the pager's current item is selected first and then tab 0, so the first tab
        // ends up selected.
        if (tabLayout.getTabCount() > 0) {
            tabLayout.getTabAt(viewPager.getCurrentItem()).select();

            tabLayout.getTabAt(0).select();
        }
        viewPager.setOnPageChangeListener(new MullPageChangeListener(this));
    }
}

/*
 * Keeps BonusRecordsActivity's viewPager in step with its tabs. Selecting a tab shows the pager
 * page at that tab's position, so the tab order must match the page order. Unselecting or
 * reselecting a tab does nothing.
 */
package com.belrebex.qoffice.biz.flowenvelope;

import android.support.design.widget.TabLayout;

class BonusRecordsTabListener implements TabLayout.OnTabSelectedListener
{
    final BonusRecordsActivity activity;

    BonusRecordsTabListener(BonusRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab)
    {
        activity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab)
    {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab)
    {

    }
}

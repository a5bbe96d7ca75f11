package com.belrebex.qoffice.biz.flowenvelope;

import android.support.design.widget.TabLayout;

/**
 * Switches the pager page to the tab that was selected.
 */
class BonusRecordsTabListener implements TabLayout.b
{
    final BonusRecordsActivity activity;

    BonusRecordsTabListener(BonusRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(TabLayout.d tab)
    {
        // Tab order and page order must match, since the tab's position is used directly as the
        // page index.
        activity.viewPager.setCurrentItem(tab.d());
    }

    @Override
    public void b(TabLayout.d tab)
    {

    }

    @Override
    public void c(TabLayout.d tab)
    {

    }
}

package com.belrebex.qoffice.biz.main.fragment;

import android.support.design.widget.TabLayout;

/**
 * Tab listener. Only selection is handled, passing the tab index to selectTab. The other two
 * callbacks do nothing.
 */
class NoteAndScheduleTabListener implements TabLayout.b {
	final NoteAndScheduleFragment noteAndScheduleFragment;

    NoteAndScheduleTabListener(NoteAndScheduleFragment fragment) {
        noteAndScheduleFragment = fragment;
	}

	@Override
	public void c(TabLayout.d tab) {
		
	}

	@Override
	public void a(TabLayout.d tab) {
        noteAndScheduleFragment.selectTab(tab.d());
	}

	@Override
	public void b(TabLayout.d tab) {
		
	}
}

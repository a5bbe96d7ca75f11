/*
 * Forwards tab selections to NoteAndScheduleFragment.selectTab using the tab's index; reselecting
 * or leaving a tab does nothing.
 */
package com.belrebex.qoffice.biz.main.fragment;

import android.support.design.widget.TabLayout;

class NoteAndScheduleTabListener implements TabLayout.OnTabSelectedListener {
	final NoteAndScheduleFragment noteAndScheduleFragment;

    NoteAndScheduleTabListener(NoteAndScheduleFragment fragment) {
        noteAndScheduleFragment = fragment;
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {
		
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
        // The index is the tab's position in the TabLayout, counted from 0.
        noteAndScheduleFragment.selectTab(tab.getPosition());
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
		
	}
}

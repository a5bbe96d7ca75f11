/*
 * Keeps the schedule fragment's calendar header, layout and adapter selection in step with the
 * ViewPager page, in both month mode and week mode.
 */
package com.belrebex.qoffice.biz.main.fragment;

import android.support.v4.view.ViewPager;

class SchedulePageChangeListener implements ViewPager.OnPageChangeListener {
    final ScheduleFragment scheduleFragment;

    SchedulePageChangeListener(ScheduleFragment fragment) {
        scheduleFragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // 这个地方需要先清空之前Day的内容
        scheduleFragment.dayScheduleSource.clear();
        // currentPosition is set before the branches because both of them read the month or week
        // list through it.
        scheduleFragment.currentPosition = position;
        // 1: month view, otherwise week view
        if (scheduleFragment.viewMode == 1) {
            // Month mode refreshes the date for the new page, redraws the pager and lays out again
            // for that page's entry in monthList.
            scheduleFragment.refreshDate(scheduleFragment.monthAdapter.getDateAt(position));
            scheduleFragment.viewPager.invalidate();
            scheduleFragment.refreshLayout(scheduleFragment.monthList.get(scheduleFragment.currentPosition));
            // pendingScroll marks a jump to pendingPosition made by code. While it is set,
            // selected pages don't change the adapter selection, and the flag clears only when
            // position equals pendingPosition: with pending 5, position 4 leaves it set and
            // position 5 clears it.
            if (scheduleFragment.pendingScroll == false) {
                scheduleFragment.monthAdapter.selectPosition(scheduleFragment.currentPosition);
            } else {
                if (position == scheduleFragment.pendingPosition) {
                    scheduleFragment.pendingScroll = false;
                }
            }
        } else {
            // Week mode only refreshes the title from weekList; the same pendingScroll rule
            // governs the week adapter.
            scheduleFragment.refreshWeekTitle(scheduleFragment.weekList.get(scheduleFragment.currentPosition));
            if (scheduleFragment.pendingScroll == false) {
                scheduleFragment.weekAdapter.selectPosition(scheduleFragment.currentPosition);
            } else {
                if (position == scheduleFragment.pendingPosition) {
                    scheduleFragment.pendingScroll = false;
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

/*
 * Builds an ACTION_UP touch event and dispatches it to the schedule fragment's moveLayout, placed
 * at mid-screen horizontally and near the top of dateDetailLayout.
 */
package com.belrebex.qoffice.biz.main.fragment;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.uban.R;

class ScheduleTabTouchRunnable implements Runnable {
    final ScheduleFragment scheduleFragment;

    ScheduleTabTouchRunnable(ScheduleFragment fragment) {
        scheduleFragment = fragment;
    }

    @Override
    public void run() {
        int[] location = new int[2];
        scheduleFragment.dateDetailLayout.getLocationOnScreen(location);
        // 创建模拟的TouchEvent
        int screenWidth = AppHelper
                .getScreenWidth(scheduleFragment.getActivity()) / 2;
        // screenWidth already holds half the screen width, so x is the horizontal centre.
        float x = screenWidth;
        // y turns the layout's top on screen into a position below the status bar and title bar,
        // plus 15 px. For example, top 400, status bar 60 and title height 120 give 400 - 60 - 120
        // + 15 = 235.
        float y = location[1]
                - AppHelper.getStatusBarHeight((Context) scheduleFragment.getActivity())
                - scheduleFragment.getResources().getDimension(
                R.dimen.title_height) + 15f;
        // The event takes the current uptime as its down time, an event time 100 ms later and a
        // meta state of 0.
        MotionEvent mockTouchEvent = MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_UP, x,
                y, 0);
        scheduleFragment.moveLayout.dispatchTouchEvent(mockTouchEvent);
    }
}

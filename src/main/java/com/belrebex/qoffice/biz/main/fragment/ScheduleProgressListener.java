/*
 * Shows the schedule fragment's progress dialog with the deleting text when a schedule task starts
 * and hides it when the task finishes.
 */
package com.belrebex.qoffice.biz.main.fragment;

import com.belrebex.qoffice.biz.schedule.ScheduleTaskListener;
import com.belrebex.uban.R;

class ScheduleProgressListener implements ScheduleTaskListener {
    final ScheduleFragment scheduleFragment;

    ScheduleProgressListener(ScheduleFragment fragment) {
        scheduleFragment = fragment;
    }

    @Override
    public void onStart() {
        // Both steps are skipped when the fragment has no activity or its activity is finishing,
        // so a late callback touches no dialog.
        if (scheduleFragment.getActivity() != null && !scheduleFragment.getActivity().isFinishing())
            scheduleFragment.showProgressDialog(scheduleFragment.getString(R.string.deleting), false);
    }

    @Override
    public void onFinish() {
        if (scheduleFragment.getActivity() != null && !scheduleFragment.getActivity().isFinishing())
            scheduleFragment.hideProgressDialog2();
    }
}

/*
 * Opens the detail screen for a tapped entry in the day's schedule list, choosing the screen by
 * the entry's type.
 */
package com.belrebex.qoffice.biz.main.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.framework.vo.calendar.ScheduleVo;
import com.belrebex.qoffice.biz.note.NoteFromMeDetailsActivity;
import com.belrebex.qoffice.biz.note.NoteFromOthersDetailsActivity;
import com.belrebex.qoffice.biz.schedule.AddOrShowScheduleActivity2;

class ScheduleItemClickListener implements AdapterView.OnItemClickListener {
    final ScheduleFragment scheduleFragment;

    ScheduleItemClickListener(ScheduleFragment fragment) {
        scheduleFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as the dayScheduleList index, with no header offset, so
        // the list must match the adapter's rows one to one.
        ScheduleVo vo = scheduleFragment.dayScheduleList.get(position);
        // Type 0 opens the details of a note from others, type 1 the details of a note from me,
        // and type 2 the schedule screen with the whole ScheduleVo; any other type does nothing.
        switch (vo.type) {
            case 0:
                NoteFromOthersDetailsActivity.start(scheduleFragment.getActivity(), vo.id);
                break;
            case 1:
                NoteFromMeDetailsActivity.start(scheduleFragment.getActivity(), vo.id);
                break;
            case 2:
                AddOrShowScheduleActivity2.startWithSchedule(scheduleFragment.getActivity(), vo);
                break;
        }
    }
}

package com.belrebex.qoffice.biz.note;

import android.view.View;
import android.widget.CompoundButton;

import com.belrebex.framework.service.file.DataClick;

class SyncCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final AddNewNoteActivity activity;

    SyncCheckedListener(AddNewNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(!isChecked){
            activity.timePicker.setVisibility(View.GONE);
            activity.alarmTimeLayout.setVisibility(View.GONE);
            activity.dividerThree.setVisibility(View.GONE);
            activity.hasScheduleTime = false;
            activity.checkReleaseState(activity.contentEditText.getText().length());

        } else {
            com.umeng.analytics.MobclickAgent.onEvent(activity, "synchrotoreceiverschedule_click");
            DataClick.onEvent(212);
            activity.alarmTimeLayout.setVisibility(View.VISIBLE);
            activity.dividerThree.setVisibility(View.VISIBLE);
            activity.hasScheduleTime = true;
            activity.checkReleaseState(activity.contentEditText.getText().length());
        }

    }
}

/*
 * Makes the received-note screen's time picker visible when the time button is clicked; hiding it
 * is left to ScheduleSwitchListener when the switch is turned off.
 */
package com.belrebex.qoffice.biz.note;

import android.view.View;

/**
 *     设置时间按钮点击监听
 */
class ShowPanelClickListener implements View.OnClickListener{

    final NoteFromOthersDetailsActivity activity;

    ShowPanelClickListener(NoteFromOthersDetailsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {//弹出时间选择面板
        activity.timePicker.setVisibility(View.VISIBLE);
    }
}

/*
 * Binds the nine views of the new-message settings screen to fields of the activity, and clears
 * those fields again. bind looks up each view by resource id in the given source with
 * findRequiredView, which fails with the quoted description if the id is missing, then casts the
 * view to the field's declared type. No listeners are attached here, because the activity sets all
 * of them itself after binding. unbind sets the same nine fields back to null.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

public class NewMsgSettingActivity$$ViewBinder<T extends NewMsgSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs in a fixed order, one find-then-cast pair per field. The first view that is missing or of
   * the wrong type stops the binding, so the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.switch_btn_new_msg_receive, "field 'btnNewMsgAlert'");
    // castView converts the view to the field's type, here a SwitchButton. The description string
    // only names the field in the failure message.
    target.btnNewMsgAlert = finder.castView(view, R.id.switch_btn_new_msg_receive, "field 'btnNewMsgAlert'");
    view = finder.findRequiredView(source, R.id.switch_btn_new_msg_detail, "field 'btnNewMsgDetail'");
    target.btnNewMsgDetail = finder.castView(view, R.id.switch_btn_new_msg_detail, "field 'btnNewMsgDetail'");
    view = finder.findRequiredView(source, R.id.switch_btn_new_msg__custom_ringtone, "field 'btnNewMsgCustomRingtone'");
    target.btnNewMsgCustomRingtone = finder.castView(view, R.id.switch_btn_new_msg__custom_ringtone, "field 'btnNewMsgCustomRingtone'");
    view = finder.findRequiredView(source, R.id.text_custom_ringtone, "field 'textCustomRingtone'");
    target.textCustomRingtone = finder.castView(view, R.id.text_custom_ringtone, "field 'textCustomRingtone'");
    view = finder.findRequiredView(source, R.id.switch_btn_new_msg__custom_vibrate, "field 'btnNewMsgCustomVibrate'");
    target.btnNewMsgCustomVibrate = finder.castView(view, R.id.switch_btn_new_msg__custom_vibrate, "field 'btnNewMsgCustomVibrate'");
    view = finder.findRequiredView(source, R.id.schedule_notify_switch, "field 'mScheduleNotifySbtn'");
    target.mScheduleNotifySbtn = finder.castView(view, R.id.schedule_notify_switch, "field 'mScheduleNotifySbtn'");
    view = finder.findRequiredView(source, R.id.schedule_time_layout, "field 'mScheduleTimeLayout'");
    target.mScheduleTimeLayout = finder.castView(view, R.id.schedule_time_layout, "field 'mScheduleTimeLayout'");
    // Although its field name says dialog, this is a ChooseType view inside the same layout, and
    // it is looked up like every other view.
    view = finder.findRequiredView(source, R.id.schedule_notify_time_select_dialog, "field 'mNotifyTimeSelectDialog'");
    target.mNotifyTimeSelectDialog = finder.castView(view, R.id.schedule_notify_time_select_dialog, "field 'mNotifyTimeSelectDialog'");
    view = finder.findRequiredView(source, R.id.schedule_notify_time, "field 'mScheduleNotifyTimeTv'");
    target.mScheduleNotifyTimeTv = finder.castView(view, R.id.schedule_notify_time, "field 'mScheduleNotifyTimeTv'");
  }

  /**
   * Clears only the field references. Listeners that the activity attached to these views stay on
   * the views themselves.
   */
  @Override public void unbind(T target) {
    target.btnNewMsgAlert = null;
    target.btnNewMsgDetail = null;
    target.btnNewMsgCustomRingtone = null;
    target.textCustomRingtone = null;
    target.btnNewMsgCustomVibrate = null;
    target.mScheduleNotifySbtn = null;
    target.mScheduleTimeLayout = null;
    target.mNotifyTimeSelectDialog = null;
    target.mScheduleNotifyTimeTv = null;
  }
}

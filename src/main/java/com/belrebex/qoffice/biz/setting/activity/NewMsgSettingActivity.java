/*
 * Settings screen for new-message alerts, message detail, custom ringtone, vibration and a daily
 * schedule notification at a chosen time. Values are read from and written to the inherited helper
 * store under fixed string keys in loadSettings and saveSettings. Each switch gets its own
 * listener object holding this activity. The first load, while HasInit is not yet stored, forces
 * all five switches on. When the screen is destroyed with the schedule switch on, the daily
 * notification is scheduled.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrebex.qoffice.biz.schedule.ScheduleAlarmManager;
import com.belrebex.qoffice.biz.setting.BasicSettingActivity;
import com.belrebex.qoffice.biz.vote.view.ChooseType;
import com.belrebex.qoffice.widget.switchbutton.SwitchButton;
import com.belrebex.uban.R;

public class NewMsgSettingActivity extends BasicSettingActivity {

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, NewMsgSettingActivity.class);
        activity.startActivity(intent);
    }

    @Bind(R.id.switch_btn_new_msg_receive)
    SwitchButton btnNewMsgAlert;
    @Bind(R.id.switch_btn_new_msg_detail)
    SwitchButton btnNewMsgDetail;
    @Bind(R.id.switch_btn_new_msg__custom_ringtone)
    SwitchButton btnNewMsgCustomRingtone;
    @Bind(R.id.text_custom_ringtone)
    TextView textCustomRingtone;
    @Bind(R.id.switch_btn_new_msg__custom_vibrate)
    SwitchButton btnNewMsgCustomVibrate;
    @Bind(R.id.schedule_notify_switch)
    SwitchButton mScheduleNotifySbtn;
    @Bind(R.id.schedule_time_layout)
    RelativeLayout mScheduleTimeLayout;
    @Bind(R.id.schedule_notify_time_select_dialog)
    ChooseType mNotifyTimeSelectDialog;
    @Bind(R.id.schedule_notify_time)
    TextView mScheduleNotifyTimeTv;
    /**
     * The chosen notification time text. It is shown in mScheduleNotifyTimeTv and written under
     * scheduleNotifyTime by saveSettings.
     */
    String notifyTime ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_msg_setting);
        // The default is the sixth entry (index 5) of schedule_daily_notify_time, so that array
        // needs at least six items. This step runs before binding because it touches no views.
        notifyTime =  helper.getString("scheduleNotifyTime", getResources().getStringArray(R.array.schedule_daily_notify_time)[5]);
        // Must follow setContentView, since views are looked up in the activity's content. Every
        // field used below is null until this call.
        ButterKnife.bind(this);
        initBack();
        mNotifyTimeSelectDialog.setTitle(getString(R.string.setting_schedule_notify_time));
        btnNewMsgAlert.setOnCheckedChangeListener(new NewMsgMasterCheckedListener(this));
        btnNewMsgDetail.setOnCheckedChangeListener(new NewMsgDetailCheckedListener(this));
        btnNewMsgCustomRingtone.setOnCheckedChangeListener(new NewMsgRingtoneCheckedListener(this));
        btnNewMsgCustomVibrate.setOnCheckedChangeListener(new NewMsgVibrateCheckedListener(this));
        mScheduleNotifySbtn.setOnCheckedChangeListener(new ScheduleTimeVisibilityListener(this));
        mScheduleTimeLayout.setOnClickListener(new NotifyTimeSelectClickListener(this));
        // Shows the stored or default time before the user picks anything.
        mScheduleNotifyTimeTv.setText(notifyTime);
        // The picker offers the same array the default time came from, so a stored or default
        // value is one of its entries.
        mNotifyTimeSelectDialog.setData(getResources().getStringArray(R.array.schedule_daily_notify_time));
        mNotifyTimeSelectDialog.setPickerListener(new ScheduleNotifyTimeCallback(this));
        // The ringtone label is the concatenation of three string resources, in this order.
        StringBuffer str = new StringBuffer().append(getResources().getString(R.string.message_play))
                .append(getResources().getString(R.string.app_name))
                .append(getResources().getString(R.string.ringtone));
        textCustomRingtone.setText(str.toString());

    }

    @Override
    protected void loadSettings() {
        btnNewMsgAlert.setChecked(helper.getBoolean("NewMsgAlert"));
        btnNewMsgDetail.setChecked(helper.getBoolean("NewMsgDetail"));

        // When the key has never been written, the schedule switch defaults to on. A stored false
        // is respected.
        if (!helper.contains("scheduleNotifySwitch")) {
            mScheduleNotifySbtn.setChecked(true);
        } else {
            mScheduleNotifySbtn.setChecked(helper.getBoolean("scheduleNotifySwitch"));
            
        }

        // Ringtone and vibrate are stored as ints with inverted meaning: 0 means on and any other
        // value means off. saveSettings writes 0 for on and 1 for off.
        btnNewMsgCustomRingtone.setChecked(helper.getInt("NewMsgCustomRingtone") == 0);
        btnNewMsgCustomVibrate.setChecked(helper.getInt("NewMsgCustomVibrate") == 0);

        // On the first load, this overrides everything read above and turns all five switches on.
        // It then stores HasInit so later loads use the saved values. The switch states themselves
        // are only persisted when saveSettings runs.
        if (isSwitchOn()) {
            btnNewMsgAlert.setChecked(true);
            btnNewMsgDetail.setChecked(true);
            mScheduleNotifySbtn.setChecked(true);
            btnNewMsgCustomRingtone.setChecked(true);
            btnNewMsgCustomVibrate.setChecked(true);
            helper.putBoolean("HasInit", true);
        }
    }

    @Override
    protected void saveSettings() {
        helper.putBoolean("NewMsgAlert", btnNewMsgAlert.isChecked());
        helper.putBoolean("NewMsgDetail", btnNewMsgDetail.isChecked());
        helper.putInt("NewMsgCustomRingtone", btnNewMsgCustomRingtone.isChecked() ? 0 : 1);
        // Same encoding as the ringtone line: unchecked gives 1 and checked gives 0.
        helper.putInt("NewMsgCustomVibrate", !btnNewMsgCustomVibrate.isChecked() ? 1 : 0);
        helper.putBoolean("scheduleNotifySwitch", mScheduleNotifySbtn.isChecked());
        helper.putString("scheduleNotifyTime",notifyTime);
    }

    @Override
    protected boolean isSwitchOn() {
        return !helper.getBoolean("HasInit");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the on state triggers anything here. Turning the switch off schedules nothing and
        // cancels nothing in this method.
        if (mScheduleNotifySbtn.isChecked()) {
            ScheduleAlarmManager.getInstance().scheduleDailyNotify(this);
        }
    }

}

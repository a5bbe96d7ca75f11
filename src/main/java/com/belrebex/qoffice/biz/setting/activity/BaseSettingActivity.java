/*
 * Hosts the basic call and message settings: call-assistant, earphone and double-card switches,
 * plus rows that show the message-signature and IP-dial state and open their own screens.
 * loadSettings reads stored values through helper and PreferenceStore into the views. saveSettings
 * writes only the call-assistant and earphone switches back through helper, while the double-card
 * switch is read in onCreate and left to its change listener. isSwitchOn is judged from the
 * signature text that loadSettings has just set, and when it is true loadSettings rewrites several
 * stored flags.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.qoffice.biz.setting.BasicSettingActivity;
import com.belrebex.qoffice.widget.switchbutton.SwitchButton;
import com.belrebex.uban.R;
import com.umeng.analytics.MobclickAgent;

public class BaseSettingActivity extends BasicSettingActivity {

    @Bind(R.id.switch_btn_call_assistant)
    SwitchButton btnCallAssistant;

    @Bind(R.id.switch_btn_earphone)
    SwitchButton btnEarphone;

    @Bind(R.id.switch_btn_double_card)
    SwitchButton btnDoubleCard;

    @Bind(R.id.tvMsgSign)
    TextView tvMsgSign;

    @Bind(R.id.tv_ip_setting)
    TextView tvIpSetting;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, BaseSettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_setting);
        ButterKnife.bind(this);
        initBack();
        // The stored double-card value is applied before any listener is attached, so this
        // setChecked runs while the switch has no change listener.
        btnDoubleCard.setChecked(PreferenceStore.getInstance().getBoolean("doublecard"));
        btnCallAssistant.setOnCheckedChangeListener(new CallAssistantCheckListener(this));
        btnDoubleCard.setOnCheckedChangeListener(new DoubleCardCheckListener(this));
    }

    @OnClick(R.id.msg_sign_layout)
    void goMsgSignSetting() {
        MobclickAgent.onEvent(this, "smssignaturesetting_click");
        DataClick.onEvent(504);
        MsgSignSettingActivity.start(this);
    }

    @OnClick(R.id.clear_layout)
    void goClearCache() {
        ClearCacheActivity.start(this);
    }

    @OnClick(R.id.ip_call_container)
    void goIpCall() {
        IPSettingActivity.start(this);
        MobclickAgent.onEvent(this, "ipdialsetting_click");
        DataClick.onEvent(505);
    }

    @Override
    protected void loadSettings() {
        btnCallAssistant.setChecked(helper.getBooleanWithDefault("CallAssistant", true));
        // When msg_sign is true the custom signature is shown exactly as stored, even if it is
        // empty; when msg_sign is false the close label is shown.
        tvMsgSign.setText(helper.getBoolean("msg_sign") ? helper.getString("MsgSignCustom") : getString(R.string.close));
        tvIpSetting.setText(
            PreferenceStore.getInstance().getBoolean("IpState") ? getResources().getString(R.string.open)
                : getResources().getString(R.string.close));
        btnEarphone.setChecked(helper.getBoolean("EarPhone"));
        // Example: msg_sign true with an empty MsgSignCustom leaves tvMsgSign empty, so isSwitchOn
        // returns true. The block then stores msg_sign and IpState as false, sets MsgGroup, checks
        // call assistant, unchecks earphone, and puts the close label into the empty text view.
        if (isSwitchOn()) {
            helper.putString("MsgGroup", getString(R.string.setting_msg_group_phone_advance));
            helper.putBoolean("msg_sign", false);
            helper.putBoolean("IpState", false);
            btnCallAssistant.setChecked(true);
            btnEarphone.setChecked(false);
            setTextIfEmpty(tvMsgSign, getString(R.string.close));
        }
    }

    @Override
    protected void saveSettings() {
        helper.putBoolean("CallAssistant", btnCallAssistant.isChecked());
        helper.putBoolean("EarPhone", btnEarphone.isChecked());
    }

    @Override
    protected boolean isSwitchOn() {
        // isEmpty is true for both null and empty text, so the result depends only on what
        // loadSettings last put into tvMsgSign.
        return TextUtils.isEmpty(tvMsgSign.getText());
    }
}

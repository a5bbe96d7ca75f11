/*
 * Holds a message-signature switch and a custom signature text, stored through the helper under
 * msg_sign and MsgSignCustom. onCreate binds the views and attaches listeners to the switch and
 * the signature container. loadSettings applies the stored values, and saveSettings writes both
 * back.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrebex.qoffice.biz.setting.BasicSettingActivity;
import com.belrebex.qoffice.widget.switchbutton.SwitchButton;
import com.belrebex.uban.R;

public class MsgSignSettingActivity extends BasicSettingActivity {
    @Bind(R.id.switch_btn_msg_sign)
    SwitchButton btnMsgSign;
    @Bind(R.id.etMsgSign)
    EditText etMsgSign;
    @Bind(R.id.setting_msg_group_virtual_advance)
    RelativeLayout mySignContainer;

    public static void start(Activity activity){
        activity.startActivity(new Intent(activity,MsgSignSettingActivity.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_sign_setting);
        ButterKnife.bind(this);
        initBack();
        btnMsgSign.setOnCheckedChangeListener(new MsgSignCheckedListener(this));
        mySignContainer.setOnClickListener(new MsgSignClickListener(this));
    }


    @Override
    protected void loadSettings() {
        // When the setting is off, the field is disabled and dimmed to half opacity. The stored
        // text is shown in either case.
        if(helper.getBoolean("msg_sign")) {
            btnMsgSign.setChecked(true);
            //开启状态，设置输入框可编辑
            etMsgSign.setEnabled(true);
        } else {
            btnMsgSign.setChecked(false);
            //关闭状态，设置输入框不可编辑，有透明度
            etMsgSign.setEnabled(false);
            etMsgSign.setAlpha(0.5f);
        }
        etMsgSign.setText(helper.getString("MsgSignCustom"));
    }

    @Override
    protected void saveSettings() {
        // The text is saved even with the switch off, so the signature survives turning it off and
        // on.
        helper.putBoolean("msg_sign",btnMsgSign.isChecked());
        helper.putString("MsgSignCustom", etMsgSign.getText().toString());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden each time the screen loses the foreground.
        hideKeyBoard();
    }
}

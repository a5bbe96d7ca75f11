/*
 * Keeps one of two group message options, shown by which of two check images is visible. The
 * choice is stored through the inherited helper under "MsgGroup". Each click handler shows one
 * image and hides the other, so after either runs exactly one is visible.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.qoffice.biz.setting.BasicSettingActivity;
import com.belrebex.uban.R;

public class GroupMsgSettingActivity extends BasicSettingActivity {
    @Bind(R.id.btn_check_long_num)
    ImageView btnLongAdvance;
    @Bind(R.id.btn_check_short_num)
    ImageView btnShortAdvance;

    public static void start(Activity from) {
        from.startActivity(new Intent(from, GroupMsgSettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.group_msg_setting);
        ButterKnife.bind(this);
        initBack();


    }

    @OnClick(R.id.setting_msg_group_phone_advance)
    void setLongNumAdvanced() {
        btnLongAdvance.setVisibility(View.VISIBLE);
        btnShortAdvance.setVisibility(View.GONE);
    }

    @OnClick(R.id.setting_msg_group_virtual_advance)
    void setShortNumAdvanced() {
        btnLongAdvance.setVisibility(View.GONE);
        btnShortAdvance.setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadSettings() {
        // The stored value is compared with the virtual-option label text. A missing value, or any
        // other string, selects the phone option.
        if (getString(R.string.setting_msg_group_virtual_advance).equals(helper.getValue("MsgGroup"))) {
            setShortNumAdvanced();
        } else {
            setLongNumAdvanced();
        }
    }

    @Override
    protected void saveSettings() {
        // isShown() needs the image and all of its ancestors to be visible, so any state in which
        // the long check is not on screen saves the virtual label.
        if (btnLongAdvance.isShown()) {
            helper.setValue("MsgGroup", getString(R.string.setting_msg_group_phone_advance));
        } else {
            helper.setValue("MsgGroup", getString(R.string.setting_msg_group_virtual_advance));
        }
    }
}

/*
 * Main settings menu. Each row opens a sub-screen, share opens the share screen and records two
 * analytics events, and logout asks for confirmation first. loadSettings refreshes the red dots
 * from the stored contactsSetting object and from UpgradeUtil, while saveSettings stores nothing.
 * The public logout method logs the account out and then broadcasts a LogoutEvent on the default
 * EventBus.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.event.LogoutEvent;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.service.upgrade.UpgradeUtil;
import com.belrebex.framework.vo.contacts.ContactsSettingVO;
import com.belrebex.mail.activity.setting.MailSetting;
import com.belrebex.qoffice.biz.setting.BasicSettingActivity;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

public class SettingActivity extends BasicSettingActivity {
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    @Bind(R.id.contacts_red_dot)
    View redDotView;
    @Bind(R.id.app_red_dot)
    View appDotView;

    private CommonDialog dialog;
    private ContactsSettingVO contactsSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        ButterKnife.bind(this);
        initBack();
    }

    @Override
    protected void loadSettings() {
        refreshRedDots();
    }

    /**
     * Only ever sets the dots to VISIBLE and never hides them. A dot hidden initially stays hidden
     * until its condition holds, and once shown it stays shown for this view's life.
     */
    private void refreshRedDots() {
        contactsSetting = PreferenceStore.getInstance().getObject("contactsSetting", ContactsSettingVO.class);
        // A missing stored object is replaced by a fresh ContactsSettingVO, so isHasNew can always
        // be called.
        if (contactsSetting == null) {
            contactsSetting = new ContactsSettingVO();
        }
        if (contactsSetting.isHasNew()) {
            redDotView.setVisibility(View.VISIBLE);
        }

        if (UpgradeUtil.showUpgradeRedDot()) {
            appDotView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This menu has no editable values, so there is nothing to persist.
     */
    @Override
    protected void saveSettings() {

    }


    @OnClick(R.id.base_setting_layout)
    void goBaseSetting() {
        BaseSettingActivity.start(this);
    }

    @OnClick(R.id.safe_setting_layout)
    void goSafeSetting() {
        SecurityActivity.launch(this);
    }

    @OnClick(R.id.new_msg_setting_layout)
    void goNewMsgSetting() {
        NewMsgSettingActivity.launch(this);
    }

    @OnClick(R.id.contacts_setting_layout)
    void goContactsSetting() {
        ContactsSettingActivity.start(this);
    }

    @OnClick(R.id.mail_setting_layout)
    void goMailSetting() {
        MailSetting.start(this);
    }

    @OnClick(R.id.about_setting_layout)
    void goAboutSetting() {
        AboutActivity.start(this);
    }

    @OnClick(R.id.scan_share)
    void share() {
        ShareActivity.start(this);
        // Records the tap with two separate analytics calls: a named event, then a numeric code
        // passed as given.
        com.umeng.analytics.MobclickAgent.onEvent(this, "qrcodeshare_click");
        DataClick.onEvent(511);
    }

    @OnClick(R.id.logout_layout)
    void goLogout() {
        // A new dialog is created on every tap, and the field keeps only the latest. The confirm
        // listener receives this activity.
        dialog = new CommonDialog(this, new SettingLogoutConfirmListener(this));
        dialog.setTitle(getString(R.string.logout_notice));
        // Inflated with a null parent; the layout root must be a TextView for the cast to succeed.
        TextView textView = (TextView) View.inflate(this, R.layout.dialog_text_view, null);
        textView.setText(getString(R.string.logout_content));
        dialog.setContent(textView);
        dialog.show();
    }

    /**
     * Posts LogoutEvent only after AccountManager's logout call returns, so subscribers run after
     * it.
     */
    public void logout() {
        AccountManager.getInstance().logout();
        EventBus.getDefault().post(new LogoutEvent());
    }
}

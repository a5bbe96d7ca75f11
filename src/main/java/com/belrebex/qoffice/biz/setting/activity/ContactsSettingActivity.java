/*
 * Shows and stores the contacts settings: the auto-update and Wi-Fi-only switches, the display and
 * sort labels, and the last update and backup times, plus entry points to a manual sync, the
 * sub-settings screens and a backup dialog. All settings live in one ContactsSettingVO under the
 * "contactsSetting" key. loadSettings reads that object into settingVo and redraws the views from
 * it, and applyOption writes it back. A ContactsSyncEvent, handled on the main thread, clears the
 * new-data flag, records the time on success and redraws through loadSettings.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevio.freeza.util.PreferenceStore;
import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.event.ContactsSyncEvent;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.vo.contacts.ContactsSettingVO;
import com.belrebex.qoffice.YbApplication;
import com.belrebex.qoffice.biz.contacts.cloudcontact.CloudAddressBookActivity;
import com.belrebex.qoffice.biz.setting.BasicSettingActivity;
import com.belrebex.qoffice.util.DateUtils;
import com.belrebex.qoffice.util.TimeFormatter;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.qoffice.widget.switchbutton.SwitchButton;
import com.belrebex.uban.R;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.Date;

/**
 * 通讯录设置（更新通讯录、手机通讯录信息）
 *
 */

public class ContactsSettingActivity extends BasicSettingActivity {

    @Bind(R.id.tvContactsUpgradeTime)
    TextView tvTime;
    @Bind(R.id.switch_btn_contacts_auto)
    SwitchButton btnAutoUpgrade;
    @Bind(R.id.switch_btn_contacts_wifi)
    SwitchButton btnWifi;
    @Bind(R.id.tvContactsDisplay)
    TextView tvContactsDisplay;
    @Bind(R.id.tvContactsSort)
    TextView tvContactsSort;
    @Bind(R.id.contacts_red_dot)
    View redDotView;

    @Bind(R.id.pb_loading)
    View pdLoading;

    @Bind(R.id.backup_progress_arrow)
    ImageView backupArrow;
    @Bind(R.id.backup_loading)
    ProgressBar progressBar;

    @Bind(R.id.contact_back_time)
    TextView mBackTimeView;

    /**
     * Working copy of the stored settings; each loadSettings call replaces it, and applyOption
     * saves it.
     */
    ContactsSettingVO settingVo;

    /**
     * While true, the backup row shows a toast instead of opening the confirmation dialog.
     */
    boolean backingUp = false;

    public static void start(Activity from) {
        from.startActivity(new Intent(from, ContactsSettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts_setting);
        ButterKnife.bind(this);
        // This registration pairs with the unregister in onDestroy; in between, the bus delivers
        // ContactsSyncEvent to onEventMainThread.
        EventBus.getDefault().register(this);
        initBack();

        btnWifi.setOnCheckedChangeListener(new WifiCheckedListener(this));
        btnAutoUpgrade.setOnCheckedChangeListener(new AutoUpgradeCheckedListener(this));

        // While the contact manager's update has not ended, the spinner shows and the red dot
        // stays hidden, so the two never appear together.
        if (DatabaseManager.getInstance().getContactManager().hasUpdateEnd()) {
            pdLoading.setVisibility(View.GONE);
        } else {
            pdLoading.setVisibility(View.VISIBLE);
            redDotView.setVisibility(View.GONE);
        }

        // A stored value of 0 counts as no backup yet and leaves the view as the layout declares
        // it. Any other value is read as milliseconds and formatted into the last-backup text.
        long time = PreferenceStore.getInstance().getLong("contact_backup_time");
        if (time != 0) {
            mBackTimeView.setVisibility(View.VISIBLE);
            Date date = new Date(time);
            String timeStr = DateUtils.chineseDateTimeFormat.format(date);
            mBackTimeView.setText(getString(R.string.last_contact_backup, timeStr));
        }

    }

    /**
     * 更新通讯录
     */
    @OnClick(R.id.setting_upgrade_contacts)
    void upgradeContacts() {
        // Both analytics events are recorded before the sync request, so they count taps, not
        // finished syncs.
        MobclickAgent.onEvent(this, "contactlist_update");
        DataClick.onEvent(510);
        // The true argument asks for a sync started by the user; the result comes back through
        // ContactsSyncCallback and a ContactsSyncEvent.
        ServiceManager.getInstance().getContactManager().syncContacts(true, new ContactsSyncCallback(this));
    }

    /**
     * 通讯录显示设置
     */
    @OnClick(R.id.setting_contacts_display)
    void goContactsDisplaySetting() {
        ContactsDisplaySettingActivity.start(this);
    }

    /**
     * 通讯录排序设置
     */
    @OnClick(R.id.setting_contacts_sort)
    void goContactsSortSetting() {
        ContactsSortSettingActivity.start(this);
    }

    /**
     * 手机通讯录设置
     */
    @OnClick(R.id.setting_contacts_cloud)
    void goContactCloudSetting() {
        CloudAddressBookActivity.start(this);
    }

    /**
     * 备份联系人
     */
    @OnClick(R.id.setting_backup_mobile_phone)
    void goBackupContactSetting() {
        showBackupDialog();
    }

    /**
     * Confirming the dialog goes to BackupConfirmListener, which is given this activity.
     */
    private void showBackupDialog() {
        if (backingUp) {
            showToast(getString(R.string.backuping));
        } else {
            TextView text = (TextView) LayoutInflater.from(this).inflate(R.layout.dialog_text_view, null);
            text.setText(getString(R.string.is_backup_phone_contact_desc, getString(R.string.app_name)));

            CommonDialog dialog = new CommonDialog(this, new BackupConfirmListener(this));
            dialog.setView(text);
            dialog.setTitle(getString(R.string.is_backup_phone_contact));
            dialog.setConfirmText(getString(R.string.backup));
            dialog.show();
        }
    }

    @Override
    protected void loadSettings() {

        // ContactsSortSettingActivity reads and writes the same key, so a sort choice stored there
        // shows up here.
        settingVo = PreferenceStore.getInstance().getObject("contactsSetting", ContactsSettingVO.class);
        if (settingVo == null) {//第一次运行文件
            settingVo = new ContactsSettingVO();
        }

        // A pending new-data flag wins over the loading spinner: the dot is shown and the spinner
        // hidden.
        if (settingVo.isHasNew()) {
            redDotView.setVisibility(View.VISIBLE);
            pdLoading.setVisibility(View.GONE);
        }

        btnAutoUpgrade.setChecked(settingVo.isAutoUpdate());
        btnWifi.setChecked(settingVo.isOnlyWifiUpdate());

        if (settingVo.getLastUpdateTime() > 0) {
            tvTime.setText(getString(R.string.setting_contacts_upgrade_tips, TimeFormatter.formatMinuteDateTime(settingVo.getLastUpdateTime())));
        }

        // Only 0 selects the department_advance text; every other value selects employee_advance.
        if (settingVo.getDisplayAdvance() == 0) {
            tvContactsDisplay.setText(getString(R.string.setting_contacts_display_department_advance));
        } else {
            tvContactsDisplay.setText(getString(R.string.setting_contacts_display_employee_advance));
        }

        // Only 1 selects the name label; every other value, including the 0 the sort screen
        // stores, shows the admin label.
        if (settingVo.getSort() == 1) {
            tvContactsSort.setText(getString(R.string.setting_contacts_sort_name));
        } else {
            tvContactsSort.setText(getString(R.string.setting_contacts_sort_admin));
        }


    }

    @Override
    protected void saveSettings() {
        applyOption(3);
    }

    /**
     * type chooses which switch is copied into settingVo: 1 copies auto-update, 2 copies
     * Wi-Fi-only, and 3 copies both. The object is stored for every type, so applyOption(2) saves
     * the new Wi-Fi value next to the auto-update value as last loaded. settingVo must already be
     * set by loadSettings.
     */
    void applyOption(int type) {
        if (type == 1 || type == 3) {
            settingVo.setAutoUpdate(btnAutoUpgrade.isChecked());
        }

        if (type == 2 || type == 3) {
            settingVo.setOnlyWifiUpdate(btnWifi.isChecked());
        }
        PreferenceStore.getInstance().putObject("contactsSetting", settingVo);
    }


    /**
     * EventBus calls this on the main thread while the activity is registered, so views can be
     * changed directly.
     */
    public void onEventMainThread(ContactsSyncEvent vo) {
        pdLoading.setVisibility(View.GONE);

        // This local shadows the field and is read fresh from the store, so the update is applied
        // to the last saved settings. loadSettings then replaces the field and redraws every view,
        // so switch states not yet saved through applyOption are reset to the stored ones.
        ContactsSettingVO settingVo =
                PreferenceStore.getInstance().getObject("contactsSetting", ContactsSettingVO.class);
        if (settingVo == null) {//第一次运行文件
            settingVo = new ContactsSettingVO();
        }
        // The new-data flag is cleared even when the sync failed. Only a successful sync records
        // the time and shows the toast, which uses the application context.
        settingVo.setHasNew(false);
        if (vo.success) {
            settingVo.setLastUpdateTime(System.currentTimeMillis());
            ToastUtils.showToast(YbApplication.getInstance(), getString(R.string.contact_update_success));
        }
        PreferenceStore.getInstance().putObject("contactsSetting", settingVo);
        loadSettings();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}

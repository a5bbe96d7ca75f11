/*
 * Lets the user choose how contacts are sorted, by name (stored as 1) or in admin order (stored as
 * 0), with a check mark beside the chosen row. loadSettings reads the shared "contactsSetting"
 * object and replays the matching click handler to draw the choice. The handlers change settingVo
 * in memory, and saveSettings writes the object back.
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

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.vo.contacts.ContactsSettingVO;
import com.belrebex.qoffice.biz.setting.BasicSettingActivity;
import com.belrebex.uban.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 通讯录排序设置
 *
 */

public class ContactsSortSettingActivity extends BasicSettingActivity {
    @Bind(R.id.btn_check_name)
    ImageView btnSortName;
    @Bind(R.id.btn_check_admin)
    ImageView btnSortAdmin;

    /**
     * Null until loadSettings runs; both click handlers write into it, so loadSettings must run
     * first.
     */
    private ContactsSettingVO settingVo;

    public static void start(Activity from) {
        from.startActivity(new Intent(from, ContactsSortSettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.contacts_sort_setting);
        ButterKnife.bind(this);
        initBack();
    }

    @OnClick(R.id.setting_contacts_sort_name)
    void setSortName() {
        btnSortName.setVisibility(View.VISIBLE);
        btnSortAdmin.setVisibility(View.GONE);
        settingVo.setSort(1);
        MobclickAgent.onEvent(this, "contactlist_firstletter");
        DataClick.onEvent(506);
    }

    @OnClick(R.id.setting_contacts_sort_admin)
    void setSortAdmin() {
        btnSortAdmin.setVisibility(View.VISIBLE);
        btnSortName.setVisibility(View.GONE);
        settingVo.setSort(0);
        MobclickAgent.onEvent(this, "contactlist_defaultsort");
        DataClick.onEvent(507);
    }

    @Override
    protected void loadSettings() {
        settingVo = PreferenceStore.getInstance().getObject("contactsSetting", ContactsSettingVO.class);
        if (settingVo == null)//第一次运行文件
        {
            settingVo = new ContactsSettingVO();
        }

        // Any stored value other than 1 is shown as admin order. Replaying a handler here also
        // sends that handler's analytics events and sets the same value again.
        if (settingVo.getSort() == 1) {
            setSortName();
        } else {
            setSortAdmin();
        }
    }

    @Override
    protected void saveSettings() {
        // The whole object is stored, so every other field read at load time is written back as it
        // was.
        PreferenceStore.getInstance().putObject("contactsSetting", settingVo);
    }
}

/*
 * Lets the user choose whether the contact list leads with departments or with employees.
 * loadSettings reads a ContactsSettingVO from PreferenceStore, or creates a fresh one, and shows
 * the check mark for its displayAdvance. Each row tap moves the check mark and changes the
 * in-memory value, and saveSettings writes the object back under the same key. The choice lives in
 * contactsSetting between load and save.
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

public class ContactsDisplaySettingActivity extends BasicSettingActivity {

    @Bind(R.id.btn_check_department)
    ImageView btnDepartmentAdvance;

    @Bind(R.id.btn_check_employee)
    ImageView btnEmployeeAdvance;

    /**
     * This stays null until loadSettings runs, and both show methods write into it, so they rely
     * on loadSettings having run first.
     */
    private ContactsSettingVO contactsSetting;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ContactsDisplaySettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts_display_setting);
        ButterKnife.bind(this);
        initBack();
    }

    @OnClick(R.id.setting_contacts_display_department)
    void departmentAdvance() {
        showDepartmentAdvance();
        MobclickAgent.onEvent(this, "contactlist_sectionfirst");
        DataClick.onEvent(508);
    }

    @OnClick(R.id.setting_contacts_display_employee)
    void employeeAdvance() {
        showEmployeeAdvance();
        MobclickAgent.onEvent(this, "contactlist_employeefirst");
        DataClick.onEvent(509);
    }

    @Override
    protected void loadSettings() {
        contactsSetting = PreferenceStore.getInstance().getObject("contactsSetting",
                ContactsSettingVO.class);
        if (contactsSetting == null) {
            contactsSetting = new ContactsSettingVO();
        }
        // Only 0 selects department; any other value, such as 2, selects employee, and
        // showEmployeeAdvance then stores 1.
        if (contactsSetting.getDisplayAdvance() == 0) {
            showDepartmentAdvance();
        } else {
            showEmployeeAdvance();
        }
    }

    /**
     * Each show method makes one check mark visible and hides the other, so exactly one is visible
     * after either call.
     */
    private void showDepartmentAdvance() {
        btnDepartmentAdvance.setVisibility(View.VISIBLE);
        btnEmployeeAdvance.setVisibility(View.GONE);
        contactsSetting.setDisplayAdvance(0);
    }

    private void showEmployeeAdvance() {
        btnEmployeeAdvance.setVisibility(View.VISIBLE);
        btnDepartmentAdvance.setVisibility(View.GONE);
        contactsSetting.setDisplayAdvance(1);
    }

    @Override
    protected void saveSettings() {
        // Writes the whole object, including the choice made by the latest row tap.
        PreferenceStore.getInstance().putObject("contactsSetting", contactsSetting);
    }
}

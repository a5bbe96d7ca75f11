/*
 * Opens OrgStructActivity for the organisation unit that a tapped row represents, after logging
 * two analytics events.
 */
package com.belrebex.qoffice.biz.main.fragment;

import android.content.Intent;
import android.view.View;

import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.vo.contacts.BranchVo;
import com.belrebex.qoffice.biz.contacts.OrgStructActivity;
import com.umeng.analytics.MobclickAgent;

class DepartmentClickListener implements View.OnClickListener {
    final ContactsFragment contactsFragment;
    final boolean isDepartment;

    DepartmentClickListener(ContactsFragment fragment, boolean z) {
        contactsFragment = fragment;
        isDepartment = z;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(contactsFragment.context, "department_click");

        DataClick.onEvent(304);
        // The row's tag must hold a BranchVo; a view without one fails either at the cast or at
        // the field reads.
        BranchVo vo = (BranchVo) v.getTag();
        Intent intent = new Intent(contactsFragment.context, OrgStructActivity.class);
        intent.putExtra("orgId", vo.orgId);
        intent.putExtra("departmentId", vo.departmentId);
        intent.putExtra("name", vo.name);
        // isDepartment is fixed for each listener, so rows that need different flags need separate
        // listener instances.
        intent.putExtra("isDepartment", isDepartment);
        contactsFragment.startActivity(intent);
    }
}

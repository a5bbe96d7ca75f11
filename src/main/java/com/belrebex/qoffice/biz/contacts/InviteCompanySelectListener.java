/*
 * Item listener for the company picker on the invite screen. Picking a different company switches
 * the activity's orgId, tells the adapter, stores the choice and reloads the inactive users.
 */
package com.belrebex.qoffice.biz.contacts;

import android.view.View;
import android.widget.AdapterView;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.vo.common.CompanyVo;
import com.belrebex.qoffice.widget.dialog.ListDialog;

import java.util.List;

class InviteCompanySelectListener implements AdapterView.OnItemClickListener {
  final InviteActivity activity;

  final ListDialog dialog;

  final List companies;

  InviteCompanySelectListener(InviteActivity activity, ListDialog dialog, List companies) {
    this.activity = activity;
    this.dialog = dialog;
    this.companies = companies;
  }

  @Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    dialog.dismiss();
    // The position indexes companies directly, so the list must hold CompanyVo entries in the same
    // order as the dialog's rows.
    CompanyVo company = ((CompanyVo) companies.get(position));
    // Choosing the company already in use only closes the dialog, with no reload.
    if (activity.orgId != company.getOrgId()) {
      activity.orgId = company.getOrgId();
      activity.adapter.setOrgId(activity.orgId);
      // The choice is saved under "invite_orgid", so later visits can start from the same company.
      PreferenceStore.getInstance().put("invite_orgid", activity.orgId);
      activity.loadUnactiveUsers();
    }
  }
}

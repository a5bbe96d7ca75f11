/*
 * Switches the disk home screen to the organization picked in the company dialog. It stores that
 * organization as current, dismisses the dialog, clears the fragment stack and rebuilds both pager
 * pages.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.contacts.OrgAndBranchVO;
import com.belrebex.qoffice.biz.clouddisk.fragment.DiskHomeFragment;
import com.belrebex.qoffice.biz.clouddisk.fragment.DiskShareFragment;
import com.belrebex.qoffice.widget.dialog.OrgBranchAdapter;

class DiskHomeOrgSwitchListener implements AdapterView.OnItemClickListener {
    final DiskHomeActivity activity;

    DiskHomeOrgSwitchListener(DiskHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        OrgAndBranchVO item = (OrgAndBranchVO) ((OrgBranchAdapter) parent.getAdapter()).getItem(position);
        AccountManager.getInstance().setCurrentOrgId(item.organizationVo.id);

        activity.companyDialog.dismiss();
        activity.fragmentStack.clear();
        // Both pages are rebuilt from scratch, with the home page given a null directory.
        // notifyDataSetChanged then makes the pager pick up the replacements.
        activity.pagerAdapter.replaceFragment(0, DiskHomeFragment.newInstance(null));
        activity.pagerAdapter.replaceFragment(1, new DiskShareFragment());
        activity.pagerAdapter.notifyDataSetChanged();
    }
}

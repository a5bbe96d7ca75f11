/*
 * Switches the directory picker to the organization chosen in the company dialog. It updates the
 * title, stores the organization as current and clears the fragment stack. It then replaces the
 * content area with a fresh SelectDirFragment and dismisses the dialog.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;
import com.belrebex.framework.vo.contacts.OrgAndBranchVO;
import com.belrebex.qoffice.biz.clouddisk.fragment.SelectDirFragment;
import com.belrebex.qoffice.widget.dialog.OrgBranchAdapter;
import com.belrebex.uban.R;

class DiskSelectDirOrgSwitchListener implements AdapterView.OnItemClickListener {
    final DiskSelectDirActivity activity;

    DiskSelectDirOrgSwitchListener(DiskSelectDirActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        OrgAndBranchVO item = (OrgAndBranchVO) ((OrgBranchAdapter) parent.getAdapter()).getItem(position);

        activity.titleView.setText(item.organizationVo.name);

        // The org id is stored before the new fragment is built, so anything that fragment reads
        // from AccountManager sees the chosen organization.
        AccountManager.getInstance().setCurrentOrgId(item.organizationVo.id);

        activity.fragmentStack.clear();
        activity.transaction = null;
        // A new transaction is begun because a FragmentTransaction that has already been committed
        // cannot be reused.
        activity.transaction = activity.fragmentManager.beginTransaction();
        SelectDirFragment fragment = SelectDirFragment.newInstance((UploadInfoVo) null, true);
        activity.transaction.replace(R.id.content, fragment);
        activity.transaction.commit();
        activity.companyDialog.dismiss();
    }
}

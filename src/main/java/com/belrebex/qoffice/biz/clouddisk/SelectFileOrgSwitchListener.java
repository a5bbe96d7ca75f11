/*
 * Handles an organization chosen from the file picker's first-run dialog. It stores the
 * organization as current, clears the directory stack and replaces the content area with a fresh
 * SelectDirFragment in a new transaction. It then resets the title and closes the dialog.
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

class SelectFileOrgSwitchListener implements AdapterView.OnItemClickListener {
    final SelectFileForIMActivity activity;

    SelectFileOrgSwitchListener(SelectFileForIMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        OrgAndBranchVO item = (OrgAndBranchVO) ((OrgBranchAdapter) parent.getAdapter()).getItem(position);
        AccountManager.getInstance().setCurrentOrgId(item.organizationVo.id);

        activity.dirStack.clear();
        activity.fragmentTransaction = null;
        activity.fragmentTransaction = activity.fragmentManager.beginTransaction();
        // The second argument is false here, while the directory picker's org switch passes true.
        SelectDirFragment fragment = SelectDirFragment.newInstance((UploadInfoVo) null, false);
        activity.fragmentTransaction.replace(R.id.content, fragment);
        activity.fragmentTransaction.commit();
        // The title is reset to the default rather than set to the organization name, unlike the
        // title-bar org switch.
        activity.setDefaultTitle();
        activity.firstRunOrgDialog.dismiss();
    }
}

/*
 * Handles an organization chosen from the file picker's title-bar switch dialog. It stores the
 * organization as current, shows its name in the title and clears the directory stack. It then
 * loads a fresh SelectDirFragment in a new transaction before closing the dialog.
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

class SelectFileOrgTitleListener implements AdapterView.OnItemClickListener {
    final SelectFileForIMActivity activity;

    SelectFileOrgTitleListener(SelectFileForIMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        OrgAndBranchVO item = (OrgAndBranchVO) ((OrgBranchAdapter) parent.getAdapter()).getItem(position);
        AccountManager.getInstance().setCurrentOrgId(item.organizationVo.id);
        activity.titleView.setText(item.organizationVo.name);

        activity.dirStack.clear();
        // A new transaction is begun on each switch because a FragmentTransaction that has been
        // committed cannot be committed again.
        activity.fragmentTransaction = null;
        activity.fragmentTransaction = activity.fragmentManager.beginTransaction();
        SelectDirFragment fragment = SelectDirFragment.newInstance((UploadInfoVo) null, false);
        activity.fragmentTransaction.replace(R.id.content, fragment);
        activity.fragmentTransaction.commit();
        // This closes orgSwitchDialog; the first-run variant closes firstRunOrgDialog instead.
        activity.orgSwitchDialog.dismiss();
    }
}

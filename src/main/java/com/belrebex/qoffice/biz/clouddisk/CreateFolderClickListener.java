/*
 * On click, logs an analytics event and opens folder creation inside the directory that
 * DiskSelectDirActivity currently shows.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.view.View;

import com.belrebex.framework.service.login.AccountManager;

class CreateFolderClickListener implements View.OnClickListener {

    final DiskSelectDirActivity activity;

    CreateFolderClickListener(DiskSelectDirActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        com.umeng.analytics.MobclickAgent.onEvent(activity, "movingnewfolder_click");
        String filePath = "";
        // Defaults to an empty path and the account's top directory id; these stay when there is
        // no fragment or no current directory, and otherwise the current directory's path and id
        // replace them.
        String fileId = AccountManager.getInstance().getTopDirId();
        if (activity.currentFragment != null && activity.currentFragment.getCurrentDir() != null) {
            filePath = activity.currentFragment.getCurrentDir().getFilePath();
            fileId = activity.currentFragment.getCurrentDir().getFileId();
        }
        CreateFolderActivity.startCreate(activity, filePath, fileId);
    }
}

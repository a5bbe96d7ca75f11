/*
 * Last step of the backup chain, which reaches the ContactsSettingActivity through four parent
 * links. On success it shows a toast, displays the last-backup time formatted by DateUtils, stores
 * the raw millisecond timestamp under contact_backup_time, and restores the idle UI. On an
 * exception it shows a failure toast and restores the same idle UI. In both cases backingUp goes
 * back to false.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.content.Context;
import android.view.View;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.qoffice.util.DateUtils;
import com.belrebex.uban.R;

import java.util.Date;

class UploadResultCallback extends ContextApiCallback {
  final PhoneDataUploadCallback parent;

  UploadResultCallback(PhoneDataUploadCallback parent, Context context) {
    super(context);
    this.parent = parent;
  }

  @Override
  public void onDataSuccess(Object result) {
    onUploadSuccess((Void) result);
  }

  public void onUploadSuccess(Void result) {
      parent.parent.parent.parent.activity
              .showToast(parent.parent.parent.parent.activity.getString(R.string.contact_upload_success));
      parent.parent.parent.parent.activity.mBackTimeView.setVisibility(View.VISIBLE);
      // One timestamp is taken so that the text shown and the stored value refer to exactly the
      // same moment.
      long currentTime = System.currentTimeMillis();
      String dateStr = DateUtils.chineseDateTimeFormat.format(new Date(currentTime));
      parent.parent.parent.parent.activity.mBackTimeView
              .setText(parent.parent.parent.parent.activity.getString(R.string.last_contact_backup, dateStr));
      // The raw milliseconds are stored, not the formatted string.
      PreferenceStore.getInstance().put("contact_backup_time", currentTime);
      parent.parent.parent.parent.activity.backupArrow.setVisibility(View.VISIBLE);
      parent.parent.parent.parent.activity.progressBar.setVisibility(View.GONE);
      parent.parent.parent.parent.activity.backingUp = false;
  }

    /**
     * Both outcomes reset the arrow, the progress bar and backingUp, so the activity leaves the
     * backing-up state whichever way the upload ends.
     */
    @Override
    public void onException(int errorCode, String errorMsg) {
        parent.parent.parent.parent.activity.showToast(parent.parent.parent.parent.activity.getString(R.string.contact_upload_failed));
        parent.parent.parent.parent.activity.backupArrow.setVisibility(View.VISIBLE);
        parent.parent.parent.parent.activity.progressBar.setVisibility(View.GONE);
        parent.parent.parent.parent.activity.backingUp = false;
    }
}

/*
 * Routes a tap in the compose screen's attachment-source popup to a picker. Position 0 opens the
 * picture selector, 1 the video selector, 2 the cloud-disk file picker and 3 the disk upload
 * selector, and then the popup is dismissed.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;
import android.widget.AdapterView;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.qoffice.biz.clouddisk.DiskUploadSelectActivity;
import com.belrebex.qoffice.biz.clouddisk.SelectFileForIMActivity;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;
import com.belrebex.qoffice.biz.selector.MultiVideoSelectorActivity;
import com.belrebex.uban.R;

class AttachmentSourceListener implements AdapterView.OnItemClickListener {
   final MailWriteActivity activity;

   AttachmentSourceListener(MailWriteActivity activity) {
      this.activity = activity;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      switch(position) {
      case 0:
         MultiPictureSelectorActivity.startForResult(this.activity, 0, 10001, 9, false);
         break;
      case 1:
         MultiVideoSelectorActivity.startForMail(this.activity, 10004, 9);
         break;
      case 2:
         DataClick.onEvent(806);
         com.umeng.analytics.MobclickAgent.onEvent(this.activity, "email_attachmentfromcloud_click");
         // The cloud file picker opens only once the stored "firstasyncsuccess" flag is true.
         // Until then, a toast says the disk is still preparing.
         if(PreferenceStore.getInstance().getBoolean("firstasyncsuccess")) {
            SelectFileForIMActivity.start(this.activity, 101);
         } else {
            this.activity.showToast(this.activity.getResources().getString(R.string.disk_is_preparing));
         }
         break;
      case 3:
         DiskUploadSelectActivity.start(this.activity);
      }

      // This runs for every position, including those outside 0 to 3, so the popup closes whatever
      // was tapped.
      this.activity.attachmentPopup.dismiss();
   }
}

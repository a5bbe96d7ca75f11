/*
 * Receives the decoded avatar bitmap from a Fresco data source and hands it to the UI. The bitmap
 * is posted to the activity's avatarImage view, where AvatarPostRunnable blurs it and may check
 * the disk-cached copy using the URL and flags stored here.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.graphics.Bitmap;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

class AvatarBitmapSubscriber extends BaseBitmapDataSubscriber {
  final PersonDetailActivityOldNoUse activity;
  final String avatarUrl;
  final boolean useCache;
  final boolean saveToDisk;
  final long orgId;
  AvatarBitmapSubscriber(PersonDetailActivityOldNoUse activity, String avatarUrl, boolean useCache, boolean saveToDisk, long orgId) {
    this.activity = activity;
    this.avatarUrl = avatarUrl;
    this.useCache = useCache;
    this.saveToDisk = saveToDisk;
    this.orgId = orgId;
  }

  @Override
  public void onNewResultImpl(@android.support.annotation.Nullable Bitmap bitmap) {
    // Posting moves the work onto the view's UI thread, because the pipeline can deliver results
    // on another thread.
    activity.avatarImage.post(new AvatarPostRunnable(this, bitmap));
  }

  @Override
  public void onFailureImpl(DataSource dataSource) {

  }
}

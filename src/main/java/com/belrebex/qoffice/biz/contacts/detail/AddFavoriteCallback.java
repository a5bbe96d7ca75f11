/*
 * Success callback for adding the contact to favorites: it marks the activity's favorite view
 * selected and relabels it with cancel_fav, the state that RemoveFavoriteCallback reverses.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.uban.R;

class AddFavoriteCallback extends ContextApiCallback {
  final PersonDetailActivityOldNoUse activity;

  AddFavoriteCallback(PersonDetailActivityOldNoUse activity, Context context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onDataSuccess(Object t) {
    onFavoriteAdded((Void) t);
  }

  public void onFavoriteAdded(Void exp) {
    activity.favView.setSelected(true);
    activity.favView.setText(activity.getString(R.string.cancel_fav));
  }
}

/*
 * Success callback for removing the contact from favorites: it clears the favorite view's selected
 * state and restores the set_fav label, undoing what AddFavoriteCallback sets.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.uban.R;

class RemoveFavoriteCallback extends ContextApiCallback {
  final PersonDetailActivityOldNoUse activity;

  RemoveFavoriteCallback(PersonDetailActivityOldNoUse activity, Context context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onDataSuccess(Object t) {
    onFavoriteRemoved((Void) t);
  }

  public void onFavoriteRemoved(Void exp) {
    activity.favView.setSelected(false);
    activity.favView.setText(activity.getString(R.string.set_fav));
  }
}

/*
 * Handles the user map returned for a phone lookup. A non-empty map is shown and the frequent
 * state is updated. A null or empty map switches to the stranger phone view with pulling disabled
 * and the plain name in the name and title views.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.contacts.UserVo;

import java.util.List;
import java.util.Map;

class UserMapCallback extends ContextApiCallback {

  final PersonDetailActivityOldNoUse activity;

  UserMapCallback(PersonDetailActivityOldNoUse activity, Context context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onDataSuccess(Object t) {
    onUsersLoaded((Map<String, List<UserVo>>) t);
  }

  public void onUsersLoaded(Map<String, List<UserVo>> allUsers) {
    // Map size counts keys, so a map whose lists are all empty still takes the details path.
    if (allUsers != null && allUsers.size() > 0) {
      activity.showUserDetails(allUsers);
      activity.updateFrequentState();
    } else {
      activity.pullLayout.setPullEnabled(false);
      activity.showStrangerPhoneView();
      activity.nameView.setText(activity.name);
      activity.titleView.setText(activity.name);
    }
  }
}

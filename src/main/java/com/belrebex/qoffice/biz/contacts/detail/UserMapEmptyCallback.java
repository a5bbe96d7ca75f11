/*
 * Handles a user-map result like UserMapCallback, but with a different empty case. A non-empty map
 * is shown without updating the frequent state. A null or empty map shows noInfoView and hides the
 * tool layout, tabs, favorite button, pager and more button, leaving only the name.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.content.Context;
import android.view.View;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.contacts.UserVo;

import java.util.List;
import java.util.Map;

class UserMapEmptyCallback extends ContextApiCallback {
  final PersonDetailActivityOldNoUse activity;
  UserMapEmptyCallback(PersonDetailActivityOldNoUse activity, Context context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onDataSuccess(Object t) {
    onUsersLoadedOrEmpty((Map<String, List<UserVo>>) t);
  }

  public void onUsersLoadedOrEmpty(Map<String, List<UserVo>> allUsers) {
    // Only the key count is checked, so keys with empty lists still go to showUserDetails.
    if (allUsers != null && allUsers.size() > 0) {
      activity.showUserDetails(allUsers);
    } else {
      activity.noInfoView.setVisibility(View.VISIBLE);
      activity.pullLayout.setPullEnabled(false);
      activity.toolLayout.setVisibility(View.GONE);
      activity.tabLayout.setVisibility(View.GONE);
      activity.favView.setVisibility(View.GONE);
      activity.viewPager.setVisibility(View.GONE);
      activity.moreView.setVisibility(View.GONE);
      activity.nameView.setText(activity.name);
      activity.titleView.setText(activity.name);
    }
  }
}

/*
 * Receives the result of matching the phone's contacts. On success it stores the matches for the
 * add-contacts-friend screen, opens that screen and closes this one; on failure it shows one of
 * two toasts.
 */
package com.belrebex.qoffice.biz.friends;

import android.content.Context;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.service.friend.Model.ContactsMatchedVo;
import com.belrebex.uban.R;

import java.util.List;

class MatchContactsCallback extends ContextApiCallback {
  final com.belrebex.qoffice.biz.friends.MatchContactsActivity activity;

  MatchContactsCallback(MatchContactsActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }

  @Override public void onDataSuccess(java.lang.Object object) {
    handleMatched((List<ContactsMatchedVo>) object);
  }

  @Override public void onException(int errCode, String errMsg) {
    activity.hideProgressDialog();
    // Code -90008 gets the no-contacts message; any other code gets the general failure message.
    if (errCode == -90008)
    {

        // 提示无联系人
        activity.showToast(activity.getString(R.string.match_failed_no_contacts));
    } else
    {
        activity.showToast(activity.getString(R.string.match_failed));
    }
  }

  public void handleMatched(List<ContactsMatchedVo> matchedVos) {
    // Stores false under first_match, so later reads of that flag see the match as already done.
    PreferenceStore.getInstance().putBoolean("first_match", false);
    activity.hideProgressDialog();
    // The static field is assigned before start, so the matches are already in place when the next
    // screen launches.
    AddContactsFriendActivity.contactsMatched = matchedVos;
    AddContactsFriendActivity.start(activity);
    activity.finish();
  }
}

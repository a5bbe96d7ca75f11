/*
 * Looks up a contact by the activity's mail address in the local database on a background thread,
 * with the progress dialog shown from onStart to onFinish. A found user loads the full person
 * detail by uid. No match shows the stranger mail view with pulling disabled and the activity's
 * name in both the name and title views.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.framework.vo.contacts.UserVo;

class UserLoadTask extends BaseTask {

  final PersonDetailActivityOldNoUse activity;

  UserLoadTask(PersonDetailActivityOldNoUse activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(Object data) {
    showUser((UserVo) data);
  }

  @Override
  public Object doInBackground() throws Exception {
    // The result of this background step reaches onSuccess and is cast to UserVo there.
    return loadUser();
  }

  @Override
  public void onFinish() {
    activity.hideProgressDialog();
  }

  @Override
  public void onStart() {
    activity.showProgressDialog();
  }

  public UserVo loadUser() throws Exception {
    return DatabaseManager.getInstance().getContactManager()
        .getUserByMail(activity.mail);
  }

  public void showUser(UserVo userVo)
  {
    // A null result from getUserByMail means the mail has no local contact.
    if (userVo != null) {
      activity.loadPersonDetail(userVo.uid);
    } else {
      activity.pullLayout.setPullEnabled(false);
      activity.showStrangerMailView();
      activity.nameView.setText(activity.name);
      activity.titleView.setText(activity.name);
    }
  }


}

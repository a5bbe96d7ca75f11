/*
 * Fills in contact user records for the people-list entries in the background and refreshes the
 * list when any are known. For each entry with an empty title, the contact database is searched by
 * email. A match is set on the entry and stored in the activity's userMap under that email.
 */
package com.belrebex.mail.activity.detail;

import android.text.TextUtils;

import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.vo.contacts.UserVo;

class LoadContactUsersTask extends BaseTask<Object> {
    final PeopleListActivity activity;

    LoadContactUsersTask(PeopleListActivity activity) {
        this.activity = activity;
    }

    public Object call() throws Exception {
        if(this.activity.peopleList.size() > 0) {
            for(int i = 0; i < this.activity.peopleList.size(); ++i) {
                if(TextUtils.isEmpty(this.activity.peopleList.get(i).getTitle())) {
                    UserVo userVo = DatabaseManager.getInstance().getContactManager().getUserByMail(this.activity.peopleList.get(i).getEmail());
                    if(userVo != null) {
                        this.activity.peopleList.get(i).setUserVo(userVo);
                        this.activity.userMap.put(this.activity.peopleList.get(i).getEmail(), userVo);
                    }
                }
            }
        }

        return super.call();
    }

    public void onSuccess(Object data) {
        // The adapter is reset only when userMap holds at least one user. The map is not cleared
        // here, so it can include users from earlier runs.
        if(this.activity.userMap.size() > 0) {
            this.activity.adapter.setItems(this.activity.peopleList);
        }

    }
}

/*
 * Queries the local contact database for users whose mobile phone matches the keyword, then posts
 * the results to the main thread, where FriendsSearchResultTask hands them to the callback.
 */
package com.belrebex.qoffice.biz.friends;

import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.thread.MainThreadRunner;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.contacts.UserVo;

import java.util.List;

class FriendsSearchQueryTask implements Runnable {
    final ApiCallback callback;
    final String keyword;
    final FriendsSearchActivity activity;

    FriendsSearchQueryTask(FriendsSearchActivity friendsSearchActivity, String keyword, ApiCallback apiCallback) {
        this.activity = friendsSearchActivity;
        this.keyword = keyword;
        this.callback = apiCallback;
    }

    @Override
    public void run() {
        List<UserVo> users = DatabaseManager.getInstance().getContactManager().queryUsersByMobilePhone(this.keyword);
        // With no callback the query still runs, but its result is dropped. This check also guards
        // the later callback call.
        if (this.callback != null) {
            MainThreadRunner.post(new FriendsSearchResultTask(this, users));
        }
    }
}

/*
 * Runs on the main thread after a search query and delivers the found users to the query task's
 * callback through onDataReceived.
 */
package com.belrebex.qoffice.biz.friends;

import java.util.List;

class FriendsSearchResultTask implements Runnable {
    final FriendsSearchQueryTask task;
    final List list;

    FriendsSearchResultTask(FriendsSearchQueryTask friendsSearchQueryTask, List list) {
        this.task = friendsSearchQueryTask;
        this.list = list;
    }

    @Override
    public void run() {
        this.task.callback.onDataReceived(this.list);
    }
}

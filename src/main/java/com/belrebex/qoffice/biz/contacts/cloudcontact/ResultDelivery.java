/*
 * Runs on the main handler and passes the query result, which may be null, to the QueryTask's
 * callback.
 */
package com.belrebex.qoffice.biz.contacts.cloudcontact;

import java.util.List;

class ResultDelivery implements Runnable {

    final List  list;
    final QueryTask queryTask;
    ResultDelivery( final QueryTask queryTask,final List  list) {
        this.list=list;
        this.queryTask=queryTask;
    }
    @Override public void run() {

        queryTask.callback.onDataReceived(list);
    }
}

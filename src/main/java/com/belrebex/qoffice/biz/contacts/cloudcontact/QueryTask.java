/*
 * Reads the stored cloud contacts from the database on a background thread, sorts them when
 * present, and posts them through ResultDelivery to the main handler.
 */
package com.belrebex.qoffice.biz.contacts.cloudcontact;

import com.belnevio.freeza.AppRuntime;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ApiCallback;

import java.util.List;

class QueryTask implements Runnable {

    final  ApiCallback callback;
    CloudContactRepository repository;
    QueryTask(final CloudContactRepository repository,final ApiCallback callback) {
        this.repository =repository;
        this.callback = callback;
    }

    @Override
    public void run() {
        List list = DatabaseManager.getInstance().getCloudContactManager().query();
        // Without a callback nothing is posted; a null list is delivered as null and is not
        // sorted.
        if(callback != null){
            if(list != null){
                repository.sortContacts(list);
            }
            AppRuntime.getInstance().getHandler().post(new ResultDelivery(this, list));
        }
    }
}

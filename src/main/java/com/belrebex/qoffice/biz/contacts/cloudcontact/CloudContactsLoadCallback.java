/*
 * Fills the cloud address book screen on the first load: it copies the loaded contacts into the
 * activity's list, builds a new adapter and section indexer over that list, wires header, footer
 * and empty views, and then asks for the user's phone data, whose reply is handled by
 * UserPhoneDataLoadCallback with this object as parent. The confirm button is hidden here and
 * shown again by that second reply.
 */
package com.belrebex.qoffice.biz.contacts.cloudcontact;

import android.content.Context;
import android.view.View;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.vo.contacts.CloudContactVo;
import com.belrebex.qoffice.biz.contacts.addressbook.library.c.ListSectionIndexer;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载云通讯录回调
 */
class CloudContactsLoadCallback extends ContextApiCallback {
    final CloudAddressBookActivity activity;

    CloudContactsLoadCallback(CloudAddressBookActivity addresslistactivity, Context context) {
        super(context);
        activity = addresslistactivity;
    }

    public void onDataSuccess(Object obj) {
        showContacts((List<CloudContactVo>) obj);
    }

    public void showContacts(List<CloudContactVo> contacts) {
        activity.allContacts.clear();
        // The selection list is created only when absent, so earlier selections survive a reload
        // and the adapter shares that same instance.
        if(activity.selectedContacts == null){
            activity.selectedContacts = new ArrayList<>();
        }
        // A null or empty reply leaves allContacts empty, and the empty view then takes over the
        // list area.
        if (contacts != null && contacts.size() > 0) {
            activity.allContacts.addAll(contacts);
        }


        // The adapter and indexer wrap allContacts itself, so later edits to that list reach them
        // after a notify.
        activity.mAdapter = new CloudContactAdapter(activity, activity.allContacts);
        ListSectionIndexer listsectionindexer = new ListSectionIndexer(activity.allContacts, activity.getSectionIndexes(activity.allContacts));
        activity.mAdapter.setDataListener(listsectionindexer);
        activity.mAdapter.setSelectedContacts(activity.selectedContacts);

        activity.contactsListView.addHeaderView(activity.headerView);
        activity.contactsListView.addFooterView(activity.footerView);
        activity.headerLayout.setVisibility(View.GONE);
        activity.contactsListView.setAdapter(activity.mAdapter);
        activity.contactsListView.setEmptyView(activity.noRecordView);

        if (activity.allContacts.size() == 0) {
            activity.confirmButton.setVisibility(View.GONE);
            activity.searchLayout.setVisibility(View.GONE);
            activity.searchDivider.setVisibility(View.GONE);
        }

        activity.confirmButton.setVisibility(View.GONE);

        ServiceManager.getInstance().getPhoneContactsManager().
                getUserPhoneData(new UserPhoneDataLoadCallback(this,activity));

    }

}

/*
 * Writes a list of cloud contacts into the device contacts provider, one ContentProviderOperation
 * batch per contact, and reports the outcome on the main thread. Each batch inserts a raw contact
 * with no account name, then data rows for name, phones, emails, address and organization that
 * point back to it. The final result reaches the callback's onDataReceived through
 * SaveSuccessNotifier or SaveFailureNotifier.
 */
package com.belrebex.qoffice.biz.contacts.cloudcontact;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.belnevio.freeza.AppRuntime;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.contacts.CloudContactVo;

import java.util.ArrayList;
import java.util.List;

/**
 * @ 添加通讯录任务
 */
class ContactSaveTask implements Runnable {
    /**
     * Raw list; run casts each element to CloudContactVo.
     */
    final List contacts;
    final Context context;
    final ApiCallback callback;
    final CloudContactRepository owner;

    ContactSaveTask(CloudContactRepository cloudContactRepository, List list, Context context, ApiCallback apiCallback) {
        owner = cloudContactRepository;
        contacts = list;
        this.context = context;
        callback = apiCallback;
    }

    public void run() {

        // Starts true and can only turn false, so one failed contact makes the whole run report
        // failure while the loop still tries the rest; an empty list reports success.
        boolean success = true;
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        for (CloudContactVo contact : (List<CloudContactVo>)contacts)
        {
            // The list is reused across contacts and cleared first, so each contact is applied as
            // its own batch and back-reference index 0 always points to that contact's raw contact
            // insert.
            operations.clear();
            // Index 0 of the batch; its result supplies raw_contact_id to every data row through
            // withValueBackReference with index 0.
            operations.add(ContentProviderOperation
                    .newInsert(CloudContactRepository.RAW_CONTACTS_URI)
                    .withValue("account_name", null)
                    .build());
            if (!TextUtils.isEmpty(contact.name)) {
                operations.add(ContentProviderOperation
                        .newInsert(CloudContactRepository.DATA_URI)
                        .withValueBackReference(
                                "raw_contact_id", 0)
                        .withValue("mimetype",
                                "vnd.android.cursor.item/name")
                        .withValue("data1",
                                "" + contact.name).build());
            }
            // Each number becomes its own phone row, so a contact with three numbers adds three
            // rows, all with the same data2 type value.
            if (contact.number != null) {
                for (String s : contact.number) {
                    operations.add(ContentProviderOperation
                            .newInsert(CloudContactRepository.DATA_URI)
                            .withValueBackReference(
                                    "raw_contact_id", 0)
                            .withValue("mimetype",
                                    "vnd.android.cursor.item/phone_v2")
                            .withValue("data2",
                                    Integer.valueOf(2))
                            .withValue("data1","" + s)
                            .build());
                }
            }
            // Each email becomes its own row in the same way, all with the same data2 type value.
            if (contact.email != null) {
                for (String s : contact.email) {
                    operations.add(ContentProviderOperation
                            .newInsert(CloudContactRepository.DATA_URI)
                            .withValueBackReference(
                                    "raw_contact_id", 0)
                            .withValue("mimetype",
                                    "vnd.android.cursor.item/email_v2")
                            .withValue("data2",
                                    Integer.valueOf(1))
                            .withValue("data1",
                                    "" + s).build());
                }
            }
            if (!TextUtils.isEmpty(contact.location)) {
                operations.add(ContentProviderOperation
                        .newInsert(CloudContactRepository.DATA_URI)
                        .withValueBackReference(
                                "raw_contact_id", 0)
                        .withValue("mimetype",
                                "vnd.android.cursor.item/postal-address_v2")
                        .withValue("data1",
                                contact.location).build());
            }
            // The organization row is added for every contact, even when company and job are null.
            operations.add(ContentProviderOperation
                    .newInsert(CloudContactRepository.DATA_URI)
                    .withValueBackReference(
                            "raw_contact_id", 0)
                    .withValue("mimetype",
                            "vnd.android.cursor.item/organization")
                    .withValue("data1",
                            contact.company)
                    .withValue("data4", contact.job).build());
            ContentResolver contentResolver = context.getContentResolver();
            // Both caught exceptions mark failure and move on to the next contact; any other
            // exception leaves run without a report.
            try {
                contentResolver.applyBatch(ContactsContract.AUTHORITY,
                        operations);
            } catch (RemoteException e) {
                e.printStackTrace();
                success = false;
            } catch (OperationApplicationException e) {
                e.printStackTrace();
                success = false;
            }

        }
        // Results are posted to the main handler so the callback runs on the UI thread; with a
        // null callback nothing is reported.
        if (callback != null) {
            if(success){
                AppRuntime.getInstance().getMainHandler().post(new SaveSuccessNotifier(this));
            }else{
                AppRuntime.getInstance().getMainHandler().post(new SaveFailureNotifier(this));
            }
        }
    }
}

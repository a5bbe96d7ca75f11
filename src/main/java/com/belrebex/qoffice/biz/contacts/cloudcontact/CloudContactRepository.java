/*
 * Singleton entry point for cloud contacts. It hands each operation to BackgroundTaskRunner as a
 * task object that keeps a reference back to this repository, and it turns pinyin names into sort
 * keys before sorting. loadContacts reads the phone's contacts, queryContacts reads the stored
 * list, and saveToPhone writes a selection to the phone. nameBuilder is shared through the
 * singleton with every ContactLoadTask.
 */
package com.belrebex.qoffice.biz.contacts.cloudcontact;

import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.framework.vo.contacts.CloudContactVo;
import com.belrebex.qoffice.biz.contacts.addressbook.library.pinyin.PinyinMatcher;

import java.util.Collections;
import java.util.List;

public class CloudContactRepository {

    private static CloudContactRepository instance;


    /**
     * Created on the first call and returned on every later call.
     */
    public static CloudContactRepository getInstance() {
        if (instance == null) {
            instance = new CloudContactRepository();
        }
        return instance;
    }


    /**
     * Each operation runs on BackgroundTaskRunner. Results come back on the main handler or through the
     * callback that is passed in.
     */
    public void loadContacts(final Context context, final ApiCallback<List<CloudContactVo>> callback) {
        BackgroundTaskRunner.execute(new ContactLoadTask(this,context, callback));
    }

    public void queryContacts(final ApiCallback<List<CloudContactVo>> callback) {
        BackgroundTaskRunner.execute(new QueryTask(this,callback));
    }

    public void saveToPhone(final Context context, final List<CloudContactVo> contacts, final ApiCallback<Boolean> callback) {

        BackgroundTaskRunner.execute(new ContactSaveTask(this, contacts, context, callback));
    }

    /**
     * Scratch buffer that load tasks share through the singleton; ContactLoadTask empties it at
     * the start of each contact.
     */
    StringBuilder nameBuilder = new StringBuilder();

    /**
     * Sets each contact's item sort key from the first base unit of its first pinyin unit,
     * uppercased. A name starting with pinyin zhang gets ZHANG, a first unit of 3 gets #3, and a
     * name with no units gets #e. The list is then sorted in place by the contacts' natural order,
     * and an empty list skips the sort.
     */
    public static void sortContacts(List<CloudContactVo> contacts) {
        for (CloudContactVo model : contacts) {
            PinyinMatcher.parse(model.name, model.getNamePinyinUnits());

            if (model.getNamePinyinUnits() == null || model.getNamePinyinUnits().size() <= 0 || model.getNamePinyinUnits().get(0).getBaseUnits() == null || model.getNamePinyinUnits().get(0).getBaseUnits().size() <= 0) {
                model.setItemSortKey("#e");
            } else {
                String key = model.getNamePinyinUnits().get(0).getBaseUnits().get(0).getPinyin().toUpperCase();
                if ('A' <= key.charAt(0) && key.charAt(0) <= 'Z') {
                    model.setItemSortKey(key);
                } else {
                    model.setItemSortKey("#" + key);
                }
            }
        }
        if (contacts.size() != 0) {
            Collections.sort(contacts);
        }
    }

    /**
     * MIME types and column names of the contacts provider's Data rows: data1 holds the main value
     * of each kind, data2 the phone or e-mail type, and data4 an organization's job title.
     */
    private static final String NAME_MIMETYPE = "vnd.android.cursor.item/name";
    private static final String NAME_DATA = "data1";

    private static final String PHONE_MIMETYPE = "vnd.android.cursor.item/phone_v2";
    private static final String PHONE_DATA = "data1";
    private static final String PHONE_DATA_TYPE = "data2";
    /**
     * Type codes matching the provider's home and mobile phone types and its home and work e-mail
     * types.
     */
    private static final int PHONE_TYPE_HOME = 1;
    private static final int PHONE_TYPE_MOBILE = 2;

    private static final String EMAIL_MIMETYPE = "vnd.android.cursor.item/email_v2";
    private static final String EMAIL_DATA = "data1";
    private static final String EMAIL_DATA_TYPE = "data2";
    private static final int EMAIL_TYPE_HOME = 1;
    private static final int EMAIL_TYPE_WORK = 2;

    private static final String ADDRESS_MIMETYPE = "vnd.android.cursor.item/postal-address_v2";
    private static final String ADDRESS_DATA = "data1";

    private static final String ORGANIZATION_MIMETYPE = "vnd.android.cursor.item/organization";
    private static final String ORGANIZATION_DATA = "data1";
    private static final String ORGANIZATION_JOB = "data4";

    private static final String RAW_CONTACT_ID = "raw_contact_id";
    private static final String MIMETYPE = "mimetype";
    private static final String ACCOUNT_NAME = "account_name";
    private static final String ACCOUNT_TYPE = "account_type";
    private static final String CONTACTS_PACKAGE = "com.android.contacts";

    final static Uri RAW_CONTACTS_URI = ContactsContract.RawContacts.CONTENT_URI;
    final static Uri DATA_URI = ContactsContract.Data.CONTENT_URI;


}

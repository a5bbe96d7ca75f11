/*
 * Builds the ContentProviderOperation list for one sample contact: a raw contact with no account,
 * then a display name, a home and a mobile phone, and a home and a work email, each data row
 * linked to the raw contact by back-reference. Column names and type values come from the
 * ContactsContract data kinds, while the raw column keys and URIs are kept as constants at the
 * bottom of the class.
 */
package com.belrebex.qoffice.biz.contacts.cloudcontact;

import android.content.ContentProviderOperation;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import java.util.ArrayList;

/**
 * Holds only constants and one method with no instance state, so every call builds the same
 * operations.
 */
public class SampleContactsBuilder {

    // 添加姓名
    private static final String NAME_MIMETYPE = StructuredName.CONTENT_ITEM_TYPE;
    private static final String NAME_DATA_KEY = StructuredName.DISPLAY_NAME;

    // 添加电话号码
    private static final String PHONE_MIMETYPE = Phone.CONTENT_ITEM_TYPE;
    private static final String PHONE_TYPE_KEY = Phone.TYPE;
    private static final String PHONE_DATA_KEY = Phone.NUMBER;
    /**
     * These type values label each phone row in its type column, which is how two numbers of one
     * contact are told apart.
     */
    private static final int PHONE_TYPE_HOME = Phone.TYPE_HOME;
    private static final int PHONE_TYPE_MOBILE = Phone.TYPE_MOBILE;

    // 添加email
    private static final String EMAIL_MIMETYPE = Email.CONTENT_ITEM_TYPE;
    private static final String EMAIL_DATA_KEY = Email.DATA;
    private static final String EMAIL_TYPE_KEY = Email.TYPE;
    private static final int EMAIL_TYPE_HOME = Email.TYPE_HOME;
    private static final int EMAIL_TYPE_WORK = Email.TYPE_WORK;

    public void createSampleOperations() throws Exception {

        // Every data row below uses back-reference index 0, so the raw contact insert must stay
        // first in this list.
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

        // 1. 插入一条原始联系人数据
        operations.add(ContentProviderOperation
                .newInsert(RAW_CONTACTS_URI)
                .withValue(ACCOUNT_TYPE_KEY, null)
                .withValue(ACCOUNT_NAME_KEY, null).build());

        // 2. 增加联系人姓名，对应的CMIMETYPE为ContactsContract.CommonDataKinds.StructuredName.
        operations.add(ContentProviderOperation
                .newInsert(DATA_URI)
                .withValueBackReference(RAW_CONTACT_ID_KEY, 0)
                .withValue(MIMETYPE_KEY, NAME_MIMETYPE)
                .withValue(NAME_DATA_KEY, "Sample Contact").build());

        // 3. 增加联系人电话，对应的CMIMETYPE为ContactsContract.CommonDataKinds.Phone.
        operations.add(ContentProviderOperation
                .newInsert(DATA_URI)
                .withValueBackReference(RAW_CONTACT_ID_KEY, 0)
                .withValue(MIMETYPE_KEY, PHONE_MIMETYPE)
                .withValue(PHONE_TYPE_KEY, PHONE_TYPE_HOME)
                .withValue(PHONE_DATA_KEY, "01000000001").build());

        // A second phone row for the same raw contact; only the type and number differ, so one
        // contact can hold several numbers.
        operations.add(ContentProviderOperation
                .newInsert(DATA_URI)
                .withValueBackReference(RAW_CONTACT_ID_KEY, 0)
                .withValue(MIMETYPE_KEY, PHONE_MIMETYPE)
                .withValue(PHONE_TYPE_KEY, PHONE_TYPE_MOBILE)
                .withValue(PHONE_DATA_KEY, "13000000001").build());

        // 4. 增加联系人email，对应的CMIMETYPE为ContactsContract.CommonDataKinds.Email.
        operations.add(ContentProviderOperation
                .newInsert(DATA_URI)
                .withValueBackReference(RAW_CONTACT_ID_KEY, 0)
                .withValue(MIMETYPE_KEY, EMAIL_MIMETYPE)
                .withValue(EMAIL_TYPE_KEY, EMAIL_TYPE_HOME)
                .withValue(EMAIL_DATA_KEY, "sample.contact@home.example").build());

        // Second email row, told apart from the home one by its work type value.
        operations.add(ContentProviderOperation
                .newInsert(DATA_URI)
                .withValueBackReference(RAW_CONTACT_ID_KEY, 0)
                .withValue(MIMETYPE_KEY, EMAIL_MIMETYPE)
                .withValue(EMAIL_TYPE_KEY, EMAIL_TYPE_WORK)
                .withValue(EMAIL_DATA_KEY, "sample.contact@work.example").build());

    }

    private static final String ACCOUNT_TYPE_KEY = "account_type";
    private static final String ACCOUNT_NAME_KEY = "account_name";
    /**
     * Column that each data row fills from the result of operation 0 when the batch is applied.
     */
    private static final String RAW_CONTACT_ID_KEY = "raw_contact_id";
    private static final String MIMETYPE_KEY = "mimetype";
    private static final String CONTACTS_AUTHORITY = "com.android.contacts";
    /**
     * Raw contacts and data rows live in different tables of the contacts provider, and these two
     * URIs select them.
     */
    private static final Uri RAW_CONTACTS_URI = ContactsContract.RawContacts.CONTENT_URI;
    private static final Uri DATA_URI = ContactsContract.Data.CONTENT_URI;
}

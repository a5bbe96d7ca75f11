/*
 * Wraps the Android contacts provider for mail use: it looks up contacts by email address, returns
 * filter cursors for address completion, and launches contact screens. Queries share one
 * PROJECTION and SORT_ORDER, so rows come back most-contacted first and the column positions (name
 * at 1, data at 2, contact id at 3) mean the same in every method. Lookups by address go through
 * queryByAddress, and each caller closes its own cursor except queryContacts, whose cursor the
 * caller owns. Whether a contact picker exists is computed once and cached.
 */
package com.belrebex.mail.share;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.Contacts;

import com.fsck.k9.mail.Address;

public class ContactLookup {


    /**
     * Most-contacted rows come first, then by display name, with the row id as the final
     * tie-breaker so the order is stable.
     */
    protected static final String SORT_ORDER = Email.TIMES_CONTACTED + " DESC, " + Email.DISPLAY_NAME + ", " + Email._ID;
    /**
     * These constants are used as column indexes into PROJECTION: KIND_NAME reads index 1 (display
     * name) and KIND_PHONE reads index 2 (Email.DATA).
     */
    protected static final int KIND_NAME = 1;
    protected static final int KIND_PHONE = 2;
    protected static final int KIND_EMAIL = 3;
    /**
     * The column order here is relied on by index elsewhere, for example getLong(3) for the
     * contact id, so reordering breaks those reads.
     */
    protected static final String[] PROJECTION = new String[]{
            /* 0 */ Email._ID,
            /* 1 */ Email.DISPLAY_NAME,
            /* 2 */ Email.DATA,
            /* 3 */ Email.CONTACT_ID, };
    protected Context context;
    protected ContentResolver resolver;
    /**
     * Stays null until canPickContact first runs, then caches its answer for this instance.
     */
    protected Boolean hasPickActivity;

    public static ContactLookup newInstance(Context context) {
        return new ContactLookup(context);
    }

    protected ContactLookup(Context context) {
        this.context = context;
        resolver = context.getContentResolver();
    }

    public void showOrCreateContact(Address address) {
        // A mailto URI carries the address so the contacts app can match an existing contact or
        // offer to create one.
        Uri uri = Uri.fromParts("mailto", address.getAddress(), null);
        Intent mContactIntent = new Intent(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT);
        // NEW_TASK lets the activity start from a context that is not an Activity.
        mContactIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContactIntent.setData(uri);
        mContactIntent.putExtra(ContactsContract.Intents.EXTRA_CREATE_DESCRIPTION, address.toString());
        String personal = address.getPersonal();
        if (personal != null) {
            mContactIntent.putExtra(ContactsContract.Intents.Insert.NAME, personal);
        }
        context.startActivity(mContactIntent);
    }

    /**
     * 以电话号码新增联系人
     *
     * @param phone 手机号码
     */
    public void createContactWithPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.setType(Contacts.CONTENT_ITEM_TYPE);
        // The phone string is URI-decoded before it is passed to the insert screen.
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, Uri.decode(phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 检查是否是联系人
     *
     * @param address 邮件地址
     * @return true 是联系人
     */
    public boolean hasContact(String address) {
        boolean result = false;
        // Any matching row, even one for a different contact id, counts as a contact; a null
        // cursor yields false.
        Cursor cursor = queryByAddress(address);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                result = true;
            }
            cursor.close();
        }
        return result;
    }

    /**
     * 查询联系人
     */
    public Cursor queryContacts(CharSequence filter) {
        // A null filter is treated as the empty string before it is encoded into the filter URI.
        if (filter == null) {
            filter = "";
        }
        Uri uri = Uri.withAppendedPath(Email.CONTENT_FILTER_URI, Uri.encode(filter.toString()));
        Cursor cursor = resolver.query(uri, PROJECTION, null, null, SORT_ORDER);
        if (cursor != null) {
            // Calling getCount makes the cursor run its query now rather than on the caller's
            // first access; the count itself is ignored and the caller must close the cursor.
            cursor.getCount();
        }
        return cursor;
    }

    /**
     * 根据email查询联系人姓名
     *
     * @param address 联系人地址
     * @return 姓名
     */
    public String getNameByAddress(String address) {
        String result = null;
        if (address != null) {
            Cursor cursor = queryByAddress(address);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    // Because of SORT_ORDER, the first row is the most-contacted match for this
                    // address.
                    cursor.moveToFirst();
                    result = getDisplayName(cursor);
                }
                cursor.close();
            }
        }
        return result;
    }

    public String getDisplayName(Cursor cursor) {
        return cursor.getString(KIND_NAME);
    }

    public String getData(Cursor cursor) {
        return cursor.getString(KIND_PHONE);
    }

    /**
     * 标记联系人(用于排序)
     *
     * @param param 邮件地址
     */
    public void markContactsAsContacted(Address[] param) {
        // Each address marks at most one contact: the contact id from the first, most-contacted
        // matching row.
        for (Address address : param) {
            Cursor cursor = queryByAddress(address.getAddress());
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    long contactId = cursor.getLong(3);
                    Contacts.markAsContacted(resolver, contactId);
                }
                cursor.close();
            }
        }
    }

    public Intent getPickContactIntent() {
        return new Intent(Intent.ACTION_PICK, Contacts.CONTENT_URI);
    }

    /**
     * 根据邮件地址查询头像URI
     *
     * @param address 邮件地址
     * @return Uri
     */
    public Uri getPhotoUri(final String address) {
        // Two queries run: the first finds the contact id for the address, the second checks that
        // this contact has a photo data row; any exception along the way yields null.
        try {
            Cursor cursor = queryByAddress(address);
            if (cursor == null) {
                return null;
            }

            Long contactId;
            try {
                if (cursor.moveToFirst()) {
                    contactId = cursor.getLong(3);
                } else {
                    return null;
                }
            } finally {
                cursor.close();
            }

            // The selection is built by concatenating the numeric contact id and the photo MIME
            // type constant, so no selection arguments are passed.
            cursor = resolver.query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.Data.CONTACT_ID + "=" + contactId + " AND "
                    + ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'",
                                            null, null);
            if (cursor == null) {
                return null;
            }

            try {
                if (cursor.moveToFirst()) {
                    // The result has the form contacts/<id>/photo, for example contact 42 gives a
                    // URI ending in contacts/42/photo.
                    Uri person = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
                    return Uri.withAppendedPath(person, Contacts.Photo.CONTENT_DIRECTORY);
                }
            } finally {
                cursor.close();
            }

        } catch (Exception e) {
            return null;
        }

        return null;
    }

    /**
     * 是否能选择联系人
     *
     * @return true 操作有效
     */
    public boolean canPickContact() {
        // The package manager is queried only once per instance; later calls return the cached
        // Boolean.
        if (hasPickActivity == null) {
            hasPickActivity = (!context.getPackageManager().queryIntentActivities(getPickContactIntent(), 0).isEmpty());
        }
        return hasPickActivity;
    }

    private Cursor queryByAddress(String address) {
        // The address is URI-encoded so characters such as '+' or '/' stay inside one path segment
        // of the lookup URI.
        Uri lookup = Uri.withAppendedPath(Email.CONTENT_LOOKUP_URI, Uri.encode(address));
        return resolver.query(lookup, PROJECTION, null, null, SORT_ORDER);
    }
}

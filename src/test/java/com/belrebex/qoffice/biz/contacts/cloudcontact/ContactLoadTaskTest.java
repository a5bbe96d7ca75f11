/*
 * ContactLoadTask reads the device's contacts through a ContentProvider that is registered under
 * the contacts authority. PhoneContacts answers each path with fixed rows. Contact 7 takes its
 * name from raw contact 3. Phone rows exist only for id "3", while emails, postal addresses and
 * the remaining path return the merged contact's data for id "7" and the other person's data for
 * any other id. The assertions therefore show which id the task passes for each query: the name
 * comes from the raw contact id, while mail, address and company come from the contact id.
 */
package com.belrebex.qoffice.biz.contacts.cloudcontact;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.contacts.CloudContactVo;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Loading the phone's contacts for the cloud address book, from a contacts provider on the device. */
@RunWith(RobolectricTestRunner.class)
public class ContactLoadTaskTest {

    /**
     * One aggregate contact (id 7) whose name comes from raw contact 3, as after a merge; contact 3
     * itself is another person whose data must not be taken.
     */
    public static class PhoneContacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Dispatches on the path alone; projection, selection and sort order are ignored, and
            // args[0] is taken as the id the task asked about.
            String path = uri.getPath();
            String id = args == null ? null : args[0];
            MatrixCursor cursor;
            // One aggregate row: contact 7, whose name comes from raw contact 3, flagged as having
            // a phone number.
            if (path.equals("/contacts")) {
                cursor = new MatrixCursor(new String[] {"_id", "name_raw_contact_id", "has_phone_number"});
                cursor.addRow(new Object[] {"7", "3", "1"});
            } else if (path.equals("/data/phones")) {
                cursor = new MatrixCursor(new String[] {"display_name", "sort_key", "data2", "data1"});
                // Only id "3" gets a phone row; any other id gets an empty cursor.
                if ("3".equals(id)) {
                    cursor.addRow(new Object[] {"Ann Lee", "Ann Lee", "2", "13100000007"});
                }
            } else if (path.equals("/data/emails")) {
                cursor = new MatrixCursor(new String[] {"data1"});
                // Every id gets a row, but only id "7" gets the merged contact's, so a lookup
                // keyed by raw id 3 would read the other person's address.
                cursor.addRow(new Object[] {"7".equals(id) ? "ann@example.com" : "bob@example.com"});
            } else if (path.equals("/data/postals")) {
                cursor = new MatrixCursor(new String[] {"data1"});
                cursor.addRow(new Object[] {"7".equals(id) ? "Ann Street" : "Bob Street"});
            } else {
                // Any other path gets one row whose data1 and data4 are chosen by the same id
                // rule; the test reads data1 back as the company.
                cursor = new MatrixCursor(new String[] {"_id", "data1", "data4"});
                cursor.addRow(new Object[] {"1", "7".equals(id) ? "Ann Co" : "Bob Co", "7".equals(id) ? "Ann Job" : "Bob Job"});
            }
            return cursor;
        }
    }

    @After
    public void close() {
        // Closes the database and recycles DatabaseManager so the next test does not reuse this
        // one's session.
        DatabaseManager.getInstance().getDaoSession().getDatabase().close();
        DatabaseManager.getInstance().recycle();
    }

    @Test
    public void aMergedContactKeepsItsOwnMailAddressAndCompany() {
        // A user id is set before the task runs.
        AccountManager.getInstance().setUserId("1001");
        // Registered under ContactsContract.AUTHORITY, so the task's contact queries reach
        // PhoneContacts instead of the device's contacts.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        final CloudContactVo[] loaded = new CloudContactVo[1];
        ApiCallback<List<CloudContactVo>> callback = new ApiCallback<List<CloudContactVo>>() {
            @Override public void onDataReceived(List<CloudContactVo> result) { loaded[0] = result.get(0); }
            @Override public void onException(int errorCode, String msg) { }
            @Override public void onProgress(Object object, int percent) { }
        };

        // run() is called on the test thread; the callback may still come through a looper, hence
        // the loop below.
        new ContactLoadTask(CloudContactRepository.getInstance(), RuntimeEnvironment.getApplication(), callback).run();
        for (int i = 0; i < 50 && loaded[0] == null; i++) {
            // Idles every looper whose thread is alive, for up to 50 rounds, until loaded[0] is
            // filled.
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper.getThread().isAlive()) {
                    Shadows.shadowOf(looper).idle();
                }
            }
        }

        assertEquals("Ann Lee", loaded[0].name);
        // Exactly one address, the one for id 7, so the other person's mail is not mixed in.
        assertEquals(Arrays.asList("ann@example.com"), loaded[0].email);
        assertEquals("Ann Street", loaded[0].location);
        assertEquals("Ann Co", loaded[0].company);
    }
}

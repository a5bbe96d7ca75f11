/*
 * Builds a fresh list of contacts from the phone's contacts provider on a background thread and
 * hands it on through the stored-contact database. For each aggregate contact it takes the display
 * name, sort key and phone numbers from the name raw contact, then e-mails, the first postal
 * address and the first organization by aggregate id, and it drops contacts left without a name.
 * The repository sorts the list, every stored cloud contact is deleted, and SaveCallback posts the
 * list to this task's callback on the main handler.
 */
package com.belrebex.qoffice.biz.contacts.cloudcontact;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.contacts.CloudContactVo;

import java.util.ArrayList;
import java.util.List;

class ContactLoadTask implements Runnable{

    final Context context;
    /**
     * CallbackPoster reads this field through SaveCallback; when it is null, the loaded list is
     * not delivered.
     */
    final ApiCallback callback;
    CloudContactRepository repository;

    ContactLoadTask(final CloudContactRepository repository,final Context context,final  ApiCallback callback) {

        this.repository = repository ;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The cursors are declared outside the loop so each finally block can close them and set
        // them to null.
        Cursor ce = null;
        Cursor cp = null;
        Cursor ca = null;
        Cursor cr = null;
        Cursor c = null;
        List<CloudContactVo> list = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        final String[] projection =
                new String[]{
                        ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.NAME_RAW_CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER
                };
        // Returns one row per aggregate contact with its id, name raw contact id and phone flag; a
        // null cursor or zero rows leaves the list empty.
        ce = resolver.query(
                ContactsContract.Contacts.CONTENT_URI, projection, null, null, null);

        try {
            if (null != ce && ce.getCount() > 0) {
                while (ce.moveToNext()) {

                    CloudContactVo cloudContactVo = new CloudContactVo();
                    // Empties the repository's shared buffer at the start of every contact.
                    if (repository.nameBuilder.length() > 0) {
                        repository.nameBuilder.delete(0, repository.nameBuilder.length());
                    }

                    String contactId = ce.getString(ce.getColumnIndex(ContactsContract.Contacts._ID));
                    String name_raw_contact_id = ce .getString(ce.getColumnIndex(ContactsContract.Contacts.NAME_RAW_CONTACT_ID));
                    // contactId holds the name raw contact id, not Contacts._ID. The aggregate
                    // Contacts._ID is used as the CONTACT_ID argument for the e-mail, address and
                    // organization queries.
                    cloudContactVo.contactId = Long.parseLong(name_raw_contact_id);
                    // A null or non-numeric flag makes parseInt throw; the outer catch then ends
                    // the scan and keeps the contacts already added.
                    String hasPhone = ce.getString(ce.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER));
                    // note: if hasPhone = 0, meaning contact don't have phone number, then phone number cursor(cp) will null
                    if(Integer.parseInt(hasPhone) > 0){
                        final String[] phoneProjection = new String[]{
                                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
                                ContactsContract.CommonDataKinds.Phone.TYPE,
                                ContactsContract.CommonDataKinds.Phone.NUMBER
                        };
                        // Numbers are matched by the name raw contact id, so numbers stored only
                        // on other raw contacts of the same aggregate are not read.
                        cp = resolver.query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                phoneProjection,
                                ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID + " =?",
                                new String[]{name_raw_contact_id},
                                null);
                        try {
                            // The break makes this loop act as an if: only the first phone row
                            // supplies the name and sort key.
                            while (null != cp && cp.moveToNext()) {
                                String name = cp.getString(cp.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                                String sortKey = cp.getString(cp.getColumnIndex(ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY));
                                cloudContactVo.name = name;
                                cloudContactVo.sortKey = sortKey;
                                // step back so the first row's number is read below as well
                                cp.moveToPrevious();
                                break;
                            }
                            // Collects every number, including the first row's; number stays null
                            // for a contact with no rows.
                            while (null != cp && cp.moveToNext()) {

                                final String phonenumber = cp.getString(cp.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));

                                if (cloudContactVo.number == null) {
                                    cloudContactVo.number = new ArrayList<>();
                                }
                                cloudContactVo.number.add(phonenumber);
                            }
                        } catch (Exception e) {
                            // skip the phone data of this contact
                        } finally {
                            if (cp != null) {
                                cp.close();
                                cp = null;
                            }
                        }
                    }

                    // The name comes only from phone rows, so a contact with no phone number is
                    // skipped here, as is one whose name is empty or the text null.
                    if (TextUtils.isEmpty(cloudContactVo.name) || cloudContactVo.name.equals("null")) {
                        continue;
                    }
                    final String[] emailProjection = null;
                   // E-mails, the address and the organization are looked up by aggregate id; a
                   // null projection returns every column.
                   ca = resolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                            emailProjection,
                            ContactsContract.CommonDataKinds.Email.CONTACT_ID + " =?",
                            new String[]{contactId}, null);

                    try {
                        while (null != ca && ca.moveToNext()) {
                            String emailaddress = ca.getString(ca.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA1));
                            if (cloudContactVo.email == null) {
                                cloudContactVo.email = new ArrayList<>();
                            }
                            cloudContactVo.email.add(emailaddress);
                        }
                    } catch (Exception e) {
                        // skip the e-mails of this contact
                    } finally {
                        if (ca != null) {
                            ca.close();
                            ca = null;
                        }
                    }
                    final String selectAddress = ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + " =?";
                    final String[] stringBuilder = {contactId};
                    final String sortOrder = null;

                    cr = resolver.query(
                            ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
                            null, selectAddress, stringBuilder, sortOrder);
                    try {
                        // Only the first postal row is kept, as the formatted address text in
                        // DATA1.
                        if ((null != cr) && cr.moveToNext()) {
                            cloudContactVo.location = cr.getString(cr.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA1));
                        }
                    } catch (Exception e) {
                        // skip the address of this contact
                    } finally {
                        if (cr != null) {
                            cr.close();
                            cr = null;
                        }
                    }
                    // Reads the organization row for the same aggregate id: data1 is the company
                    // and data4 the job title, and only the first row is used.
                    c = resolver.query(ContactsContract.Data.CONTENT_URI,
                            new String[]{
                                    ContactsContract.Data._ID,
                                    "data1",
                                    "data4"
                            },
                            "contact_id=? AND mimetype=?",
                            new String[]{stringBuilder[0].toString(), "vnd.android.cursor.item/organization"}, sortOrder);

                    try {
                        if (null != c && c.moveToNext()) {
                            String company = c.getString(c.getColumnIndex("data1"));
                            String job = c.getString(c.getColumnIndex("data4"));
                            cloudContactVo.job=job;
                            cloudContactVo.company=company;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {

                        if (c != null) {
                            c.close();
                            c = null;
                        }
                    }
                    // A contact is added only after all its lookups, so it appears once, with
                    // whatever data its queries returned.
                    list.add(cloudContactVo);
                }
            }

        } catch (Exception e) {
            // keep the contacts read so far
        } finally {
            // The contact cursor is closed even when a row throws, and list then holds the
            // contacts finished before the failure.
            if (ce != null) {
                ce.close();
                ce = null;
            }
        }

        // Sorting also sets each item's sort key, which getSectionIndexes later relies on.
        CloudContactRepository.getInstance().sortContacts(list);

        // Deletes all stored cloud contacts; SaveCallback posts the list only when delAll reports
        // success, and nothing is posted on failure.
        DatabaseManager.getInstance().getCloudContactManager().delAll(new SaveCallback(this,list));

    }
}

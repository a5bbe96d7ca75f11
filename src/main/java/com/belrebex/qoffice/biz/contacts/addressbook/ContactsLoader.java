/*
 * Reads contacts from the Android contacts provider, building one Contacts per phone number or per
 * email row and sorting them by sort key. A single shared instance starts at most one
 * ContactsLoadTask at a time, and that task calls queryPhones or queryEmails in the background. On
 * API 19 and above, both queries first request the phonebook_label column; after any exception
 * they try once more with sort_key. Phone results also get a normalised sort key and numbers
 * stripped of spaces and dashes.
 */
package com.belrebex.qoffice.biz.contacts.addressbook;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import com.belrebex.qoffice.biz.contacts.addressbook.library.b.ContactsLoadListener;
import com.belrebex.qoffice.biz.contacts.addressbook.library.b.ContactsLoadType;
import com.belrebex.qoffice.biz.contacts.addressbook.library.b.ContactsLoadType.LoadType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactsLoader implements ContactsLoadType {
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static ContactsLoader INSTANCE = null;
	/**
	 * The task in flight. It is package-visible so ContactsLoadTask can clear it after a
	 * successful delivery.
	 */
	AsyncTask<Object, Object, List<Contacts>> loadTask = null;

	private ContactsLoader() {
	}

	/**
	 * 获得实例对象
	 */
	public static ContactsLoader getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new ContactsLoader();
		}
		return INSTANCE;
	}

	@Override
	public void load(Context context, ContactsLoadListener callback, LoadType loadType) {
		// With a null context or callback, nothing runs and no callback is made.
		if (context == null || callback == null) {
			return;
		}

		// If there is one asycn task working, return
		if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}
		// Runs with no params; the task ignores them.
		loadTask = new ContactsLoadTask(this, loadType, context, callback).execute();
	}

	/**
	 * 查询所有email数据
	 */
	public List<Contacts> queryEmails(Context context, boolean retry) {

		Cursor cursor = null;
		List<Contacts> emails = new ArrayList<Contacts>();

		try {
			// columns
			String[] columns = new String[] { Email.DATA4, "sort_key", Email.CONTACT_ID, Email.ADDRESS };
			// Slot 1 holds the sort-key column. The retry path keeps "sort_key", which covers
			// providers that lack phonebook_label.
			if (Build.VERSION.SDK_INT >= 19 && !retry) {
				columns[1] = "phonebook_label";
			}

			cursor = context.getContentResolver().query(Email.CONTENT_URI, columns, null, null, null);
			while (cursor.moveToNext()) {
				// DISPLAY_NAME和ADDRESS可能存在为空的情况
				String username = cursor.getString(0);

				String pbLabel = cursor.getString(1);

				long cid = cursor.getLong(2);
				String address = cursor.getString(3);
				// Rows with no display name fall back to the DISPLAY_NAME of the owning contact,
				// looked up by contact id.
				if (TextUtils.isEmpty(username)) {
					Cursor phoneCursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, new String[] { ContactsContract.Contacts.DISPLAY_NAME }, "_id=" + cid, null, null);
					if (phoneCursor != null) {
						if (phoneCursor.moveToNext()) {
							username = phoneCursor.getString(0);
						}
						phoneCursor.close();
					}
				}

				// Rows that still have no name are dropped. The email's sort key is stored as the
				// provider returned it, without the normalisation in addContact.
				if (!TextUtils.isEmpty(username)) {
					Contacts user = new Contacts(username);
					user.setItemSortKey(pbLabel);
					user.setLabel(address);
					user.setId(cid);
					emails.add(user);
				}
			}

		} catch (Exception e) {
			// On the first failure, anything gathered so far is discarded and the query is redone
			// once with sort_key. If the retry fails too, it returns whatever rows that attempt
			// had already collected.
			if (!retry) {
				return queryEmails(context, true);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		if (emails.size() > 0) {
			// Sorts with Contacts.compareTo.
			Collections.sort(emails);
		}
		return emails;
	}

	/**
	 * 查询所有phones数据
	 */
	public List<Contacts> queryPhones(Context context, boolean retry) {

		Cursor cursor = null;
		List<Contacts> phones = new ArrayList<Contacts>();

		try {
			// columns
			String[] columns = new String[] { Phone.DISPLAY_NAME, "sort_key", Phone.CONTACT_ID, Phone.NUMBER, Phone.HAS_PHONE_NUMBER };
			if (Build.VERSION.SDK_INT >= 19 && !retry) {
				columns[1] = "phonebook_label";
			}

            cursor = context.getContentResolver().query(Phone.CONTENT_URI, columns, null, null, null);
			while (cursor.moveToNext()) {
				// DISPLAY_NAME和NUMBER可能存在为空的情况
				String username = cursor.getString(0);
				String pbLabel = cursor.getString(1);
				if (!TextUtils.isEmpty(pbLabel)) {
					// Upper-casing lets addContact's A–Z check accept keys such as "b".
					pbLabel = pbLabel.toUpperCase();
				}
				long cid = cursor.getLong(2);
				String number = cursor.getString(3);
				int pn = cursor.getInt(4);
				// Rows flagged as having no number, or with no name, are skipped.
				if (pn == 0 || TextUtils.isEmpty(username)) {
					continue;
				}
				// A flag of 1 adds this row's own number. Any other value queries every phone row
				// for the contact id and adds one entry per non-empty number.
				if (pn == 1) {
					addContact(phones, username, pbLabel, cid, number);
				} else {
					Cursor deepCursor = null;
					try {
                        deepCursor = context.getContentResolver().query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + "=" + cid, null, null);
						if (deepCursor.moveToFirst()) {
							do {
								String deepNumber = deepCursor.getString(deepCursor.getColumnIndex(Phone.NUMBER));
								if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(deepNumber)) {
									addContact(phones, username, pbLabel, cid, deepNumber);
								}
							} while (deepCursor.moveToNext());
						}
					} finally {
						if (deepCursor != null) {
							deepCursor.close();
						}
					}
				}
			}
			if (phones.size() > 0) {
				Collections.sort(phones);
			}
		} catch (Exception e) {
			// Retries once with sort_key. A second failure returns the partly filled list,
			// unsorted, because the sort sits inside the try.
			if (!retry) {
				return queryPhones(context, true);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return phones;
	}

	/**
	 * Adds one entry with a normalised key: an empty label becomes "#", a label starting A–Z is
	 * kept, and anything else gets a "#" prefix, so "3" becomes "#3". The number has spaces and
	 * dashes removed, so "138 0000-1111" becomes "13800001111", and a null number becomes "".
	 */
	private void addContact(List<Contacts> phones, String username, String pbLabel, long cid, String number) {
		Contacts user = new Contacts(username);
		user.setId(cid);
		// 可能存在Sort Key为空或者非A-Z之间的情况，需要重新校正
		if (TextUtils.isEmpty(pbLabel)) {
			user.setItemSortKey("#");
		} else if ('A' <= pbLabel.charAt(0) && pbLabel.charAt(0) <= 'Z') {
			user.setItemSortKey(pbLabel);
		} else {
			user.setItemSortKey("#" + pbLabel);
		}
		// 简化电话号码，去除为null的情况
		user.setNumber(number == null ? "" : number.replace(" ", "").replace("-", ""));
		phones.add(user);
	}
}

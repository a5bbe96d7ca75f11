/*
 * Keeps one device contact, named with the app's name string, that holds a server-supplied list of
 * phone numbers, and also sends single numbers to the server. saveOpenPhones runs on a background
 * task and compares the locally stored list version with the server's. When a newer non-empty list
 * arrives, it calls delete to remove the old contact before insertPhones writes the new one, and
 * only then stores the new version. The contact is found again only by its display name, so delete
 * and insertPhones must read the same app_name string.
 */
package com.belrebex.framework.service.call;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.belnevio.freeza.BaseApplication;
import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.aace.IntHolder;
import com.belrebex.openphone.OpenPhoneClient;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.qoffice.YbApplication;
import com.belrebex.uban.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class OpenPhoneManager {

	public static final String TAG = OpenPhoneManager.class.getSimpleName();

	public OpenPhoneManager() {

	}

	/**
	 * 保存虚拟号码
	 */
	public void saveOpenPhones() {
		BackgroundTaskRunner.execute(new Runnable() {

			@Override
			public void run() {

				// A missing key yields -1, which is passed as the current version on the first
				// run.
				int version = PreferenceStore.getInstance().getInt("openphoneversion", -1);

				// latestVersion and use are output parameters filled by getPhoneNum; a ret of 0 is
				// the only result treated as success.
				IntHolder latestVersion = new IntHolder();
				ArrayList<String> use = new ArrayList<String>();
				int ret = OpenPhoneClient.getInstance().getPhoneNum(version, latestVersion, use);

				// Nothing changes unless the call succeeded, the version moved and at least one
				// number came back. For example, stored 3 and latest 3 skips; stored 3 and latest
				// 4 with two numbers rewrites the contact.
				if (ret == 0 && version != latestVersion.getValue() && use != null && use.size() > 0) {
					// Removing first keeps a second contact with the same display name from being
					// added on each version change.
					delete();
					
					insertPhones(use);
					PreferenceStore.getInstance().putInt("openphoneversion", latestVersion.getValue());
				}

			}
		});
	}

	public void uploadPhone(final String phone) {
		// Runs addPhoneNum off the caller's thread, and its result is ignored.
		BackgroundTaskRunner.execute(new Runnable() {

			@Override
			public void run() {
				OpenPhoneClient.getInstance().addPhoneNum(phone);
			}
		});
	}

	/**
	 * 保存手机通讯录
	 */
	public void insertPhones(ArrayList<String> phones) {
		// Builds one batch so the raw contact and all its data rows reach the contacts provider in
		// a single applyBatch call.
		try {
			String displayName = YbApplication.getInstance().getResources().getString(R.string.app_name);
			Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");

			ContentResolver contentResolver = YbApplication.getInstance().getContentResolver();

			// back_ref 表示前一个raw_contact_id的返回结果

			ArrayList<ContentProviderOperation> operarions = new ArrayList<ContentProviderOperation>();

			// Operation 0 creates the raw contact, and every later row takes its raw_contact_id
			// from this result through withValueBackReference(..., 0), so it must stay first.
			operarions.add(ContentProviderOperation.newInsert(uri).withValue("account_name", null).build());

			Uri dataUri = Uri.parse("content://com.android.contacts/data");

			// Name row; data2 is the given-name column of a structured name.
			operarions.add(ContentProviderOperation.newInsert(dataUri)
					.withValueBackReference("raw_contact_id", 0)
					.withValue("mimetype", "vnd.android.cursor.item/name")
					.withValue("data2", displayName).build());

			for (String phone : phones) {
				// Adds one phone row per number, with data2 "2" as the mobile type code and data1
				// as the number. An empty list still creates a contact with only a name.
				operarions.add(ContentProviderOperation.newInsert(dataUri)
						.withValueBackReference("raw_contact_id", 0)
						.withValue("mimetype", "vnd.android.cursor.item/phone_v2")
						.withValue("data2", "2")
						.withValue("data1", phone).build());
			}

			contentResolver.applyBatch("com.android.contacts", operarions);

		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}
	
	/**
	 * 保存有头像的手机通讯录
	 */
	public void insertPhones(ArrayList<String> phones,int resId) {
		try {
			String displayName = YbApplication.getInstance().getResources().getString(R.string.app_name);
			Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");

			ContentResolver contentResolver = YbApplication.getInstance().getContentResolver();

			// back_ref 表示前一个raw_contact_id的返回结果

			ArrayList<ContentProviderOperation> operarions = new ArrayList<ContentProviderOperation>();

			operarions.add(ContentProviderOperation.newInsert(uri).withValue("account_name", null).build());

			Uri dataUri = Uri.parse("content://com.android.contacts/data");

			operarions.add(ContentProviderOperation.newInsert(dataUri)
					.withValueBackReference("raw_contact_id", 0)
					.withValue("mimetype", "vnd.android.cursor.item/name")
					.withValue("data2", displayName).build());
			
			
			// The drawable is decoded and re-encoded as PNG at quality 100 so its bytes fit the
			// data15 blob column of the photo row, which is added between the name and phone rows.
			Bitmap bitmap = BitmapFactory.decodeResource(BaseApplication.getInstance()
					.getResources(), resId);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			byte[] photo = bos.toByteArray();

			operarions.add(ContentProviderOperation
					.newInsert(dataUri)
					.withValueBackReference("raw_contact_id", 0)
					.withValueBackReference("raw_contact_id", 0)
					.withValue("mimetype",
							"vnd.android.cursor.item/photo")
					.withValue("data15", photo).build());

			for (String phone : phones) {
				operarions.add(ContentProviderOperation.newInsert(dataUri)
						.withValueBackReference("raw_contact_id", 0)
						.withValue("mimetype", "vnd.android.cursor.item/phone_v2")
						.withValue("data2", "2")
						.withValue("data1", phone).build());
			}

			contentResolver.applyBatch("com.android.contacts", operarions);

		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	// 删除某个联系人
	final void delete() {
		// Finds the raw contact whose display_name equals the app name, deletes every raw contact
		// with that name, then deletes the data rows of the first id found.
		Cursor cursor = null;
		try {
			String displayName = YbApplication.getInstance().getResources().getString(R.string.app_name);
			Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");

			ContentResolver contentResolver = YbApplication.getInstance().getContentResolver();

			cursor = contentResolver.query(uri, new String[] { "_id" },
					"display_name=?", new String[] { displayName }, null);

			// An empty cursor means no such contact exists, so nothing is deleted.
			if (cursor.moveToFirst()) {
				int id = cursor.getInt(0);
				contentResolver.delete(uri, "display_name=?",
						new String[] { displayName });

				uri = Uri.parse("content://com.android.contacts/data");
				// The id is read before the raw_contacts delete because that delete removes the
				// row it came from.
				contentResolver.delete(uri, "raw_contact_id=?",
						new String[] { id + "" });
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}

/*
 * Runs one contacts query off the main thread and reports the result to a listener on the main
 * thread. doInBackground asks the loader for emails when the load type is EMAIL and for phones
 * otherwise, always on the first, non-retry attempt. onPostExecute then reports failure for a null
 * or empty list and success otherwise.
 */
package com.belrebex.qoffice.biz.contacts.addressbook;

import android.content.Context;
import android.os.AsyncTask;

import com.belrebex.qoffice.biz.contacts.addressbook.library.b.ContactsLoadListener;
import com.belrebex.qoffice.biz.contacts.addressbook.library.b.ContactsLoadType.LoadType;

import java.util.List;

/**
 *    Async task which used to load contacts from phone container.
 */

class ContactsLoadTask extends AsyncTask {
	final ContactsLoader loader;
	final LoadType loadType;
	final Context context;
	final ContactsLoadListener callback;


	ContactsLoadTask(ContactsLoader loader, LoadType loadType, Context context, ContactsLoadListener callback) {
		this.loader = loader;
		this.loadType = loadType;
		this.context = context;
		this.callback = callback;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Object doInBackground(Object[] params) {
		return queryContacts(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((List<Contacts>) result);
	}

	protected List<Contacts> queryContacts(Object... params) {
		return loadType == LoadType.EMAIL ? loader.queryEmails(context, false) : loader.queryPhones(context, false);
	}
	
	protected void deliverResult(List<Contacts> result) {
		super.onPostExecute(result);
		// no contacts loaded, report failure
		if (result == null || result.size() < 1) {
			callback.onContactsLoadFailed(loadType);
			return;
		}

		callback.onContactsLoadSuccess(result, loadType);
		// Clearing the loader's reference after a successful delivery lets the next load start a
		// fresh task.
		loader.loadTask = null;
	}
}

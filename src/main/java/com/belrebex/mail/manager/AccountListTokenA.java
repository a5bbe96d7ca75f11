/*
 * Subclassing TypeToken keeps the generic List<Account> type at runtime, so Gson can convert
 * account lists.
 */
package com.belrebex.mail.manager;

import com.google.gson.reflect.TypeToken;
import com.belrebex.mail.Account;

import java.util.List;

class AccountListTokenA extends TypeToken<List<Account>> {
	final MailManager manager;

	AccountListTokenA(MailManager manager) {
		this.manager = manager;
	}
}

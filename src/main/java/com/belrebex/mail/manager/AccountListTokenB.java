/*
 * A second TypeToken that captures List<Account> for Gson, and holds a MailManager reference.
 */
package com.belrebex.mail.manager;

import com.google.gson.reflect.TypeToken;
import com.belrebex.mail.Account;

import java.util.List;

class AccountListTokenB extends TypeToken<List<Account>> {
	final MailManager manager;

	AccountListTokenB(MailManager manager) {
		this.manager = manager;
	}
}

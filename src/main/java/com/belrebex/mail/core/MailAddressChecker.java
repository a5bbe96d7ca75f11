package com.belrebex.mail.core;

import android.text.TextUtils;

import com.belrebex.framework.database.DatabaseManager;

/**
 * Whether a mail address belongs to a colleague: a contact of the organisation has it.
 */
public class MailAddressChecker {

    public static boolean isInternalAddress(String address) {
        // A null or empty address is never internal and skips the database lookup.
        return !TextUtils.isEmpty(address)
                && DatabaseManager.getInstance().getContactManager().getUserByMail(address) != null;
    }
}

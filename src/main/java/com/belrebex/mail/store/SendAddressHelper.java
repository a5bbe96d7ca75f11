package com.belrebex.mail.store;

import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.mail.manager.MailManager;
import com.fsck.k9.mail.Address;

import java.util.List;

/**
 * Keeps the recent mail contacts in step with a send: addresses the server refused are dropped
 * from them, addresses it took are stored again with the time of the send.
 */
public class SendAddressHelper {

    /**
     * Every refused address is deleted from the recent contacts, one call per entry. A null list
     * does nothing, and an empty list deletes nothing.
     */
    public static void handleErrorAddresses(List<String> addresses) {
        if (addresses == null) {
            return;
        }
        for (String address : addresses) {
            DatabaseManager.getInstance().getRecentMailContactManager().delete(address);
        }
    }

    public static void handleNormalAddresses(List<String> addresses) {
        if (addresses == null || addresses.isEmpty()) {
            return;
        }
        // Null and empty lists return before this point, so refresh never runs for a send that
        // reached no one.
        Address[] sent = new Address[addresses.size()];
        for (int i = 0; i < sent.length; i++) {
            // Only the address string is kept; no personal name is given.
            sent[i] = new Address(addresses.get(i), null);
        }
        DatabaseManager.getInstance().getRecentMailContactManager()
                .refresh(MailManager.getInstance().getRecentContacts(sent));
    }
}

// Stand-in for the K-9 mail library's store: a mailbox's folders.
package com.fsck.k9.mail;

import java.util.List;

public abstract class Store {

    public abstract Folder getFolder(String name);

    /** The folders of the mailbox; only the subscribed ones when the account asks so, unless forceListAll. */
    public abstract List<? extends Folder> getPersonalNamespaces(boolean forceListAll) throws MessagingException;

    /** Logs in and opens the inbox, throwing when the server or the account's settings are wrong. */
    public abstract void checkSettings() throws MessagingException;
}

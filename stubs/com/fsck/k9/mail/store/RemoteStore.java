// Stand-in for the K-9 mail library's server mailbox (IMAP or POP3), handed to a Jakarta Mail store.
package com.fsck.k9.mail.store;

import android.content.Context;

import com.fsck.k9.mail.Folder;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.NetworkType;
import com.fsck.k9.mail.Store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemoteStore extends Store {
    private static final Map<String, RemoteStore> STORES = new HashMap<String, RemoteStore>();

    private final StoreConfig config;
    private final ServerSettings settings;
    private final jakarta.mail.Session session;
    private final jakarta.mail.Store store;

    /** The store for the account's store URI, one for each URI. */
    public static synchronized Store getInstance(Context context, StoreConfig config) throws MessagingException {
        String uri = config.getStoreUri();
        RemoteStore store = STORES.get(uri);
        if (store == null) {
            store = new RemoteStore(context, config);
            STORES.put(uri, store);
        }
        return store;
    }

    private RemoteStore(Context context, StoreConfig config) throws MessagingException {
        this.config = config;
        settings = new ServerSettings(config.getStoreUri());
        if (settings.protocol.equals("smtp") || settings.protocol.equals("smtps")) {
            throw new MessagingException("Not a store URI: " + settings.protocol, true);
        }
        if (isImap()) {
            // Fetching a body must not mark the message seen on the server.
            settings.setProperty("peek", "true");
            settings.setProperty("compress.enable",
                    String.valueOf(config.useCompression(NetworkType.current(context))));
        }
        try {
            session = settings.newSession();
            store = session.getStore(settings.protocol);
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException("No provider for " + settings.protocol, e);
        }
    }

    /** A session for messages made here from their MIME form. */
    jakarta.mail.Session session() {
        return session;
    }

    boolean isImap() {
        return settings.protocol.startsWith("imap");
    }

    /** The connected store of Jakarta Mail; it connects again after the server closed it. */
    synchronized jakarta.mail.Store connectedStore() throws MessagingException {
        if (!store.isConnected()) {
            try {
                store.connect(settings.host, settings.port, settings.username, settings.password);
            } catch (jakarta.mail.MessagingException e) {
                throw ServerSettings.error("Cannot log in", isImap()
                        ? "Unable to connect to IMAP server" : "Unable to open connection to POP server", e);
            }
        }
        return store;
    }

    @Override
    public Folder getFolder(String name) {
        return new RemoteFolder(this, name);
    }

    @Override
    public List<? extends Folder> getPersonalNamespaces(boolean forceListAll) throws MessagingException {
        List<RemoteFolder> folders = new ArrayList<RemoteFolder>();
        try {
            jakarta.mail.Folder root = connectedStore().getDefaultFolder();
            jakarta.mail.Folder[] found = config.subscribedFoldersOnly() && !forceListAll
                    ? root.listSubscribed("*") : root.list("*");
            for (jakarta.mail.Folder folder : found) {
                if ((folder.getType() & jakarta.mail.Folder.HOLDS_MESSAGES) != 0) {
                    folders.add(new RemoteFolder(this, folder.getFullName()));
                }
            }
        } catch (jakarta.mail.MessagingException e) {
            throw ServerSettings.error("Cannot list folders", "Unable to connect", e);
        }
        return folders;
    }

    @Override
    public void checkSettings() throws MessagingException {
        Folder inbox = getFolder(config.getInboxFolderName());
        inbox.open(Folder.OPEN_MODE_RO);
        inbox.close();
    }
}

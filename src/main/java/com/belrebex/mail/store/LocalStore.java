/*
 * Keeps one store per account and reads and writes that account's mail database directly.
 * getInstance hands out the shared store for an account uuid, and the store opens the database
 * through MailDbOpenHelper when it is first made. Folder2 objects wrap a folder name and this
 * store. Attachment lookups read MESSAGE_PARTS rows by id. Pending commands are stored as a name
 * plus a JSON array of arguments. The row id that insert or a read puts into a command is what
 * removePendingCommand later deletes by, so a command must have been added or read first.
 */
package com.belrebex.mail.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belrebex.mail.Account;
import com.belrebex.qoffice.YbApplication;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.Store;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An account's mail on the device: its folders, messages (envelope, flags and MIME content),
 * attachments and the commands waiting for the server, in the account's mail database.
 */
public class LocalStore extends Store {

    /**
     * Keyed by account uuid and guarded by the synchronized getInstance. Entries are only ever
     * added here, so a store and its open database stay for the life of the process.
     */
    private static final Map<String, LocalStore> instances = new HashMap<String, LocalStore>();

    private final Account account;
    private final SQLiteDatabase database;

    private LocalStore(Account account) {
        this.account = account;
        // The database is named after the account uuid, and getWritableDatabase runs
        // MailDbOpenHelper.onCreate the first time that file is made.
        database = new MailDbOpenHelper(YbApplication.getInstance(), account.getUuid(), null)
                .getWritableDatabase();
    }

    /** One store per account uuid. */
    public static synchronized LocalStore getInstance(Account account) throws MessagingException {
        // Thrown before any lookup, because the map key is read from the account.
        if (account == null) {
            throw new MessagingException("No account");
        }
        // Being synchronized, two threads asking for the same uuid at once still get the same
        // store and open the database only once.
        LocalStore store = instances.get(account.getUuid());
        if (store == null) {
            store = new LocalStore(account);
            instances.put(account.getUuid(), store);
        }
        return store;
    }

    public Account getAccount() {
        return account;
    }

    SQLiteDatabase getDatabase() {
        return database;
    }

    @Override
    public Folder2 getFolder(String name) {
        return new Folder2(this, name);
    }

    public Folder2 getLocalFolder(String name) {
        return getFolder(name);
    }

    /** The folders kept here, in the order they were made. */
    @Override
    public List<Folder2> getPersonalNamespaces(boolean forceListAll) throws MessagingException {
        List<Folder2> folders = new ArrayList<Folder2>();
        Cursor cursor = database.rawQuery("SELECT NAME FROM FOLDERS ORDER BY ID", null);
        try {
            while (cursor.moveToNext()) {
                folders.add(getFolder(cursor.getString(0)));
            }
        } finally {
            cursor.close();
        }
        return folders;
    }

    /** A local store has no server to check. */
    @Override
    public void checkSettings() throws MessagingException {
    }

    public void createFolders(List<Folder2> folders) throws MessagingException {
        for (Folder2 folder : folders) {
            // Only missing folders are created, so calling this again with the same list changes
            // nothing.
            if (!folder.exists()) {
                folder.create(com.fsck.k9.mail.Folder.FolderType.HOLDS_MESSAGES);
            }
        }
    }

    /** Removes every message of the named folders; the folders stay. */
    public void clearFolders(List<String> folderNames) {
        for (String name : folderNames) {
            // The folder is matched by name through a subquery, so a name with no folder row
            // deletes nothing rather than failing.
            database.execSQL("DELETE FROM MAIL_MESSAGES WHERE FOLDER_ID IN (SELECT ID FROM FOLDERS WHERE NAME = ?)",
                    new Object[]{name});
        }
    }

    /** An attachment kept with a message: its name, size and type. */
    public static class AttachmentInfo {
        public String name;
        public long size;
        public String mimeType;
    }

    /** The attachment with this id (of the part table), or null. */
    public AttachmentInfo getAttachmentInfo(String attachmentId) throws MessagingException {
        Cursor cursor = database.rawQuery("SELECT DISPLAY_NAME, SIZE, MIME_TYPE FROM MESSAGE_PARTS WHERE ID = ?",
                new String[]{attachmentId});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            AttachmentInfo info = new AttachmentInfo();
            info.name = cursor.getString(0);
            info.size = cursor.getLong(1);
            info.mimeType = cursor.getString(2);
            return info;
        } finally {
            cursor.close();
        }
    }

    /** The content of the attachment with this id. */
    public InputStream openInputStream(String attachmentId) throws MessagingException {
        Cursor cursor = database.rawQuery("SELECT DATA FROM MESSAGE_PARTS WHERE ID = ?", new String[]{attachmentId});
        try {
            // A missing row and a row whose DATA is NULL both end in the same exception.
            if (!cursor.moveToFirst() || cursor.isNull(0)) {
                throw new MessagingException("No attachment " + attachmentId);
            }
            // getBlob copies the whole content into memory before the cursor closes, so the
            // returned stream stays readable afterwards.
            return new ByteArrayInputStream(cursor.getBlob(0));
        } finally {
            cursor.close();
        }
    }

    /** A command for the server, kept until it has run: its name and arguments. */
    public static class PendingCommand {
        /**
         * Stays 0 until addPendingCommand or getPendingCommands sets it, and it is the only key
         * removePendingCommand uses.
         */
        private long id;
        public String name;
        public String[] arguments;
    }

    public void addPendingCommand(PendingCommand command) {
        JSONArray arguments = new JSONArray();
        // Arguments are kept in order as one JSON text, so {"a", "b"} is stored as ["a","b"].
        for (String argument : command.arguments) {
            arguments.put(argument);
        }
        ContentValues values = new ContentValues();
        values.put("COMMAND", command.name);
        values.put("ARGUMENTS", arguments.toString());
        // SQLiteDatabase.insert returns -1 when the row cannot be inserted, and that value is kept
        // as the id.
        command.id = database.insert("PENDING_COMMANDS", null, values);
    }

    public void removePendingCommand(PendingCommand command) {
        database.delete("PENDING_COMMANDS", "ID = ?", new String[]{Long.toString(command.id)});
    }

    /** The waiting commands, oldest first. */
    public List<PendingCommand> getPendingCommands() throws MessagingException {
        List<PendingCommand> commands = new ArrayList<PendingCommand>();
        Cursor cursor = database.rawQuery("SELECT ID, COMMAND, ARGUMENTS FROM PENDING_COMMANDS ORDER BY ID", null);
        try {
            while (cursor.moveToNext()) {
                PendingCommand command = new PendingCommand();
                command.id = cursor.getLong(0);
                command.name = cursor.getString(1);
                // One row whose ARGUMENTS is not a JSON array makes the whole read fail through
                // the JSONException below.
                JSONArray arguments = new JSONArray(cursor.getString(2));
                command.arguments = new String[arguments.length()];
                for (int i = 0; i < arguments.length(); i++) {
                    // The isNull check turns a JSON null back into a Java null instead of the text
                    // "null" that getString would give.
                    command.arguments[i] = arguments.isNull(i) ? null : arguments.getString(i);
                }
                commands.add(command);
            }
        } catch (JSONException e) {
            throw new MessagingException("Unreadable pending command", e);
        } finally {
            cursor.close();
        }
        return commands;
    }
}

package com.belrebex.mail.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens an account's mail database (named after the account's uuid). On top of the generated
 * schema and DatabaseHelper's triggers, it gives the message, part and pending command tables the
 * columns LocalStore keeps a message's envelope, flags, MIME content and attachments in.
 */
public class MailDbOpenHelper extends DatabaseHelper {

    public MailDbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The generated tables must exist before they can be altered, so this runs first.
        super.onCreate(db);
        // onCreate runs only when the database file is first made, so these columns exist only in
        // databases made by this helper. If the generated schema already has one of them, SQLite
        // rejects the duplicate column and creation fails.
        String[] columns = {
                "MAIL_MESSAGES ADD COLUMN UID TEXT",
                "MAIL_MESSAGES ADD COLUMN SUBJECT TEXT",
                "MAIL_MESSAGES ADD COLUMN DATE INTEGER",
                "MAIL_MESSAGES ADD COLUMN INTERNAL_DATE INTEGER",
                "MAIL_MESSAGES ADD COLUMN FLAGS TEXT",
                "MAIL_MESSAGES ADD COLUMN SENDER_LIST TEXT",
                "MAIL_MESSAGES ADD COLUMN TO_LIST TEXT",
                "MAIL_MESSAGES ADD COLUMN CC_LIST TEXT",
                "MAIL_MESSAGES ADD COLUMN BCC_LIST TEXT",
                "MAIL_MESSAGES ADD COLUMN PREVIEW TEXT",
                "MAIL_MESSAGES ADD COLUMN ATTACHMENT_COUNT INTEGER",
                "MAIL_MESSAGES ADD COLUMN MESSAGE_ID TEXT",
                "MAIL_MESSAGES ADD COLUMN SIZE INTEGER",
                "MESSAGE_PARTS ADD COLUMN MIME_TYPE TEXT",
                "MESSAGE_PARTS ADD COLUMN CONTENT_ID TEXT",
                "MESSAGE_PARTS ADD COLUMN DISPLAY_NAME TEXT",
                "MESSAGE_PARTS ADD COLUMN SIZE INTEGER",
                "MESSAGE_PARTS ADD COLUMN DATA BLOB",
                "PENDING_COMMANDS ADD COLUMN COMMAND TEXT",
                "PENDING_COMMANDS ADD COLUMN ARGUMENTS TEXT"
        };
        // Each entry is completed to a statement such as "ALTER TABLE MESSAGE_PARTS ADD COLUMN
        // DATA BLOB".
        for (String column : columns) {
            db.execSQL("ALTER TABLE " + column);
        }
    }
}

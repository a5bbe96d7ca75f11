/*
 * Opens the generated database schema and adds SQLite triggers that fill in root ids on insert and
 * cascade deletes from folders to messages to message parts.
 */
package com.belrebex.mail.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.belrebex.mail.db.generator.DaoMaster;

public class DatabaseHelper extends DaoMaster.OpenHelper {

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The generated tables must exist before triggers that refer to them can be created.
        super.onCreate(db);
        // A single transaction means either all four triggers are created or none are.
        db.beginTransaction();
        try {
            // A new part without a root becomes its own root by copying its id.
            db.execSQL("CREATE TRIGGER set_message_part_root "
                                  +"AFTER INSERT ON message_parts "
                                  +"BEGIN "
                                  +"UPDATE message_parts SET root=id WHERE root IS NULL AND ROWID = NEW.ROWID; "
                                  +"END");
            db.execSQL("CREATE TRIGGER set_thread_root " + "AFTER INSERT ON threads " + "BEGIN "
                    + "UPDATE threads SET root=id WHERE root IS NULL AND ROWID = NEW.ROWID; "
                    + "END");
            // Deleting a folder deletes its messages, and each of those deletes fires
            // delete_message, which removes the message's parts.
            db.execSQL("CREATE TRIGGER delete_folder " +
                    "BEFORE DELETE ON folders " +
                    "BEGIN " +
                            "DELETE FROM mail_messages WHERE old.id = folder_id; " +
                    "END;");
            db.execSQL("CREATE TRIGGER delete_message "+
                    "BEFORE DELETE ON mail_messages "+
                    "BEGIN " +
                    "DELETE FROM message_parts WHERE root = OLD.message_part_id;" +
                    "END");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,int newVersion) {
        // This calls the parent's onCreate rather than the override above, so the trigger
        // statements are not run on upgrade.
        super.onCreate(db);
    }
}

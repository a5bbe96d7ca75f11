/*
 * Maps MailMessages entities to the three-column MAIL_MESSAGES table for greenDAO. createTable and
 * dropTable build the SQL. bindValues and the readEntity methods move values between entity and
 * row by column position, so the Properties ordinals, the CREATE TABLE column order, the bind
 * indexes and the cursor offsets must stay in step. The id is the key: it is read from column 0
 * and written back to the entity after an insert.
 */
package com.belrebex.mail.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MAIL_MESSAGES".
*/
public class MailMessagesDao extends AbstractDao<MailMessages, Long> {

    public static final String TABLENAME = "MAIL_MESSAGES";

    /**
     * Properties of entity MailMessages.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The arguments are ordinal, type, field name, primary-key flag and column name. The
         * ordinal is the column index used below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Folder_id = new Property(1, Long.class, "folder_id", false, "FOLDER_ID");
        public final static Property Message_part_id = new Property(2, Long.class, "message_part_id", false, "MESSAGE_PART_ID");
    };

    public MailMessagesDao(DaoConfig config) {
        super(config);
    }

    public MailMessagesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MAIL_MESSAGES\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"FOLDER_ID\" INTEGER," + // 1: folder_id
                "\"MESSAGE_PART_ID\" INTEGER);"); // 2: message_part_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAIL_MESSAGES\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MailMessages entity) {
        // Clears earlier bindings first because the statement is reused. A null field then stays
        // unbound and is stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes start at 1, one above the column's ordinal.
            stmt.bindLong(1, id);
        }

        Long folder_id = entity.getFolder_id();
        if (folder_id != null) {
            stmt.bindLong(2, folder_id);
        }

        Long message_part_id = entity.getMessage_part_id();
        if (message_part_id != null) {
            stmt.bindLong(3, message_part_id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the entity can be read
        // from a later position in a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public MailMessages readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL first, since getLong cannot return null.
        MailMessages entity = new MailMessages( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // folder_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // message_part_id
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MailMessages entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFolder_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMessage_part_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MailMessages entity, long rowId) {
        // The row id from the insert becomes the entity's id, so later updates and deletes can
        // find the row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(MailMessages entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the DAO write changes to an existing row with update.
        return true;
    }

}

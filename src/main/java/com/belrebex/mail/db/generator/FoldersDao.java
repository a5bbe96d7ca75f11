/*
 * Maps Folders objects to and from the FOLDERS table for greenDAO. Five places describe the same
 * 17-column layout: the Properties ordinals, the CREATE TABLE column order, the 1-based bind
 * indexes in bindValues, and the cursor offsets in both readEntity methods. A column that is added
 * or moved must change in all of them together. Writes go through bindValues and reads go through
 * readEntity. An entity passed to attachEntity is linked to this DAO's session so it can delete,
 * update or refresh itself.
 */
package com.belrebex.mail.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table FOLDERS.
*/
public final class FoldersDao extends AbstractDao<Folders, Long> {

    /**
     * The same name is quoted in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "FOLDERS";

    /**
     * Properties of entity Folders.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key. Each ordinal equals the column's position and its cursor
         * offset; for example, Visible_limit is ordinal 5, read at offset + 5 and bound at index
         * 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Display_name = new Property(2, String.class, "display_name", false, "DISPLAY_NAME");
        public final static Property Last_updated = new Property(3, Integer.class, "last_updated", false, "LAST_UPDATED");
        public final static Property Unread_count = new Property(4, Integer.class, "unread_count", false, "UNREAD_COUNT");
        public final static Property Visible_limit = new Property(5, Integer.class, "visible_limit", false, "VISIBLE_LIMIT");
        public final static Property Status = new Property(6, String.class, "status", false, "STATUS");
        public final static Property Push_state = new Property(7, String.class, "push_state", false, "PUSH_STATE");
        public final static Property Last_pushed = new Property(8, Integer.class, "last_pushed", false, "LAST_PUSHED");
        public final static Property Flagged_count = new Property(9, Integer.class, "flagged_count", false, "FLAGGED_COUNT");
        public final static Property Integrate = new Property(10, Integer.class, "integrate", false, "INTEGRATE");
        public final static Property Top_group = new Property(11, Integer.class, "top_group", false, "TOP_GROUP");
        public final static Property Poll_class = new Property(12, String.class, "poll_class", false, "POLL_CLASS");
        public final static Property Push_class = new Property(13, String.class, "push_class", false, "PUSH_CLASS");
        public final static Property Display_class = new Property(14, String.class, "display_class", false, "DISPLAY_CLASS");
        public final static Property Notify_class = new Property(15, String.class, "notify_class", false, "NOTIFY_CLASS");
        public final static Property More_messages = new Property(16, String.class, "more_messages", false, "MORE_MESSAGES");
    };

    /**
     * Null when the one-argument constructor is used. attachEntity then passes null, so loaded
     * entities stay detached.
     */
    private DaoSession daoSession;

    public FoldersDao(DaoConfig config) {
        super(config);
    }
    
    public FoldersDao(DaoConfig config, DaoSession daoSession) {
        // The session goes to the base class and is also kept here so attachEntity can hand it to
        // each entity.
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // true yields CREATE TABLE IF NOT EXISTS "FOLDERS" (...), which does nothing on an
        // existing table. false makes execSQL throw if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FOLDERS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"DISPLAY_NAME\" TEXT," + // 2: display_name
                "\"LAST_UPDATED\" INTEGER," + // 3: last_updated
                "\"UNREAD_COUNT\" INTEGER," + // 4: unread_count
                "\"VISIBLE_LIMIT\" INTEGER," + // 5: visible_limit
                "\"STATUS\" TEXT," + // 6: status
                "\"PUSH_STATE\" TEXT," + // 7: push_state
                "\"LAST_PUSHED\" INTEGER," + // 8: last_pushed
                "\"FLAGGED_COUNT\" INTEGER," + // 9: flagged_count
                "\"INTEGRATE\" INTEGER," + // 10: integrate
                "\"TOP_GROUP\" INTEGER," + // 11: top_group
                "\"POLL_CLASS\" TEXT," + // 12: poll_class
                "\"PUSH_CLASS\" TEXT," + // 13: push_class
                "\"DISPLAY_CLASS\" TEXT," + // 14: display_class
                "\"NOTIFY_CLASS\" TEXT," + // 15: notify_class
                "\"MORE_MESSAGES\" TEXT);"); // 16: more_messages
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw. true tolerates a
        // missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLDERS\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Folders entity) {
        // Clearing first matters when the statement is reused: every field skipped below as null
        // is then stored as SQL NULL instead of a previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves index 1 as NULL, so on insert SQLite assigns the next row id to the
        // INTEGER PRIMARY KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String display_name = entity.getDisplay_name();
        if (display_name != null) {
            stmt.bindString(3, display_name);
        }
 
        Integer last_updated = entity.getLast_updated();
        if (last_updated != null) {
            // The Integer is unboxed and widened to long. Bind indexes are the column ordinal plus
            // one, here 3 + 1 = 4.
            stmt.bindLong(4, last_updated);
        }
 
        Integer unread_count = entity.getUnread_count();
        if (unread_count != null) {
            stmt.bindLong(5, unread_count);
        }
 
        Integer visible_limit = entity.getVisible_limit();
        if (visible_limit != null) {
            stmt.bindLong(6, visible_limit);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(7, status);
        }
 
        String push_state = entity.getPush_state();
        if (push_state != null) {
            stmt.bindString(8, push_state);
        }
 
        Integer last_pushed = entity.getLast_pushed();
        if (last_pushed != null) {
            stmt.bindLong(9, last_pushed);
        }
 
        Integer flagged_count = entity.getFlagged_count();
        if (flagged_count != null) {
            stmt.bindLong(10, flagged_count);
        }
 
        Integer integrate = entity.getIntegrate();
        if (integrate != null) {
            stmt.bindLong(11, integrate);
        }
 
        Integer top_group = entity.getTop_group();
        if (top_group != null) {
            stmt.bindLong(12, top_group);
        }
 
        String poll_class = entity.getPoll_class();
        if (poll_class != null) {
            stmt.bindString(13, poll_class);
        }
 
        String push_class = entity.getPush_class();
        if (push_class != null) {
            stmt.bindString(14, push_class);
        }
 
        String display_class = entity.getDisplay_class();
        if (display_class != null) {
            stmt.bindString(15, display_class);
        }
 
        String notify_class = entity.getNotify_class();
        if (notify_class != null) {
            stmt.bindString(16, notify_class);
        }
 
        String more_messages = entity.getMore_messages();
        if (more_messages != null) {
            stmt.bindString(17, more_messages);
        }
    }

    @Override
    protected void attachEntity(Folders entity) {
        // The base call stores the entity in the identity scope when one exists. The entity then
        // receives this session, so its own delete, update and refresh work.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column, so a cursor row whose key is NULL yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Folders readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row. With offset 0, id is
        // column 0 and more_messages is column 16; with offset 5 they are columns 5 and 21.
        Folders entity = new Folders( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // display_name
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // last_updated
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // unread_count
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // visible_limit
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // status
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // push_state
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // last_pushed
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // flagged_count
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // integrate
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // top_group
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // poll_class
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // push_class
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // display_class
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // notify_class
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // more_messages
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Folders entity, int offset) {
        // Overwrites every field of an existing object. A NULL column sets its field to null
        // instead of keeping the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDisplay_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLast_updated(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setUnread_count(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setVisible_limit(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPush_state(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLast_pushed(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setFlagged_count(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setIntegrate(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setTop_group(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setPoll_class(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPush_class(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDisplay_class(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setNotify_class(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMore_messages(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    @Override
    protected Long updateKeyAfterInsert(Folders entity, long rowId) {
        // Copies the new SQLite row id into the entity, so rowId 42 makes getId() return 42, and
        // returns that value as the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Folders entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}

/*
 * Persists FriendReqEntity objects in the FRIEND_REQ_ENTITY table through greenDAO's AbstractDao,
 * keyed by the String uid. The base class calls bindValues to fill insert and update statements,
 * readKey and readEntity to turn result rows back into keys and objects, and getKey and
 * updateKeyAfterInsert to learn an entity's key. createTable and dropTable run DDL directly. The
 * eight columns keep one shared order across Properties, the CREATE TABLE text and cursor offsets,
 * and the statement parameters use that order shifted up by one.
 */
package com.belrebex.framework.database.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FRIEND_REQ_ENTITY".
*/
public class FriendReqEntityDao extends AbstractDao<FriendReqEntity, String> {

    /**
     * Unquoted name of the table; the statements below quote it.
     */
    public static final String TABLENAME = "FRIEND_REQ_ENTITY";

    /**
     * Properties of entity FriendReqEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal, Java type, field name, primary-key flag and column name, in that order. Only
         * Uid has the primary-key flag set.
         */
        public final static Property Uid = new Property(0, String.class, "uid", true, "UID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Mobile = new Property(2, String.class, "mobile", false, "MOBILE");
        public final static Property Source = new Property(3, String.class, "source", false, "SOURCE");
        /**
         * Declared Short.class while the column is INTEGER, so values are widened to long when
         * written and read back with getShort.
         */
        public final static Property State = new Property(4, Short.class, "state", false, "STATE");
        public final static Property ModifyTime = new Property(5, Long.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        /**
         * The Java name content_new maps to column CONTENT_NEW, ordinal 7, the last one.
         */
        public final static Property Content_new = new Property(7, String.class, "content_new", false, "CONTENT_NEW");
    };

    public FriendReqEntityDao(DaoConfig config) {
        super(config);
    }

    public FriendReqEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false the CREATE fails if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UID is a TEXT primary key, so SQLite does not generate it; every insert needs a uid.
        db.execSQL("CREATE TABLE " + constraint + "\"FRIEND_REQ_ENTITY\" (" + //
                "\"UID\" TEXT PRIMARY KEY NOT NULL," + // 0: uid
                "\"NAME\" TEXT," + // 1: name
                "\"MOBILE\" TEXT," + // 2: mobile
                "\"SOURCE\" TEXT," + // 3: source
                "\"STATE\" INTEGER," + // 4: state
                "\"MODIFY_TIME\" INTEGER," + // 5: modifyTime
                "\"CONTENT\" TEXT," + // 6: content
                "\"CONTENT_NEW\" TEXT);"); // 7: content_new
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // IF EXISTS makes dropping a missing table succeed quietly.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIEND_REQ_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FriendReqEntity entity) {
        // The statement is reused. Clearing it means each null field skipped below binds as NULL
        // instead of a value left over from the last entity.
        stmt.clearBindings();

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(3, mobile);
        }

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(4, source);
        }

        Short state = entity.getState();
        if (state != null) {
            // The Short state is widened to long for bindLong, so a state of 3 is stored as the
            // INTEGER 3.
            stmt.bindLong(5, state);
        }

        Long modifyTime = entity.getModifyTime();
        if (modifyTime != null) {
            stmt.bindLong(6, modifyTime);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }

        String content_new = entity.getContent_new();
        if (content_new != null) {
            // content_new is ordinal 7 and parameter 8, the last parameter of the statement.
            stmt.bindString(8, content_new);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key at offset. A NULL column gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public FriendReqEntity readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal, so with offset 0 state comes from column 4 via
        // getShort and content_new from column 7. NULL columns give null fields.
        FriendReqEntity entity = new FriendReqEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mobile
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // source
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4), // state
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // modifyTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // content_new
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FriendReqEntity entity, int offset) {
        // Refills all eight fields of an existing entity from the row, including uid. A NULL
        // column sets the field to null.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMobile(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSource(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setState(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4));
        entity.setModifyTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContent_new(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(FriendReqEntity entity, long rowId) {
        // Returns the uid the entity already holds. The SQLite row ID plays no part in the key.
        return entity.getUid();
    }

    /** @inheritdoc */
    @Override
    public String getKey(FriendReqEntity entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Constant true, telling the base class it may write into FriendReqEntity instances.
        return true;
    }

}

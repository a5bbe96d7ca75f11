/*
 * Stores ApproveInfo objects in the seven-column APPROVE_INFO table and rebuilds them from cursor
 * rows for the greenDAO AbstractDao base class, keyed by a Long mapped to _id. createTable and
 * dropTable are static schema helpers. The base class calls bindValues on writes and readKey or
 * readEntity on reads, then updateKeyAfterInsert to copy the new row id into the entity.
 * Properties ordinals, CREATE TABLE columns, bind indices (ordinal plus one) and cursor offsets
 * (offset plus ordinal) follow one order and must change together.
 */
package com.belrebex.framework.database.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "APPROVE_INFO".
*/
public class ApproveInfoDao extends AbstractDao<ApproveInfo, Long> {

    public static final String TABLENAME = "APPROVE_INFO";

    /**
     * Properties of entity ApproveInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key property uses the column name _id rather than ID, so it appears as _id in CREATE
         * TABLE and in any query built from this property.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ApplyId = new Property(1, String.class, "applyId", false, "APPLY_ID");
        public final static Property OrgId = new Property(2, Long.class, "orgId", false, "ORG_ID");
        public final static Property ApplyType = new Property(3, Integer.class, "applyType", false, "APPLY_TYPE");
        public final static Property ApplyDate = new Property(4, Long.class, "applyDate", false, "APPLY_DATE");
        public final static Property ApplyDesc = new Property(5, String.class, "applyDesc", false, "APPLY_DESC");
        public final static Property ApplyReason = new Property(6, String.class, "applyReason", false, "APPLY_REASON");
    };

    public ApproveInfoDao(DaoConfig config) {
        super(config);
    }

    public ApproveInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is an INTEGER PRIMARY KEY, so SQLite treats it as the row id and assigns one when
        // NULL is inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"APPROVE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"APPLY_ID\" TEXT," + // 1: applyId
                "\"ORG_ID\" INTEGER," + // 2: orgId
                "\"APPLY_TYPE\" INTEGER," + // 3: applyType
                "\"APPLY_DATE\" INTEGER," + // 4: applyDate
                "\"APPLY_DESC\" TEXT," + // 5: applyDesc
                "\"APPLY_REASON\" TEXT);"); // 6: applyReason
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APPROVE_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ApproveInfo entity) {
        // Clears earlier bindings so each null field below is written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves index 1 unbound, letting SQLite choose the new row id.
            stmt.bindLong(1, id);
        }

        String applyId = entity.getApplyId();
        if (applyId != null) {
            // applyId is text and goes through bindString at index 2, which is ordinal 1 plus one.
            stmt.bindString(2, applyId);
        }

        Long orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindLong(3, orgId);
        }

        Integer applyType = entity.getApplyType();
        if (applyType != null) {
            stmt.bindLong(4, applyType);
        }

        Long applyDate = entity.getApplyDate();
        if (applyDate != null) {
            stmt.bindLong(5, applyDate);
        }

        String applyDesc = entity.getApplyDesc();
        if (applyDesc != null) {
            stmt.bindString(6, applyDesc);
        }

        String applyReason = entity.getApplyReason();
        if (applyReason != null) {
            stmt.bindString(7, applyReason);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from column offset; a NULL key comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ApproveInfo readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset plus 6 in constructor order; for offset 0, applyDate
        // comes from column 4 and applyReason from column 6.
        ApproveInfo entity = new ApproveInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // applyId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // orgId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // applyType
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // applyDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // applyDesc
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // applyReason
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ApproveInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setApplyId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrgId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setApplyType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setApplyDate(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setApplyDesc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setApplyReason(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ApproveInfo entity, long rowId) {
        // Stores the assigned row id in the entity, so an entity inserted with a null id holds its
        // key afterwards for later updates or deletes.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ApproveInfo entity) {
        // Returns null for a null entity instead of calling getId on it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}

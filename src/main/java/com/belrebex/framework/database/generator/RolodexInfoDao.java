/*
 * Maps RolodexInfo entities to the ROLODEX_INFO SQLite table through greenDAO's AbstractDao, with
 * a Long key in the autoincrementing _id column. Properties defines 18 columns at ordinals 0 to
 * 17. createTable declares them in that order, bindValues binds them at indexes 1 to 18, and both
 * readEntity methods read offset plus 0 to 17, so these four places must change together. On
 * insert the framework calls bindValues, then updateKeyAfterInsert to copy the new rowid into the
 * entity. Reads use readKey for the key and readEntity to build or refresh entities. Boolean and
 * Integer fields are converted to SQLite INTEGER values on the way in and back out.
 */
package com.belrebex.framework.database.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ROLODEX_INFO".
*/
public class RolodexInfoDao extends AbstractDao<RolodexInfo, Long> {

    public static final String TABLENAME = "ROLODEX_INFO";

    /**
     * Properties of entity RolodexInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key column is named "_id" rather than "ID"; ordinal 0 is the first cursor offset and
         * bind index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Org = new Property(3, String.class, "org", false, "ORG");
        public final static Property ManagerPerson = new Property(4, Long.class, "managerPerson", false, "MANAGER_PERSON");
        public final static Property Ecid = new Property(5, String.class, "ecid", false, "ECID");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property CardId = new Property(7, String.class, "cardId", false, "CARD_ID");
        public final static Property PhoneNum = new Property(8, String.class, "phoneNum", false, "PHONE_NUM");
        public final static Property Address = new Property(9, String.class, "address", false, "ADDRESS");
        public final static Property Type = new Property(10, Integer.class, "type", false, "TYPE");
        public final static Property Account = new Property(11, String.class, "account", false, "ACCOUNT");
        public final static Property HeadAddress = new Property(12, String.class, "headAddress", false, "HEAD_ADDRESS");
        public final static Property CreateDate = new Property(13, String.class, "createDate", false, "CREATE_DATE");
        public final static Property UpdateDate = new Property(14, String.class, "updateDate", false, "UPDATE_DATE");
        public final static Property Remarks = new Property(15, String.class, "remarks", false, "REMARKS");
        /**
         * Declared Boolean but kept in an INTEGER column; the conversion is done by hand in
         * bindValues and readEntity.
         */
        public final static Property IsEffective = new Property(16, Boolean.class, "isEffective", false, "IS_EFFECTIVE");
        public final static Property HeadImagePath = new Property(17, String.class, "headImagePath", false, "HEAD_IMAGE_PATH");
    };

    public RolodexInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * The second form also hands the session to the superclass; the first leaves it out.
     */
    public RolodexInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false the statement fails when the table already exists; with true it
        // does nothing in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so it aliases SQLite's rowid. A null id on
        // insert gets a fresh value, and ids of deleted rows are not handed out again. Every other
        // column is nullable and has no default.
        db.execSQL("CREATE TABLE " + constraint + "\"ROLODEX_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"NAME\" TEXT," + // 2: name
                "\"ORG\" TEXT," + // 3: org
                "\"MANAGER_PERSON\" INTEGER," + // 4: managerPerson
                "\"ECID\" TEXT," + // 5: ecid
                "\"CONTENT\" TEXT," + // 6: content
                "\"CARD_ID\" TEXT," + // 7: cardId
                "\"PHONE_NUM\" TEXT," + // 8: phoneNum
                "\"ADDRESS\" TEXT," + // 9: address
                "\"TYPE\" INTEGER," + // 10: type
                "\"ACCOUNT\" TEXT," + // 11: account
                "\"HEAD_ADDRESS\" TEXT," + // 12: headAddress
                "\"CREATE_DATE\" TEXT," + // 13: createDate
                "\"UPDATE_DATE\" TEXT," + // 14: updateDate
                "\"REMARKS\" TEXT," + // 15: remarks
                "\"IS_EFFECTIVE\" INTEGER," + // 16: isEffective
                "\"HEAD_IMAGE_PATH\" TEXT);"); // 17: headImagePath
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist fails instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROLODEX_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RolodexInfo entity) {
        // The compiled statement is reused, so earlier bindings are cleared first. Each field
        // skipped below for being null then goes in as SQL NULL rather than as the previous
        // entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL so SQLite assigns the rowid; a set id is written as
        // given.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String org = entity.getOrg();
        if (org != null) {
            stmt.bindString(4, org);
        }

        Long managerPerson = entity.getManagerPerson();
        if (managerPerson != null) {
            stmt.bindLong(5, managerPerson);
        }

        String ecid = entity.getEcid();
        if (ecid != null) {
            stmt.bindString(6, ecid);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }

        String cardId = entity.getCardId();
        if (cardId != null) {
            stmt.bindString(8, cardId);
        }

        String phoneNum = entity.getPhoneNum();
        if (phoneNum != null) {
            stmt.bindString(9, phoneNum);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(10, address);
        }

        Integer type = entity.getType();
        if (type != null) {
            // The Integer is widened to long for binding; readEntity narrows it back with getInt.
            stmt.bindLong(11, type);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(12, account);
        }

        String headAddress = entity.getHeadAddress();
        if (headAddress != null) {
            stmt.bindString(13, headAddress);
        }

        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(14, createDate);
        }

        String updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindString(15, updateDate);
        }

        String remarks = entity.getRemarks();
        if (remarks != null) {
            stmt.bindString(16, remarks);
        }

        Boolean isEffective = entity.getIsEffective();
        if (isEffective != null) {
            // true is stored as 1 and false as 0.
            stmt.bindLong(17, isEffective ? 1L: 0L);
        }

        String headImagePath = entity.getHeadImagePath();
        if (headImagePath != null) {
            stmt.bindString(18, headImagePath);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block, starting at offset, so the
        // cursor must list _id first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public RolodexInfo readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first so an SQL NULL becomes a null field rather than
        // whatever the typed getter yields for NULL. The isEffective column is read with getShort
        // and compared to 0, so a stored 2 reads as true.
        RolodexInfo entity = new RolodexInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // org
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // managerPerson
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ecid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // cardId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // phoneNum
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // address
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // type
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // account
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // headAddress
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // createDate
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // updateDate
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // remarks
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // isEffective
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // headImagePath
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RolodexInfo entity, int offset) {
        // Overwrites every field of the given entity, id included, with the row at offset; a NULL
        // column sets the field to null rather than keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setManagerPerson(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setEcid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCardId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPhoneNum(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAddress(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setType(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setAccount(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setHeadAddress(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreateDate(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUpdateDate(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRemarks(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIsEffective(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setHeadImagePath(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RolodexInfo entity, long rowId) {
        // Because _id aliases the rowid, the rowId from the insert is the key. It is written into
        // the entity so later updates and deletes find the row, and it is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(RolodexInfo entity) {
        // Returns null for a null entity instead of throwing, and also null for an entity whose id
        // was never set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the framework refresh an entity in place with the three-argument
        // readEntity.
        return true;
    }

}

/*
 * Maps Organization objects to and from the ORGANIZATION SQLite table for greenDAO's AbstractDao,
 * keyed by a Long held in the _id column. The Property ordinals, the column order in createTable,
 * the 1-based bind indexes in bindValues and the cursor offsets in both readEntity methods follow
 * one sequence, id through isAuth. Adding or moving a field therefore means changing all four
 * places together. createTable and dropTable are static and take the database directly, so they
 * can run before any DAO instance exists. After an insert the row id comes back through
 * updateKeyAfterInsert, which stores it on the entity.
 */
package com.belrebex.framework.database.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ORGANIZATION".
*/
public class OrganizationDao extends AbstractDao<Organization, Long> {

    public static final String TABLENAME = "ORGANIZATION";

    /**
     * Properties of entity Organization.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The fourth argument marks the primary key, and only Id sets it to true. Each column name
         * must match the quoted name in createTable, including the lowercase _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property CustomerManager = new Property(3, String.class, "customerManager", false, "CUSTOMER_MANAGER");
        public final static Property CustomerManagerPhone = new Property(4, String.class, "customerManagerPhone", false, "CUSTOMER_MANAGER_PHONE");
        public final static Property UserVersion = new Property(5, Long.class, "userVersion", false, "USER_VERSION");
        public final static Property UserType = new Property(6, Integer.class, "userType", false, "USER_TYPE");
        public final static Property CustomName = new Property(7, String.class, "customName", false, "CUSTOM_NAME");
        public final static Property IsAuth = new Property(8, Boolean.class, "isAuth", false, "IS_AUTH");
    };

    public OrganizationDao(DaoConfig config) {
        super(config);
    }

    public OrganizationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is SQLite's alias for the rowid, so inserting with a null
        // id lets SQLite assign the next row id. Only _id carries a constraint, and every other
        // column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ORGANIZATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"AVATAR\" TEXT," + // 2: avatar
                "\"CUSTOMER_MANAGER\" TEXT," + // 3: customerManager
                "\"CUSTOMER_MANAGER_PHONE\" TEXT," + // 4: customerManagerPhone
                "\"USER_VERSION\" INTEGER," + // 5: userVersion
                "\"USER_TYPE\" INTEGER," + // 6: userType
                "\"CUSTOM_NAME\" TEXT," + // 7: customName
                "\"IS_AUTH\" INTEGER);"); // 8: isAuth
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORGANIZATION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Organization entity) {
        // The statement is reused across entities, and a null field skips its bind call. Without
        // clearing, a null name bound after an entity named "A" would still write "A". Cleared
        // parameters bind as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite picks the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }

        String customerManager = entity.getCustomerManager();
        if (customerManager != null) {
            stmt.bindString(4, customerManager);
        }

        String customerManagerPhone = entity.getCustomerManagerPhone();
        if (customerManagerPhone != null) {
            stmt.bindString(5, customerManagerPhone);
        }

        Long userVersion = entity.getUserVersion();
        if (userVersion != null) {
            stmt.bindLong(6, userVersion);
        }

        Integer userType = entity.getUserType();
        if (userType != null) {
            stmt.bindLong(7, userType);
        }

        String customName = entity.getCustomName();
        if (customName != null) {
            stmt.bindString(8, customName);
        }

        Boolean isAuth = entity.getIsAuth();
        if (isAuth != null) {
            // Booleans are stored as 1 for true and 0 for false, and a null isAuth stays NULL.
            stmt.bindLong(9, isAuth ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so it is read at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Organization readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; with offset 3, name is
        // read from column 4. Each column is checked with isNull first, so a NULL number becomes
        // null rather than 0. For isAuth, a stored 1 reads back as true, 0 as false and NULL as
        // null.
        Organization entity = new Organization( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatar
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // customerManager
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // customerManagerPhone
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // userVersion
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // userType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // customName
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0 // isAuth
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Organization entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same column positions
        // and NULL handling as the method above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCustomerManager(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCustomerManagerPhone(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserVersion(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setUserType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCustomName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsAuth(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Organization entity, long rowId) {
        // Because _id aliases the rowid, the insert's rowId is the key. An entity inserted with a
        // null id that gets row 7 has its id set to 7, and 7 is returned.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Organization entity) {
        // Returns null both for a null entity and for one that has not been inserted yet.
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

/*
 * Maps CloudContact objects to rows of the CLOUD_CONTACT SQLite table through greenDAO's
 * AbstractDao, keyed by the Long contactId. createTable and dropTable manage the schema, and
 * bindValues fills insert and update statements from an entity. readKey and the readEntity forms
 * rebuild a key or an entity from a cursor row. Unlike a TEXT key, the INTEGER key can be left
 * null on insert; updateKeyAfterInsert then fills it in from the new row id. Property ordinals,
 * bind indices and cursor indices all follow the CREATE TABLE column order.
 */
package com.belrebex.framework.database.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CLOUD_CONTACT".
*/
public class CloudContactDao extends AbstractDao<CloudContact, Long> {

    /**
     * Same name that createTable and dropTable hard-code in their SQL.
     */
    public static final String TABLENAME = "CLOUD_CONTACT";

    /**
     * Properties of entity CloudContact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0, marked as the primary key, holds a Long; the other seven properties are
         * String columns.
         */
        public final static Property ContactId = new Property(0, Long.class, "contactId", true, "CONTACT_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property SortKey = new Property(2, String.class, "sortKey", false, "SORT_KEY");
        public final static Property Number = new Property(3, String.class, "number", false, "NUMBER");
        public final static Property Email = new Property(4, String.class, "email", false, "EMAIL");
        public final static Property Location = new Property(5, String.class, "location", false, "LOCATION");
        public final static Property Company = new Property(6, String.class, "company", false, "COMPANY");
        public final static Property Job = new Property(7, String.class, "job", false, "JOB");
    };

    public CloudContactDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also passes daoSession to the base class; the one-argument form passes only the config.
     */
    public CloudContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CONTACT_ID is INTEGER PRIMARY KEY without NOT NULL. In SQLite it therefore aliases the
        // row id, and a NULL value on insert gets a new id automatically.
        db.execSQL("CREATE TABLE " + constraint + "\"CLOUD_CONTACT\" (" + //
                "\"CONTACT_ID\" INTEGER PRIMARY KEY," + // 0: contactId
                "\"NAME\" TEXT," + // 1: name
                "\"SORT_KEY\" TEXT," + // 2: sortKey
                "\"NUMBER\" TEXT," + // 3: number
                "\"EMAIL\" TEXT," + // 4: email
                "\"LOCATION\" TEXT," + // 5: location
                "\"COMPANY\" TEXT," + // 6: company
                "\"JOB\" TEXT);"); // 7: job
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // IF EXISTS makes dropping an absent table succeed instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLOUD_CONTACT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CloudContact entity) {
        // Cleared first because null fields are skipped below. Without this, a statement bound for
        // an earlier contact would keep that contact's values in the skipped parameters.
        stmt.clearBindings();

        Long contactId = entity.getContactId();
        if (contactId != null) {
            // bindLong unboxes contactId, which is why the null check comes first. When contactId
            // is null, nothing is bound and the cleared parameter stays NULL, which lets SQLite
            // choose the id.
            stmt.bindLong(1, contactId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String sortKey = entity.getSortKey();
        if (sortKey != null) {
            stmt.bindString(3, sortKey);
        }

        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(4, number);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }

        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(6, location);
        }

        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(7, company);
        }

        String job = entity.getJob();
        if (job != null) {
            // Parameter 8 is the last one and matches JOB at ordinal 7.
            stmt.bindString(8, job);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from offset + 0 as a long, or returned as null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public CloudContact readEntity(Cursor cursor, int offset) {
        // Every column is tested with isNull before its getter, so NULL columns stay null fields
        // rather than depending on what a getter returns for NULL.
        CloudContact entity = new CloudContact( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // contactId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sortKey
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // number
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // email
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // location
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // company
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // job
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CloudContact entity, int offset) {
        // Refills an existing instance in place, contactId included, from the same cursor indices
        // the constructor form uses.
        entity.setContactId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSortKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLocation(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCompany(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setJob(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CloudContact entity, long rowId) {
        // Writes the id SQLite assigned back into the entity and returns it as the key. For
        // example, if the insert returns rowId 42, contactId becomes 42 even though it was null
        // before. If contactId was already set, rowId equals it, so this write changes nothing.
        entity.setContactId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(CloudContact entity) {
        // Null-safe: a null entity gives a null key.
        if(entity != null) {
            return entity.getContactId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Reports to the base class that entities of this type can be updated.
        return true;
    }

}

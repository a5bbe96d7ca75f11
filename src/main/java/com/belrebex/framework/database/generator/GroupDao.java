/*
 * Stores Group objects in the "GROUP" table through greenDAO's AbstractDao, keyed by a Long
 * groupId. Unlike FrequentDao and the other String-keyed DAOs, the key column is INTEGER PRIMARY
 * KEY, so SQLite can assign the key, and updateKeyAfterInsert writes that row ID back into the
 * entity. bindValues converts Booleans to 1 or 0 on the way in, and the readEntity methods turn
 * any nonzero value back into true. The thirteen columns share one order across Properties, the
 * CREATE TABLE text, the cursor offsets and the 1-based statement parameters, so all four must
 * change together.
 */
package com.belrebex.framework.database.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "GROUP".
*/
public class GroupDao extends AbstractDao<Group, Long> {

    /**
     * GROUP is an SQL keyword. The statements in this class wrap it in double quotes so SQLite
     * accepts it as a table name, and any hand-written SQL must quote it too.
     */
    public static final String TABLENAME = "GROUP";

    /**
     * Properties of entity Group.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Long key with the primary-key flag; its column GROUP_ID is the SQLite row ID alias
         * created below.
         */
        public final static Property GroupId = new Property(0, Long.class, "groupId", true, "GROUP_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Pinyin = new Property(2, String.class, "pinyin", false, "PINYIN");
        public final static Property CreateId = new Property(3, String.class, "createId", false, "CREATE_ID");
        public final static Property MemberCount = new Property(4, Integer.class, "memberCount", false, "MEMBER_COUNT");
        public final static Property MemberVersion = new Property(5, Long.class, "memberVersion", false, "MEMBER_VERSION");
        /**
         * IsTop, IsNotification and IsSecurit are declared Boolean.class while their columns are
         * INTEGER; the conversion to and from 0 and 1 happens in bindValues and readEntity.
         */
        public final static Property IsTop = new Property(6, Boolean.class, "isTop", false, "IS_TOP");
        public final static Property IsNotification = new Property(7, Boolean.class, "isNotification", false, "IS_NOTIFICATION");
        /**
         * Field and column keep the spelling chatBackgroud and CHAT_BACKGROUD, and queries must
         * match it exactly.
         */
        public final static Property ChatBackgroud = new Property(8, String.class, "chatBackgroud", false, "CHAT_BACKGROUD");
        public final static Property GroupToken = new Property(9, String.class, "groupToken", false, "GROUP_TOKEN");
        public final static Property UrlList = new Property(10, String.class, "urlList", false, "URL_LIST");
        public final static Property IsSecurit = new Property(11, Boolean.class, "isSecurit", false, "IS_SECURIT");
        public final static Property Type = new Property(12, Integer.class, "type", false, "TYPE");
    };

    public GroupDao(DaoConfig config) {
        super(config);
    }

    public GroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, creating the table again raises an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // GROUP_ID is INTEGER PRIMARY KEY, which SQLite treats as the row ID. Inserting NULL there
        // makes SQLite pick a new id instead of failing.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP\" (" + //
                "\"GROUP_ID\" INTEGER PRIMARY KEY," + // 0: groupId
                "\"NAME\" TEXT," + // 1: name
                "\"PINYIN\" TEXT," + // 2: pinyin
                "\"CREATE_ID\" TEXT," + // 3: createId
                "\"MEMBER_COUNT\" INTEGER," + // 4: memberCount
                "\"MEMBER_VERSION\" INTEGER," + // 5: memberVersion
                "\"IS_TOP\" INTEGER," + // 6: isTop
                "\"IS_NOTIFICATION\" INTEGER," + // 7: isNotification
                "\"CHAT_BACKGROUD\" TEXT," + // 8: chatBackgroud
                "\"GROUP_TOKEN\" TEXT," + // 9: groupToken
                "\"URL_LIST\" TEXT," + // 10: urlList
                "\"IS_SECURIT\" INTEGER," + // 11: isSecurit
                "\"TYPE\" INTEGER);"); // 12: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // The table name is quoted here as in createTable, since an unquoted GROUP would be parsed
        // as a keyword.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Group entity) {
        // Clearing matters most for groupId. If a null key were not reset, the previous entity's
        // id would stay bound and the insert would collide with that row instead of getting a new
        // id.
        stmt.clearBindings();

        Long groupId = entity.getGroupId();
        if (groupId != null) {
            // A null groupId is skipped, leaving parameter 1 NULL so SQLite assigns the next row
            // ID.
            stmt.bindLong(1, groupId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(3, pinyin);
        }

        String createId = entity.getCreateId();
        if (createId != null) {
            stmt.bindString(4, createId);
        }

        Integer memberCount = entity.getMemberCount();
        if (memberCount != null) {
            // The Integer is widened to long; parameter 5 matches ordinal 4.
            stmt.bindLong(5, memberCount);
        }

        Long memberVersion = entity.getMemberVersion();
        if (memberVersion != null) {
            stmt.bindLong(6, memberVersion);
        }

        Boolean isTop = entity.getIsTop();
        if (isTop != null) {
            // true is stored as 1 and false as 0. A null flag is skipped and stays NULL.
            stmt.bindLong(7, isTop ? 1L: 0L);
        }

        Boolean isNotification = entity.getIsNotification();
        if (isNotification != null) {
            stmt.bindLong(8, isNotification ? 1L: 0L);
        }

        String chatBackgroud = entity.getChatBackgroud();
        if (chatBackgroud != null) {
            stmt.bindString(9, chatBackgroud);
        }

        String groupToken = entity.getGroupToken();
        if (groupToken != null) {
            stmt.bindString(10, groupToken);
        }

        String urlList = entity.getUrlList();
        if (urlList != null) {
            stmt.bindString(11, urlList);
        }

        Boolean isSecurit = entity.getIsSecurit();
        if (isSecurit != null) {
            stmt.bindLong(12, isSecurit ? 1L: 0L);
        }

        Integer type = entity.getType();
        if (type != null) {
            // type is the last parameter, 13, matching ordinal 12.
            stmt.bindLong(13, type);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads GROUP_ID at offset as a long, or null if the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Group readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal, so with offset 0 isTop comes from column 6. Any
        // nonzero value there reads as true, so a stored 2 also gives true, while NULL gives null.
        Group entity = new Group( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // groupId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pinyin
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // createId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // memberCount
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // memberVersion
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // isTop
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isNotification
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // chatBackgroud
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // groupToken
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // urlList
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isSecurit
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12) // type
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Group entity, int offset) {
        // Refills all thirteen fields of an existing Group from the row, groupId included, with
        // NULL columns clearing fields.
        entity.setGroupId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPinyin(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMemberCount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setMemberVersion(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        // Flags are read as short and compared with 0, so any nonzero value is true and NULL stays
        // null rather than becoming false.
        entity.setIsTop(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setIsNotification(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setChatBackgroud(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGroupToken(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUrlList(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsSecurit(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setType(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Group entity, long rowId) {
        // After an insert the base class passes SQLite's row ID, which for this INTEGER PRIMARY
        // KEY column equals GROUP_ID. Storing it lets the entity carry the key SQLite chose:
        // inserting a Group with a null groupId into an empty table gives rowId 1, and groupId
        // becomes 1.
        entity.setGroupId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Group entity) {
        // A null entity yields a null key, as does a Group not yet inserted whose groupId is still
        // null.
        if(entity != null) {
            return entity.getGroupId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Constant true, allowing the base class to write into Group instances, which
        // updateKeyAfterInsert does when it sets groupId.
        return true;
    }

}

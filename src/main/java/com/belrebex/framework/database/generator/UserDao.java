/*
 * Maps User objects to the USER table through greenDAO's AbstractDao, keyed by the local Long id
 * in the _id column. createTable builds the table plus a unique index on UID and ORG_ID and two
 * lookup indexes, and dropTable removes it. bindValues fills statement parameters 1 to 27, and
 * readKey and both readEntity methods read cursor columns offset to offset+26. The Properties
 * ordinals, the CREATE TABLE column order, the bind indexes and the constructor argument order
 * describe one layout and must change together. updateKeyAfterInsert copies the id SQLite assigns
 * back into the entity.
 */
package com.belrebex.framework.database.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USER".
*/
public class UserDao extends AbstractDao<User, Long> {

    /**
     * The index statements in createTable write this name unquoted in their own strings, so a
     * rename must update those strings as well.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key column is named _id, unlike the upper-case names of the other columns, so refer
         * to it through Properties.Id.columnName rather than deriving it from the field name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal n is the cursor column offset+n and the bind parameter n+1; Email, for example,
         * is ordinal 10, column offset+10 and parameter 11.
         */
        public final static Property Uid = new Property(1, Long.class, "uid", false, "UID");
        public final static Property OrgId = new Property(2, Long.class, "orgId", false, "ORG_ID");
        public final static Property DepartmentId = new Property(3, Long.class, "departmentId", false, "DEPARTMENT_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Pinyin = new Property(5, String.class, "pinyin", false, "PINYIN");
        public final static Property ShortPinyin = new Property(6, String.class, "shortPinyin", false, "SHORT_PINYIN");
        public final static Property Sex = new Property(7, Integer.class, "sex", false, "SEX");
        public final static Property Title = new Property(8, String.class, "title", false, "TITLE");
        public final static Property Mobile = new Property(9, String.class, "mobile", false, "MOBILE");
        public final static Property Email = new Property(10, String.class, "email", false, "EMAIL");
        public final static Property Fax = new Property(11, String.class, "fax", false, "FAX");
        public final static Property HomePhone = new Property(12, String.class, "homePhone", false, "HOME_PHONE");
        public final static Property WorkPhone = new Property(13, String.class, "workPhone", false, "WORK_PHONE");
        public final static Property WorkPhone2 = new Property(14, String.class, "workPhone2", false, "WORK_PHONE2");
        public final static Property PersonalCellPhone = new Property(15, String.class, "personalCellPhone", false, "PERSONAL_CELL_PHONE");
        public final static Property ShortNum = new Property(16, String.class, "shortNum", false, "SHORT_NUM");
        public final static Property ShortNum2 = new Property(17, String.class, "shortNum2", false, "SHORT_NUM2");
        public final static Property VirtualCellPhone = new Property(18, String.class, "virtualCellPhone", false, "VIRTUAL_CELL_PHONE");
        public final static Property VirtualCode = new Property(19, String.class, "virtualCode", false, "VIRTUAL_CODE");
        public final static Property CustomField = new Property(20, String.class, "customField", false, "CUSTOM_FIELD");
        public final static Property Privilege = new Property(21, String.class, "privilege", false, "PRIVILEGE");
        public final static Property Remark = new Property(22, String.class, "remark", false, "REMARK");
        public final static Property Sequence = new Property(23, Integer.class, "sequence", false, "SEQUENCE");
        /**
         * Boolean.class here pairs with the 1/0 binding and the getShort reads below.
         */
        public final static Property IsAllowLogin = new Property(24, Boolean.class, "isAllowLogin", false, "IS_ALLOW_LOGIN");
        public final static Property OrgName = new Property(25, String.class, "orgName", false, "ORG_NAME");
        public final static Property IsLogin = new Property(26, Boolean.class, "isLogin", false, "IS_LOGIN");
    };

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix is reused in the three index statements, so with ifNotExists true the
        // whole method can run again without error. With false, it fails as soon as the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids larger than any it has used before in this
        // table, so ids of deleted rows are not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"UID\" INTEGER," + // 1: uid
                "\"ORG_ID\" INTEGER," + // 2: orgId
                "\"DEPARTMENT_ID\" INTEGER," + // 3: departmentId
                "\"NAME\" TEXT," + // 4: name
                "\"PINYIN\" TEXT," + // 5: pinyin
                "\"SHORT_PINYIN\" TEXT," + // 6: shortPinyin
                "\"SEX\" INTEGER," + // 7: sex
                "\"TITLE\" TEXT," + // 8: title
                "\"MOBILE\" TEXT," + // 9: mobile
                "\"EMAIL\" TEXT," + // 10: email
                "\"FAX\" TEXT," + // 11: fax
                "\"HOME_PHONE\" TEXT," + // 12: homePhone
                "\"WORK_PHONE\" TEXT," + // 13: workPhone
                "\"WORK_PHONE2\" TEXT," + // 14: workPhone2
                "\"PERSONAL_CELL_PHONE\" TEXT," + // 15: personalCellPhone
                "\"SHORT_NUM\" TEXT," + // 16: shortNum
                "\"SHORT_NUM2\" TEXT," + // 17: shortNum2
                "\"VIRTUAL_CELL_PHONE\" TEXT," + // 18: virtualCellPhone
                "\"VIRTUAL_CODE\" TEXT," + // 19: virtualCode
                "\"CUSTOM_FIELD\" TEXT," + // 20: customField
                "\"PRIVILEGE\" TEXT," + // 21: privilege
                "\"REMARK\" TEXT," + // 22: remark
                "\"SEQUENCE\" INTEGER," + // 23: sequence
                "\"IS_ALLOW_LOGIN\" INTEGER," + // 24: isAllowLogin
                "\"ORG_NAME\" TEXT," + // 25: orgName
                "\"IS_LOGIN\" INTEGER);"); // 26: isLogin
        // Rejects a second row with the same UID and ORG_ID. Inserting uid 7 with orgId 1 twice
        // fails with a constraint error, while uid 7 with orgId 2 is allowed. Rows with NULL in
        // either column do not conflict.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_USER_UID_ORG_ID ON USER" +
                " (\"UID\",\"ORG_ID\");");
        // Serves filters on ORG_ID alone or on ORG_ID and DEPARTMENT_ID together, because SQLite
        // can use a composite index through its leading column. A filter on DEPARTMENT_ID alone
        // cannot use it.
        db.execSQL("CREATE INDEX " + constraint + "IDX_USER_ORG_ID_DEPARTMENT_ID ON USER" +
                " (\"ORG_ID\",\"DEPARTMENT_ID\");");
        // Not unique, so several rows may hold the same email; it only speeds lookups on that
        // column.
        db.execSQL("CREATE INDEX " + constraint + "IDX_USER_EMAIL ON USER" +
                " (\"EMAIL\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // SQLite drops a table's indexes together with the table, so the three indexes need no
        // separate statements.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        // The cached statement is reused across entities. Clearing it stops the previous entity's
        // values from staying in the slots this one leaves null; those slots bind as SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id binds NULL, so on insert SQLite chooses the next id, which
            // updateKeyAfterInsert then copies back.
            stmt.bindLong(1, id);
        }

        Long uid = entity.getUid();
        if (uid != null) {
            // uid and orgId feed the unique index, so binding a pair that another row already
            // holds makes the insert or update fail.
            stmt.bindLong(2, uid);
        }

        Long orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindLong(3, orgId);
        }

        // departmentId is the second column of the ORG_ID index, so it helps only in filters that
        // also fix orgId.
        Long departmentId = entity.getDepartmentId();
        if (departmentId != null) {
            stmt.bindLong(4, departmentId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(6, pinyin);
        }

        String shortPinyin = entity.getShortPinyin();
        if (shortPinyin != null) {
            stmt.bindString(7, shortPinyin);
        }

        Integer sex = entity.getSex();
        if (sex != null) {
            // Integer values such as sex and sequence are widened to long; sex 1 binds 1L.
            stmt.bindLong(8, sex);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(10, mobile);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(11, email);
        }

        String fax = entity.getFax();
        if (fax != null) {
            stmt.bindString(12, fax);
        }

        String homePhone = entity.getHomePhone();
        if (homePhone != null) {
            stmt.bindString(13, homePhone);
        }

        String workPhone = entity.getWorkPhone();
        if (workPhone != null) {
            stmt.bindString(14, workPhone);
        }

        String workPhone2 = entity.getWorkPhone2();
        if (workPhone2 != null) {
            stmt.bindString(15, workPhone2);
        }

        String personalCellPhone = entity.getPersonalCellPhone();
        if (personalCellPhone != null) {
            stmt.bindString(16, personalCellPhone);
        }

        String shortNum = entity.getShortNum();
        if (shortNum != null) {
            stmt.bindString(17, shortNum);
        }

        String shortNum2 = entity.getShortNum2();
        if (shortNum2 != null) {
            stmt.bindString(18, shortNum2);
        }

        String virtualCellPhone = entity.getVirtualCellPhone();
        if (virtualCellPhone != null) {
            stmt.bindString(19, virtualCellPhone);
        }

        String virtualCode = entity.getVirtualCode();
        if (virtualCode != null) {
            stmt.bindString(20, virtualCode);
        }

        String customField = entity.getCustomField();
        if (customField != null) {
            stmt.bindString(21, customField);
        }

        String privilege = entity.getPrivilege();
        if (privilege != null) {
            stmt.bindString(22, privilege);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(23, remark);
        }

        Integer sequence = entity.getSequence();
        if (sequence != null) {
            stmt.bindLong(24, sequence);
        }

        Boolean isAllowLogin = entity.getIsAllowLogin();
        if (isAllowLogin != null) {
            // Booleans bind as 1L for true and 0L for false.
            stmt.bindLong(25, isAllowLogin ? 1L: 0L);
        }

        String orgName = entity.getOrgName();
        if (orgName != null) {
            stmt.bindString(26, orgName);
        }

        Boolean isLogin = entity.getIsLogin();
        if (isLogin != null) {
            // Parameter 27 is the last. Each slot number must stay equal to its Properties ordinal
            // plus one, or values land in the wrong columns.
            stmt.bindLong(27, isLogin ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset+0, so the base class can learn a row's key without
        // building the whole object; a NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        // With offset 0, a row whose _id is 12, IS_ALLOW_LOGIN 1 and IS_LOGIN NULL gives id 12L,
        // isAllowLogin true and isLogin null. With offset 5, the same 27 columns are read from 5
        // through 31.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // orgId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // departmentId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pinyin
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // shortPinyin
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // sex
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // title
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // mobile
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // email
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // fax
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // homePhone
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // workPhone
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // workPhone2
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // personalCellPhone
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // shortNum
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // shortNum2
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // virtualCellPhone
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // virtualCode
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // customField
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // privilege
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // remark
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // sequence
            cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0, // isAllowLogin
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // orgName
            cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0 // isLogin
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Same mapping as above, but it overwrites an existing object in place. All 27 fields are
        // assigned, so a NULL column clears the matching field to null instead of keeping its old
        // value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setOrgId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDepartmentId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPinyin(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setShortPinyin(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSex(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMobile(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEmail(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFax(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setHomePhone(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWorkPhone(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setWorkPhone2(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPersonalCellPhone(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setShortNum(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setShortNum2(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setVirtualCellPhone(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setVirtualCode(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCustomField(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setPrivilege(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setRemark(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSequence(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setIsAllowLogin(cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0);
        entity.setOrgName(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setIsLogin(cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0);
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(User entity, long rowId) {
        // Copies the row id SQLite assigned into id. An insert that returns rowId 12 leaves
        // getId() at 12 and returns 12 as the key. If id was set before insert, the row id equals
        // it because _id aliases the row id.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(User entity) {
        // Returns the local _id, not uid. A null entity, or one not yet inserted, gives null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update and refresh User objects by their _id key.
        return true;
    }

}

/*
 * Maps Steps objects to the STEPS table through greenDAO's AbstractDao, keyed by the Long date.
 * createTable and dropTable manage the schema, and bindValues fills the three statement
 * parameters. readKey and readEntity rebuild objects from cursor columns offset, offset+1 and
 * offset+2. Because DATE is an INTEGER PRIMARY KEY, it is the row id, so a plain insert of a
 * second row with the same date fails with a constraint error.
 */
package com.belrebex.framework.database.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "STEPS".
*/
public class StepsDao extends AbstractDao<Steps, Long> {

    public static final String TABLENAME = "STEPS";

    /**
     * Properties of entity Steps.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Date = new Property(0, Long.class, "date", true, "DATE");
        public final static Property Steps = new Property(1, Integer.class, "steps", false, "STEPS");
        public final static Property Goal = new Property(2, Integer.class, "goal", false, "GOAL");
    };

    public StepsDao(DaoConfig config) {
        super(config);
    }

    public StepsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is NOT NULL, so steps and goal may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"STEPS\" (" + //
                "\"DATE\" INTEGER PRIMARY KEY," + // 0: date
                "\"STEPS\" INTEGER," + // 1: steps
                "\"GOAL\" INTEGER);"); // 2: goal
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STEPS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Steps entity) {
        // The cached statement is reused across entities. Clearing it keeps earlier values out of
        // the slots this entity leaves null.
        stmt.clearBindings();

        Long date = entity.getDate();
        if (date != null) {
            // A null date binds NULL, so on insert SQLite picks a row id, and updateKeyAfterInsert
            // turns that number into the date.
            stmt.bindLong(1, date);
        }

        Integer steps = entity.getSteps();
        if (steps != null) {
            stmt.bindLong(2, steps);
        }

        Integer goal = entity.getGoal();
        if (goal != null) {
            stmt.bindLong(3, goal);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Steps readEntity(Cursor cursor, int offset) {
        // With offset 0, a row with DATE 5, STEPS NULL and GOAL 8000 gives date 5L, steps null and
        // goal 8000.
        Steps entity = new Steps( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // date
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // steps
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // goal
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Steps entity, int offset) {
        // Overwrites an existing object in place; a NULL column sets its field to null.
        entity.setDate(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSteps(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setGoal(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Steps entity, long rowId) {
        // Writes the row id back as the date. If date was set before insert it stays the same,
        // since the row id equals it.
        entity.setDate(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Steps entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getDate();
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

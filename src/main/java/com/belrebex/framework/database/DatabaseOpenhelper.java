/*
 * Upgrades an existing SQLite schema step by step from an older database version to a newer one.
 * onUpgrade walks every version number between the two and passes each to upgrade, which sends it
 * to one per-version method. Those methods create new tables through the generated DAO classes and
 * run ALTER TABLE and CREATE INDEX strings whose column names come from each DAO's Properties, so
 * the SQL matches the names the DAOs read and write. Steps are cumulative: each version's method
 * assumes every earlier step has already run on the same db. Some statements sit in try/catch
 * blocks that discard any exception, so one failed column add does not stop the rest of that step.
 */
package com.belrebex.framework.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.belrebex.framework.database.generator.AnnouncementListDao;
import com.belrebex.framework.database.generator.AppCenterDao;
import com.belrebex.framework.database.generator.ApproveInfoDao;
import com.belrebex.framework.database.generator.BCradInfoDao;
import com.belrebex.framework.database.generator.CloudContactDao;
import com.belrebex.framework.database.generator.ContactMatchedDao;
import com.belrebex.framework.database.generator.ConversationDao;
import com.belrebex.framework.database.generator.DaoMaster;
import com.belrebex.framework.database.generator.DepartmentDao;
import com.belrebex.framework.database.generator.DiskOrgShareDao;
import com.belrebex.framework.database.generator.FrequentDao;
import com.belrebex.framework.database.generator.FriendEntityDao;
import com.belrebex.framework.database.generator.FriendReqEntityDao;
import com.belrebex.framework.database.generator.GroupDao;
import com.belrebex.framework.database.generator.GroupMemberDao;
import com.belrebex.framework.database.generator.NoteDao;
import com.belrebex.framework.database.generator.OrganizationDao;
import com.belrebex.framework.database.generator.PhoneRecordDao;
import com.belrebex.framework.database.generator.RecentMailContactDao;
import com.belrebex.framework.database.generator.RolodexInfoDao;
import com.belrebex.framework.database.generator.ScheduleDao;
import com.belrebex.framework.database.generator.StepsDao;
import com.belrebex.framework.database.generator.UserDao;
import com.belrebex.framework.database.generator.VoteDao;

/**
 * Only onUpgrade is overridden here; the migration helpers are private and reached only through
 * it.
 */
public class DatabaseOpenhelper extends DaoMaster.OpenHelper {

    /**
     * Taking the column name from ConversationDao.Properties keeps this SQL in step with the
     * generated DAO; DEFAULT 0 gives rows that already exist a value of 0 instead of NULL.
     */
    private static final String V4_CONVERSATION_ADD_SECURITY = "ALTER TABLE 'CONVERSATION' ADD COLUMN " + ConversationDao.Properties.IsSecurit.columnName + " INTEGER DEFAULT 0";
    private static final String V4_CONVERSATION_ADD_OPENSTATE = "ALTER TABLE 'CONVERSATION' ADD COLUMN " + ConversationDao.Properties.IsOpenState.columnName + " INTEGER DEFAULT 0";
    private static final String V4_GROUP_ADD_SECURITY = "ALTER TABLE 'GROUP' ADD COLUMN " + GroupDao.Properties.IsSecurit.columnName + " INTEGER DEFAULT 0";
    private static final String V4_ORG_ADD_CUSTOMERMANAGER = "ALTER TABLE 'ORGANIZATION' ADD COLUMN " + OrganizationDao.Properties.CustomerManager.columnName + " TEXT";
    private static final String V4_ORG_ADD_CUSTOMERPHONEMANAGER = "ALTER TABLE 'ORGANIZATION' ADD COLUMN " + OrganizationDao.Properties.CustomerManagerPhone.columnName + " TEXT";
    private static final String V4_ORG_ADD_USER_VERSION = "ALTER TABLE 'ORGANIZATION' ADD COLUMN " + OrganizationDao.Properties.UserVersion.columnName + " INTEGER DEFAULT 0";
    private static final String V4_ORG_ADD_USER_TYPE = "ALTER TABLE 'ORGANIZATION' ADD COLUMN " + OrganizationDao.Properties.UserType.columnName + " INTEGER DEFAULT 0";
    private static final String V4_ORG_ADD_CUSTOM_NAME = "ALTER TABLE 'ORGANIZATION' ADD COLUMN " + OrganizationDao.Properties.CustomName.columnName + " TEXT";
    private static final String V4_DEPARTMENT_ADD_VERSION = "ALTER TABLE 'DEPARTMENT' ADD COLUMN " + DepartmentDao.Properties.Version.columnName + " INTEGER DEFAULT 0";

    /**
     * DEFAULT 1, unlike most columns here, so cards stored before the upgrade start with HasReaded
     * set to 1.
     */
    private static final String V5_BCARDINFO_ADD_READ = "ALTER TABLE 'BCRAD_INFO' ADD COLUMN " + BCradInfoDao.Properties.HasReaded.columnName + " INTEGER DEFAULT 1";

    /**
     * 用来标识是否是当前登录用户
     */
    private static final String V6_USER_ADD_ISLOGIN = "ALTER TABLE 'USER' ADD COLUMN " + UserDao.Properties.IsLogin.columnName + " INTEGER DEFAULT 0";

    private static final String V7_ANNOUMENT_ADD_CONTENTINTRO = "ALTER TABLE 'ANNOUNCEMENT_LIST' ADD COLUMN " + AnnouncementListDao.Properties.ContentIntro.columnName + " TEXT";
    private static final String V7_NOTE_ADD_REFID = "ALTER TABLE 'NOTE' ADD COLUMN " + NoteDao.Properties.RefId.columnName + " TEXT";

    /**
     * IF NOT EXISTS lets this index statement run again without error when IDX_USER_EMAIL is
     * already present.
     */
    private static final String V8_ADD_INDEX = "CREATE INDEX IF NOT EXISTS IDX_USER_EMAIL ON USER (" + UserDao.Properties.Email.columnName + ")";
    private static final String V8_PHONERECORD_ADD_SEQID = "ALTER TABLE 'PHONE_RECORD' ADD COLUMN " + PhoneRecordDao.Properties.SeqId.columnName + " INTEGER DEFAULT 0";
    private static final String V8_PHONERECORD_ADD_CREATEID = "ALTER TABLE 'PHONE_RECORD' ADD COLUMN " + PhoneRecordDao.Properties.CreateId.columnName + " TEXT";

    /**
     * Passes every argument straight to the DaoMaster.OpenHelper constructor without changing any
     * of them.
     */
    public DatabaseOpenhelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Runs each intermediate version in ascending order, for example oldVersion 6 and newVersion 9
     * run upgrade for 7, then 8, then 9. If newVersion is not above oldVersion the loop body never
     * runs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (int i = oldVersion + 1; i <= newVersion; ++i) {
            upgrade(db, i);
        }
    }

    /**
     * Versions with no case below, such as 1 to 3 or anything above 15, match nothing and leave
     * the schema as it is, so an upgrade from version 2 first changes anything at version 4.
     */
    private void upgrade(SQLiteDatabase db, int version) {
        switch (version) {
            case 4:
                upgradeV4(db);
                break;
            case 5:
                upgradeV5(db);
                break;
            case 6:
                upgradeV6(db);
                break;
            case 7:
                upgradeV7(db);
                break;
            case 8:
                upgradeV8(db);
                break;
            case 9:
                upgradeV9(db);
                break;
            case 10:
                upgradeV10(db);
                break;
            case 11:
                upgradeV11(db);
                break;
            case 12:
                upgradeV12(db);
                break;
            case 13:
                upgradeV13(db);
                break;
            case 14:
                upgradeV14(db);
                break;
            case 15:
                updradeV15(db);
                break;
        }
    }

    /**
     * Creates five new tables, then adds columns to CONVERSATION, GROUP, ORGANIZATION and
     * DEPARTMENT. None of the ALTER statements is guarded, so any exception from execSQL leaves
     * this method and onUpgrade without running the later steps.
     */
    private void upgradeV4(SQLiteDatabase db) {
        PhoneRecordDao.createTable(db, true);
        RolodexInfoDao.createTable(db, true);
        StepsDao.createTable(db, true);
        BCradInfoDao.createTable(db, true);
        VoteDao.createTable(db, true);

        db.execSQL(V4_CONVERSATION_ADD_SECURITY);
        db.execSQL(V4_CONVERSATION_ADD_OPENSTATE);
        db.execSQL(V4_GROUP_ADD_SECURITY);
        db.execSQL(V4_ORG_ADD_CUSTOMERMANAGER);
        db.execSQL(V4_ORG_ADD_CUSTOMERPHONEMANAGER);
        db.execSQL(V4_ORG_ADD_USER_VERSION);
        db.execSQL(V4_ORG_ADD_USER_TYPE);
        db.execSQL(V4_ORG_ADD_CUSTOM_NAME);
        db.execSQL(V4_DEPARTMENT_ADD_VERSION);

    }

    /**
     * Any exception from the BCRAD_INFO column add is discarded. DISK_ORG_SHARE is then dropped
     * and rebuilt, so every row stored in it before this step is lost.
     */
    private void upgradeV5(SQLiteDatabase db) {
        try {
            db.execSQL(V5_BCARDINFO_ADD_READ);
        } catch (Exception e) {
        }
        DiskOrgShareDao.dropTable(db, true);
        DiskOrgShareDao.createTable(db, true);

    }

    /**
     * The APP_CENTER table created here is changed again in upgradeV10.
     */
    private void upgradeV6(SQLiteDatabase db) {
        AppCenterDao.createTable(db, true);
        db.execSQL(V6_USER_ADD_ISLOGIN);
    }

    /**
     * Adds the FREQUENT table plus one column each to ANNOUNCEMENT_LIST and NOTE; all three calls
     * are unguarded.
     */
    private void upgradeV7(SQLiteDatabase db) {
        FrequentDao.createTable(db, true);
        db.execSQL(V7_ANNOUMENT_ADD_CONTENTINTRO);
        db.execSQL(V7_NOTE_ADD_REFID);
    }

    /**
     * The index and both table creations run unguarded. Each PHONE_RECORD column add has its own
     * try/catch, so a failure adding SeqId still lets CreateId be attempted.
     */
    private void upgradeV8(SQLiteDatabase db) {
        db.execSQL(V8_ADD_INDEX);
        RecentMailContactDao.createTable(db, true);
        CloudContactDao.createTable(db, true);
        try {
            db.execSQL(V8_PHONERECORD_ADD_SEQID);
        } catch (Exception e) {
        }
        try {
            db.execSQL(V8_PHONERECORD_ADD_CREATEID);
        } catch (Exception e) {
        }
    }

    private void upgradeV9(SQLiteDatabase db) {
        ApproveInfoDao.createTable(db, true);
    }

    /**
     * These V10 strings are declared next to the method that runs them rather than with the
     * earlier constants.
     */
    private static final String V10_SCHEDULE_ADD_MAILINFO = "ALTER TABLE 'SCHEDULE' ADD COLUMN " + ScheduleDao.Properties.MailInfo.columnName + " TEXT";
    private static final String V10_NOTE_ADD_ALERTTYPE = "ALTER TABLE 'NOTE' ADD COLUMN " + NoteDao.Properties.AlertType.columnName + " INTEGER DEFAULT 0";
    private static final String V10_ANNO_ADD_ATTCOUNT = "ALTER TABLE 'ANNOUNCEMENT_LIST' ADD COLUMN " + AnnouncementListDao.Properties.AttachCount.columnName + " INTEGER DEFAULT 0";
    private static final String V10_APPCENTER_ADD_SRC = "ALTER TABLE 'APP_CENTER' ADD COLUMN " + AppCenterDao.Properties.AppSrc.columnName + " INTEGER DEFAULT 0";

    /**
     * Only the APP_CENTER column add is guarded. If it throws, the error is discarded and the
     * three friend and contact tables are still created. A failure in any of the first three
     * statements stops the step before the tables are made.
     */
    private void upgradeV10(SQLiteDatabase db) {
        db.execSQL(V10_SCHEDULE_ADD_MAILINFO);
        db.execSQL(V10_NOTE_ADD_ALERTTYPE);
        db.execSQL(V10_ANNO_ADD_ATTCOUNT);
        try {
            db.execSQL(V10_APPCENTER_ADD_SRC);
        } catch (Exception e) {

        }
        FriendEntityDao.createTable(db, true);
        FriendReqEntityDao.createTable(db, true);
        ContactMatchedDao.createTable(db, true);
    }

    /**
     * DEFAULT 1 means organizations stored before this step get IsAuth set to 1.
     */
    private static final String V11_ORG_ADD_ISAUTH = "ALTER TABLE 'ORGANIZATION' ADD COLUMN " + OrganizationDao.Properties.IsAuth.columnName + " INTEGER DEFAULT 1";

    private void upgradeV11(SQLiteDatabase db) {
        db.execSQL(V11_ORG_ADD_ISAUTH);
    }

    private static final String V12_NOTE_ADD_ATTACHMENT_URL = "ALTER TABLE 'NOTE' ADD COLUMN " + NoteDao.Properties.RecordNetUrl.columnName + " TEXT";
    private static final String V12_NOTE_ADD_RECORD_LENGTH = "ALTER TABLE 'NOTE' ADD COLUMN " + NoteDao.Properties.RecordLength.columnName + " INTEGER DEFAULT 0";
    private static final String V12_SCHEDULE_ADD_ATTACHMENT_URL = "ALTER TABLE 'SCHEDULE' ADD COLUMN " + ScheduleDao.Properties.MediaNetUrl.columnName + " TEXT";
    private static final String V12_SCHEDULE_ADD_MEDIA_LENGTH = "ALTER TABLE 'SCHEDULE' ADD COLUMN " + ScheduleDao.Properties.MediaLength.columnName + " INTEGER DEFAULT 0";
    /**
     * Declared with the V12 strings, but upgradeV12 never runs it; it runs only inside upgradeV13.
     */
    private static final String V12_ADDFRIENDREQ_CONTENT = "ALTER TABLE 'FRIEND_REQ_ENTITY' ADD COLUMN " + FriendReqEntityDao.Properties.Content.columnName + " TEXT";


    /**
     * Adds recording URL and length columns to NOTE and media URL and length columns to SCHEDULE,
     * each run unguarded in this order.
     */
    private void upgradeV12(SQLiteDatabase db) {
        db.execSQL(V12_NOTE_ADD_ATTACHMENT_URL);
        db.execSQL(V12_NOTE_ADD_RECORD_LENGTH);
        db.execSQL(V12_SCHEDULE_ADD_ATTACHMENT_URL);
        db.execSQL(V12_SCHEDULE_ADD_MEDIA_LENGTH);
    }

    private static final String V13_ADDFRIENDREQ_CONTENT_NEW = "ALTER TABLE 'FRIEND_REQ_ENTITY' ADD COLUMN " + FriendReqEntityDao.Properties.Content_new.columnName + " TEXT";

    /**
     * Each column add has its own try/catch, so this step completes whether or not
     * FRIEND_REQ_ENTITY already has either Content column, and a failure on the first does not
     * skip the second.
     */
    private void upgradeV13(SQLiteDatabase db) {
        try {
            db.execSQL(V12_ADDFRIENDREQ_CONTENT);
        } catch (Exception e) {
        }
        try {
            db.execSQL(V13_ADDFRIENDREQ_CONTENT_NEW);
        } catch (Exception e) {
        }
    }

    private static final String V14_NOTE_ADD_LATESTREPLY = "ALTER TABLE 'NOTE' ADD COLUMN " + NoteDao.Properties.LatestReply.columnName + " TEXT";

    /**
     * A single unguarded column add on NOTE; if it throws, onUpgrade stops before version 15.
     */
    private void upgradeV14(SQLiteDatabase db) {
        db.execSQL(V14_NOTE_ADD_LATESTREPLY);
    }

    /**
     * IsActive defaults to 1, so group members stored before this step start with IsActive set to
     * 1; the new GROUP Type column starts at 0.
     */
    private static final String V15_GROUPMEMBER_ADD_ISACTIVE = "ALTER TABLE 'GROUP_MEMBER' ADD COLUMN " + GroupMemberDao.Properties.IsActive.columnName + " INTEGER DEFAULT 1";
    private static final String V15_GROUP_ADD_TYPE = "ALTER TABLE 'GROUP' ADD COLUMN " + GroupDao.Properties.Type.columnName + " INTEGER DEFAULT 0";

    /**
     * Handles version 15. Each statement is guarded on its own, so a failure on GROUP_MEMBER still
     * lets the GROUP Type column be added.
     */
    private void updradeV15(SQLiteDatabase db) {
        try {
            db.execSQL(V15_GROUPMEMBER_ADD_ISACTIVE);
        } catch (Exception e) {
        }
        try {
            db.execSQL(V15_GROUP_ADD_TYPE);
        } catch (Exception e) {
        }
    }
}

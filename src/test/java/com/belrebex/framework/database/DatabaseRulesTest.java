package com.belrebex.framework.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.belrebex.framework.database.generator.User;
import com.belrebex.framework.database.manager.DbContactManager;
import com.belrebex.framework.database.manager.DbConversationManager;
import com.belrebex.framework.database.manager.DbDiskDirManager;
import com.belrebex.framework.database.manager.DbGroupMemberManager;
import com.belrebex.framework.service.im.IConversation;
import com.belrebex.framework.service.im.impl.ConversationImpl;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.framework.vo.im.GroupMemberVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The rules of the per-user database as the app's Db*Managers apply them, through
 * DatabaseManager, on the signed-in user's database file.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseRulesTest {

    private final DatabaseManager database = DatabaseManager.getInstance();

    @Before
    public void signIn() {
        AccountManager.getInstance().setUserId("1001");
    }

    @After
    public void close() {
        database.getDaoSession().getDatabase().close();
        database.recycle();
    }

    /** Runs the work the managers posted to their database threads. */
    private static void drain() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            String name = looper.getThread().getName();
            if (looper.getThread().isAlive() && (name.equals("db-thread") || name.equals("contacts-db-thread"))) {
                Shadows.shadowOf(looper).idle();
            }
        }
    }

    /** refresh replaces by type + cid, query() is newest first, delete(type, cid) removes that one. */
    @Test
    public void conversationsReplaceOnKeyListNewestFirstAndDeleteOne() {
        DbConversationManager manager = database.getConversationManager();
        manager.refresh(conversation(1, "100", "alice", 10L));
        manager.refresh(conversation(2, "100", "group", 20L));
        manager.refresh(conversation(1, "100", "alice again", 30L));
        drain();

        List<IConversation> list = manager.query();
        assertEquals(2, list.size());
        assertEquals("alice again", list.get(0).getName());
        assertEquals("group", list.get(1).getName());

        manager.delete(1, "100");
        drain();
        assertNull(manager.query("100", 1));
        assertEquals("group", manager.query("100", 2).getName());
    }

    /**
     * A user is one row per uid and organization: a second row for the same pair overwrites the
     * first, the same uid in another organization is a row of its own; queryUser filters by
     * organization and department and orders by sequence.
     */
    @Test
    public void usersAreOneRowPerUidAndOrganization() {
        DbContactManager manager = database.getContactManager();
        manager.batchAddUser(new ArrayList<>(Arrays.asList(user(7L, 1L, 10L, "old", 1),
                user(8L, 1L, 11L, "Bea", 2), user(7L, 2L, 11L, "other org", 0))));
        manager.batchAddUser(new ArrayList<>(Arrays.asList(user(7L, 1L, 11L, "new", 3))));
        drain();

        assertNull(manager.queryUser(1L, 10L));
        List<UserVo> inDepartment = manager.queryUser(1L, 11L);
        assertEquals(2, inDepartment.size());
        assertEquals("Bea", inDepartment.get(0).name);
        assertEquals("new", inDepartment.get(1).name);
        assertEquals("other org", manager.queryUser(2L, 11L).get(0).name);
    }

    /**
     * refresh(fileId, ...): the finished files (state 0) of the folder are dropped, unfinished
     * uploads and trashed files stay; the listing is newest first.
     */
    @Test
    public void diskFolderRefreshDropsOnlyFinishedFiles() {
        DbDiskDirManager manager = database.getCloudDiskManagerManager();
        manager.refresh(Arrays.asList(disk("a", 0, 0, 1L), disk("b", 2, 0, 2L), disk("c", 0, 1, 3L),
                disk("d", 0, 0, 4L)));

        manager.refresh("top", Arrays.asList(disk("e", 0, 0, 5L)), null);
        List<UploadInfoVo> list = manager.query("top");
        assertEquals(2, list.size());
        assertEquals("e", list.get(0).getFileId());
        assertEquals("b", list.get(1).getFileId());
        assertEquals(2, list.get(1).getState());
        assertEquals(1, manager.queryTrash().size());
    }

    /**
     * refresh(list) replaces a member of a group without touching other rows; delete(cid, uid)
     * takes the member out of that group only.
     */
    @Test
    public void groupMembersReplacePerGroupAndUser() {
        DbGroupMemberManager manager = database.getGroupMemberManager();
        manager.refresh(Arrays.asList(member(5L, "u1", "Ann"), member(5L, "u2", "Bob"), member(6L, "u1", "Ann")));
        manager.refresh(Arrays.asList(member(5L, "u1", "Ann B.")));
        drain();
        assertEquals(2, manager.query(5L).size());

        manager.delete(5L, "u1");
        drain();
        List<GroupMemberVo> group5 = manager.query(5L);
        assertEquals(1, group5.size());
        assertEquals("u2", group5.get(0).uid);
        assertEquals("Ann", manager.query(6L).get(0).name);
    }

    /**
     * A database of version 3 (before the phone record and business card tables) upgrades to the
     * current version: the columns the later steps add to tables that step 4 created are there.
     */
    @Test
    public void databaseOfVersionThreeUpgradesToCurrent() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = context.openOrCreateDatabase("belrebex-v3", Context.MODE_PRIVATE, null);
        for (String table : new String[]{"CONVERSATION", "\"GROUP\"", "ORGANIZATION", "DEPARTMENT",
                "ANNOUNCEMENT_LIST", "NOTE", "SCHEDULE", "GROUP_MEMBER"}) {
            old.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY)");
        }
        old.execSQL("CREATE TABLE USER (_id INTEGER PRIMARY KEY, EMAIL TEXT)");
        old.setVersion(3);
        old.close();

        SQLiteDatabase upgraded = new DatabaseOpenhelper(context, "belrebex-v3", null).getWritableDatabase();
        assertEquals(15, upgraded.getVersion());
        upgraded.close();
    }

    /** A user signing in after another opens a database of its own, named by its user id. */
    @Test
    public void aSecondUserOpensItsOwnDatabase() {
        database.getDaoSession();
        AccountManager.getInstance().setUserId("1002");
        assertTrue(database.getDaoSession().getDatabase().getPath().endsWith("belrebex1002"));
    }

    private static ConversationImpl conversation(int type, String cid, String name, long time) {
        ConversationImpl conversation = new ConversationImpl();
        conversation.setConversationType(type);
        conversation.setCid(cid);
        conversation.setName(name);
        conversation.setLastModifyTime(time);
        return conversation;
    }

    private static User user(long uid, long orgId, long departmentId, String name, int sequence) {
        User user = new User();
        user.setUid(uid);
        user.setOrgId(orgId);
        user.setDepartmentId(departmentId);
        user.setName(name);
        user.setSequence(sequence);
        user.setSex(0);
        user.setIsAllowLogin(true);
        user.setIsLogin(false);
        return user;
    }

    private static UploadInfoVo disk(String id, int state, int trash, long created) {
        UploadInfoVo disk = new UploadInfoVo();
        disk.setFileId(id);
        disk.setFileSuperDirId("top");
        disk.setState(state);
        disk.setDirTrash(trash);
        disk.setFileCreatedTime(created);
        return disk;
    }

    private static GroupMemberVo member(long cid, String uid, String name) {
        GroupMemberVo member = new GroupMemberVo();
        member.cid = cid;
        member.uid = uid;
        member.name = name;
        return member;
    }
}

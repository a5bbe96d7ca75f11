package com.belrebex.framework.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteConstraintException;

import com.belrebex.framework.database.generator.CloudDisk;
import com.belrebex.framework.database.generator.CloudDiskDao;
import com.belrebex.framework.database.generator.Conversation;
import com.belrebex.framework.database.generator.ConversationDao;
import com.belrebex.framework.database.generator.DaoMaster;
import com.belrebex.framework.database.generator.DaoSession;
import com.belrebex.framework.database.generator.GroupMember;
import com.belrebex.framework.database.generator.GroupMemberDao;
import com.belrebex.framework.database.generator.User;
import com.belrebex.framework.database.generator.UserDao;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The per-user database as DatabaseManager opens it, used the way the Db*Manager classes use it
 * (those managers wait on classes not in the build yet).
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseRulesTest {

    private DatabaseOpenhelper helper;
    private DaoSession session;

    @Before
    public void open() {
        helper = new DatabaseOpenhelper(RuntimeEnvironment.getApplication(), "belrebex1001", null);
        session = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    @After
    public void close() {
        helper.close();
    }

    /** DbConversationManager: refresh replaces by type + cid, query is newest first, delete by key. */
    @Test
    public void conversationsReplaceOnKeyListNewestFirstAndDeleteOne() {
        ConversationDao dao = session.getConversationDao();
        dao.insertOrReplace(conversation("1100", "alice", 10L));
        dao.insertOrReplace(conversation("2100", "group", 20L));
        dao.insertOrReplace(conversation("1100", "alice again", 30L));

        List<Conversation> list = dao.queryBuilder().orderDesc(ConversationDao.Properties.LastModifyTime).build().list();
        assertEquals(2, list.size());
        assertEquals("alice again", list.get(0).getName());
        assertEquals("2100", list.get(1).getCid());

        dao.deleteByKey("1100");
        assertEquals(null, dao.load("1100"));
        assertEquals("group", dao.load("2100").getName());
    }

    /**
     * DbContactManager.handleContactsResult: a second row for the same uid and organization makes
     * insert throw and insertOrReplace overwrite it; the same uid in another organization is a
     * row of its own.
     */
    @Test
    public void usersAreOneRowPerUidAndOrganization() {
        UserDao dao = session.getUserDao();
        dao.insert(user(7L, 1L, 10L, "old"));
        dao.insert(user(7L, 2L, 20L, "other org"));
        try {
            dao.insert(user(7L, 1L, 11L, "new"));
            fail("duplicate uid within one organization was inserted");
        } catch (SQLiteConstraintException expected) {
        }
        dao.insertOrReplace(user(7L, 1L, 11L, "new"));

        assertEquals(2, dao.count());
        List<User> inDepartment = dao.queryBuilder().where(UserDao.Properties.OrgId.eq(1L),
                UserDao.Properties.DepartmentId.eq(11L)).build().list();
        assertEquals(1, inDepartment.size());
        assertEquals("new", inDepartment.get(0).getName());
        assertEquals(0, dao.queryBuilder().where(UserDao.Properties.OrgId.eq(1L),
                UserDao.Properties.DepartmentId.eq(10L)).build().list().size());
    }

    /**
     * DbDiskDirManager.refresh(fileId, ...): the finished files (state 0) of the folder are
     * deleted, unfinished uploads and trashed files stay; the listing is newest first.
     */
    @Test
    public void diskFolderRefreshDropsOnlyFinishedFiles() {
        CloudDiskDao dao = session.getCloudDiskDao();
        dao.insertOrReplaceInTx(Arrays.asList(disk("a", "0", 0, 1L), disk("b", "2", 0, 2L),
                disk("c", "0", 1, 3L), disk("d", "0", 0, 4L)));
        dao.queryBuilder().where(CloudDiskDao.Properties.ParentDirId.eq("top"), CloudDiskDao.Properties.State.eq(0),
                CloudDiskDao.Properties.DirTrash.eq(0)).buildDelete().executeDeleteWithoutDetachingEntities();

        dao.insertOrReplace(disk("e", "0", 0, 5L));
        List<CloudDisk> list = dao.queryBuilder().where(CloudDiskDao.Properties.ParentDirId.eq("top"),
                CloudDiskDao.Properties.DirTrash.eq(0)).orderDesc(CloudDiskDao.Properties.FileCreatedTime).build().list();
        assertEquals(2, list.size());
        assertEquals("e", list.get(0).getDirId());
        assertEquals("b", list.get(1).getDirId());
        assertEquals(1, dao.queryBuilder().where(CloudDiskDao.Properties.DirTrash.eq(1)).build().list().size());
    }

    /**
     * DbGroupMemberManager: refresh(list) replaces a member of a group without touching other
     * rows; delete(cid, uid) takes the member out of that group only.
     */
    @Test
    public void groupMembersReplacePerGroupAndUser() {
        GroupMemberDao dao = session.getGroupMemberDao();
        dao.insertOrReplaceInTx(Arrays.asList(member(5L, "u1", "Ann"), member(5L, "u2", "Bob"), member(6L, "u1", "Ann")));
        dao.insertOrReplaceInTx(Arrays.asList(member(5L, "u1", "Ann B.")));
        assertEquals(3, dao.count());

        dao.queryBuilder().where(GroupMemberDao.Properties.Cid.eq(5L), GroupMemberDao.Properties.Uid.eq("u1"))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        List<GroupMember> group5 = dao.queryBuilder().where(GroupMemberDao.Properties.Cid.eq(5L)).build().list();
        assertEquals(1, group5.size());
        assertEquals("u2", group5.get(0).getUid());
        assertEquals("Ann", dao.queryBuilder().where(GroupMemberDao.Properties.Cid.eq(6L)).build().unique().getUserName());
    }

    private static Conversation conversation(String cid, String name, long time) {
        Conversation conversation = new Conversation();
        conversation.setCid(cid);
        conversation.setName(name);
        conversation.setLastModifyTime(time);
        return conversation;
    }

    private static User user(long uid, long orgId, long departmentId, String name) {
        User user = new User();
        user.setUid(uid);
        user.setOrgId(orgId);
        user.setDepartmentId(departmentId);
        user.setName(name);
        return user;
    }

    private static CloudDisk disk(String id, String state, int trash, long created) {
        CloudDisk disk = new CloudDisk();
        disk.setDirId(id);
        disk.setParentDirId("top");
        disk.setState(state);
        disk.setDirTrash(trash);
        disk.setFileCreatedTime(created);
        return disk;
    }

    private static GroupMember member(long cid, String uid, String name) {
        GroupMember member = new GroupMember();
        member.setCid(cid);
        member.setUid(uid);
        member.setUserName(name);
        return member;
    }
}

/*
 * Reads and writes the locally stored contact directory through the DaoSession from
 * DatabaseManager. The directory has three tables: organizations, their departments, and the users
 * placed in each department. Reads run on the caller's thread and return view objects filled by
 * setFromDb; a missing session counts as no data, and many reads then return null rather than an
 * empty list. Most writes are posted as Runnables to one lazily started HandlerThread, so they run
 * one at a time in posting order and the call returns before anything is stored. Department rows
 * at UNEXIST_VERSION mark pending member syncs: handleContactsResult stores a synced batch, then
 * asks hasUpdateEnd whether any remain before ending the sync task.
 */
package com.belrebex.framework.database.manager;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.belnevio.freeza.util.Logger;
import com.belrebex.protocol.contacts.DeptUpdate;
import com.belrebex.protocol.contacts.OrgInfo;
import com.belrebex.protocol.contacts.UserInfo;
import com.belrebex.framework.cache.CacheManager;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.DaoSession;
import com.belrebex.framework.database.generator.Department;
import com.belrebex.framework.database.generator.DepartmentDao;
import com.belrebex.framework.database.generator.Organization;
import com.belrebex.framework.database.generator.OrganizationDao;
import com.belrebex.framework.database.generator.User;
import com.belrebex.framework.database.generator.UserDao;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.contacts.BranchVo;
import com.belrebex.framework.vo.contacts.OrgAndBranchVO;
import com.belrebex.framework.vo.contacts.OrganizationVo;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.uban.R;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbContactManager {
    /**
     * Marks a department whose members still need syncing. hasUpdateEnd, needUpdateDeptsMap and
     * needUpdateDeptOrgIds all look for rows at this version.
     */
    public final static int UNEXIST_VERSION = -1;
    /**
     * Threshold for id lists used in IN clauses: a longer list is handed to AppHelper.splitList
     * with this value, and each returned sublist is processed in turn. It is also the limit past
     * which handleContactsResult asks the contacts store for batch scheduling.
     */
    public final static int MAX_COUNT = 500;
    /**
     * Background thread that runs every posted write in the order it was posted; it is created on
     * first use by checkDBThread and stopped by recycle.
     */
    private HandlerThread dbThread;
    /**
     * Handler bound to dbThread's looper and assigned together with it; each posting method calls
     * checkDBThread before posting, so the handler exists even after recycle cleared it.
     */
    private Handler dbHandler;

    /**
     * Starts the background write thread at construction, so the first posted write finds a
     * handler ready.
     */
    public DbContactManager(Handler dbHandler) {
        checkDBThread();
    }

    /**
     * Loads every organization row and wraps each in an OrganizationVo. Returns null, not an empty
     * list, when the session is missing or the table is empty, so callers must null-check.
     */
    public List<OrganizationVo> queryOrg() {// 查询所有的组织信息
        List<OrganizationVo> listVos = null;
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            Query<Organization> query = daoSession.getOrganizationDao().queryBuilder().build();
            List<Organization> listOrg = query.list();
            if (listOrg != null && listOrg.size() > 0) {
                listVos = new ArrayList<OrganizationVo>();
                for (Organization organization : listOrg) {
                    OrganizationVo organizationVo = new OrganizationVo();
                    organizationVo.setFromDb(organization);
                    listVos.add(organizationVo);
                }
            }
        }
        return listVos;
    }

    /**
     * Collects the ids from queryOrg into a set. Unlike queryOrg, it returns an empty set rather
     * than null when nothing is stored.
     */
    public Set<Long> queryOrgIds() {
        List<OrganizationVo> listOrgs = queryOrg();
        Set<Long> ids = new HashSet<>();
        if (listOrgs != null && listOrgs.size() > 0) {
            for (OrganizationVo organizationVo : listOrgs) {
                ids.add(organizationVo.id);
            }
        }
        return ids;
    }

    /**
     * Maps each stored organization id to its user version, so a sync can compare local and remote
     * versions. Ids are map keys, so there is one entry per organization; the map is empty when
     * there is no session or no rows.
     */
    public Map<Long, Long> getUserVersionMap() {
        Map<Long, Long> map = new HashMap<>();
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            List<Organization> listOrg = daoSession.getOrganizationDao().queryBuilder().build().list();
            if (listOrg != null && listOrg.size() > 0) {
                for (Organization organization : listOrg) {
                    map.put(organization.getId(), organization.getUserVersion());
                }
            }
        }
        return map;
    }

    /**
     * Looks up one organization by primary key. unique() gives null when no row matches, so a null
     * result means either no session or an unknown id.
     */
    public OrganizationVo getOrgById(long id) {
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            Query<Organization> query = daoSession.getOrganizationDao().queryBuilder().where(OrganizationDao.Properties.Id.eq(id))
                    .build();
            Organization org = query.unique();
            if (org != null) {
                OrganizationVo organizationVo = new OrganizationVo();
                organizationVo.setFromDb(org);
                return organizationVo;
            }
        }
        return null;
    }

    /**
     * Queues removal of the given organizations together with every department and user row
     * carrying those org ids. It runs asynchronously, so a read made right after this call can
     * still see the rows.
     */
    public void delOrgs(final List<Long> orgIds) {
        checkDBThread();
        dbHandler.post(new Runnable() {

            @Override
            public void run() {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    // Organizations are deleted by key in one transaction. Departments and users
                    // are then deleted per org id, each with its own statement filtered on the
                    // OrgId column.
                    daoSession.getOrganizationDao().deleteByKeyInTx(orgIds);
                    for (Long orgId : orgIds) {
                        daoSession.getDepartmentDao().queryBuilder().where(DepartmentDao.Properties.OrgId.eq(orgId)).buildDelete()
                                .executeDeleteWithoutDetachingEntities();
                        daoSession.getUserDao().queryBuilder().where(UserDao.Properties.OrgId.eq(orgId)).buildDelete()
                                .executeDeleteWithoutDetachingEntities();
                    }
                }
            }
        });
    }

    /**
     * Queues a full replacement of the organization table: all rows are deleted, then the given
     * list is written in one transaction.
     */
    public void refreshOrg(final List<OrganizationVo> orgs) {// 存储或刷新组织信息
        checkDBThread();
        dbHandler.post(new Runnable() {

            @Override
            public void run() {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    // Clearing first makes the table match orgs exactly. An organization absent
                    // from the list is dropped, while department and user rows keep their OrgId
                    // values.
                    daoSession.getOrganizationDao().deleteAll();
                    List<Organization> listOrgs = new ArrayList<>();
                    // Copies orgs into a local list and converts from the copy, so the loop itself
                    // does not iterate the caller's list.
                    List<OrganizationVo> _orgs = new ArrayList<>(orgs);
                    for (OrganizationVo orgVo : _orgs) {
                        listOrgs.add(orgVo.getFromDb());
                    }
                    daoSession.getOrganizationDao().insertOrReplaceInTx(listOrgs);
                }
            }
        });
    }

    /**
     * Queues an insert of one organization that replaces the row with the same key if one exists;
     * other organizations are left as they are.
     */
    public void addOrg(final OrganizationVo vo) {// 存储或刷新组织信息
        checkDBThread();
        dbHandler.post(new Runnable() {

            @Override
            public void run() {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    Organization db = vo.getFromDb();
                    daoSession.getOrganizationDao().insertOrReplaceInTx(db);
                }
            }
        });
    }

    /**
     * Queues an insert-or-replace of the given departments in one transaction. Departments not in
     * the list stay untouched, including their versions.
     */
    public void refreshDepartment(final List<BranchVo> depts) {
        checkDBThread();
        dbHandler.post(new Runnable() {

            @Override
            public void run() {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    List<Department> listDepts = new ArrayList<Department>();
                    for (BranchVo deptVo : depts) {
                        Department db = deptVo.getFromDb();
                        listDepts.add(db);
                    }
                    daoSession.getDepartmentDao().insertOrReplaceInTx(listDepts);
                }
            }
        });
    }

    /**
     * Queues deletion of the listed departments of one organization and of the users placed in
     * them. With 1200 ids the split path runs, since 1200 > 500, and each sublist gets its own
     * pair of deletes; with exactly 500 ids a single pair runs.
     */
    public void delDepartments(final long orgId, final List<Long> deptIds) {
        checkDBThread();
        dbHandler.post(new Runnable() {

            @Override
            public void run() {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    if (deptIds.size() > MAX_COUNT) {
                        List<List<Long>> lists = AppHelper.splitList(deptIds, MAX_COUNT);
                        for (int k = 0; k < lists.size(); k++) {
                            // Each delete is scoped to orgId as well as the department ids, so
                            // departments with the same id under another organization keep their
                            // rows.
                            daoSession.getDepartmentDao().queryBuilder().where(DepartmentDao.Properties.OrgId.eq(orgId),
                                    DepartmentDao.Properties.DepartmentId.in(lists.get(k))).buildDelete().executeDeleteWithoutDetachingEntities();
                            daoSession.getUserDao().queryBuilder()
                                    .where(UserDao.Properties.OrgId.eq(orgId), UserDao.Properties.DepartmentId.in(lists.get(k)))
                                    .buildDelete().executeDeleteWithoutDetachingEntities();
                        }
                    } else {
                        // Departments go first and their users after, each in a separate
                        // statement; the two are not wrapped in one transaction here.
                        daoSession.getDepartmentDao().queryBuilder()
                                .where(DepartmentDao.Properties.OrgId.eq(orgId), DepartmentDao.Properties.DepartmentId.in(deptIds))
                                .buildDelete().executeDeleteWithoutDetachingEntities();
                        daoSession.getUserDao().queryBuilder()
                                .where(UserDao.Properties.OrgId.eq(orgId), UserDao.Properties.DepartmentId.in(deptIds)).buildDelete()
                                .executeDeleteWithoutDetachingEntities();
                    }

                }
            }
        });
    }

    /**
     * Queues removal of every user row in one department of one organization; the department row
     * itself stays.
     */
    public void delUsersByDepartment(final long orgId, final long deptId) {
        checkDBThread();
        dbHandler.post(new Runnable() {

            @Override
            public void run() {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    daoSession.getUserDao().queryBuilder()
                            .where(UserDao.Properties.OrgId.eq(orgId), UserDao.Properties.DepartmentId.eq(deptId)).buildDelete()
                            .executeDeleteWithoutDetachingEntities();
                }
            }
        });
    }

    /**
     * Returns all departments of one organization in database order, or null when none are stored
     * or the session is missing.
     */
    public List<BranchVo> queryDepartments(long orgId) {// 通过组织获得对应的所有部门
        List<BranchVo> listBranchs = null;
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            Query<Department> query = daoSession.getDepartmentDao().queryBuilder().where(DepartmentDao.Properties.OrgId.eq(orgId))
                    .build();
            List<Department> listDepartments = query.list();
            if (listDepartments != null && listDepartments.size() > 0) {
                listBranchs = new ArrayList<>();
                for (Department department : listDepartments) {
                    BranchVo branch = new BranchVo();
                    branch.setFromDb(department);
                    listBranchs.add(branch);
                }
            }
        }
        return listBranchs;
    }

    /**
     * Maps each department id of the organization to its stored version; departments still waiting
     * for member sync map to UNEXIST_VERSION. The map is empty when nothing is found.
     */
    public Map<Long, Long> getDeptVersionMap(long orgId) {// 通过组织获得对应的所有部门
        Map<Long, Long> map = new HashMap<>();
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            List<Department> listDepartments = daoSession.getDepartmentDao().queryBuilder()
                    .where(DepartmentDao.Properties.OrgId.eq(orgId)).build().list();
            if (listDepartments != null && listDepartments.size() > 0) {
                for (Department d : listDepartments) {
                    map.put(d.getDepartmentId(), d.getVersion());
                }
            }
        }
        return map;
    }

    /**
     * Lists a department's users ordered by Sequence ascending, or returns null when there are
     * none.
     */
    public List<UserVo> queryUser(long orgId, long departmentId) {
        List<UserVo> listVo = null;
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            Query<User> query = daoSession.getUserDao().queryBuilder()
                    .where(UserDao.Properties.OrgId.eq(orgId), UserDao.Properties.DepartmentId.eq(departmentId))
                    .orderAsc(UserDao.Properties.Sequence).build();
            List<User> listUser = query.list();
            if (listUser != null && listUser.size() > 0) {
                listVo = new ArrayList<UserVo>();
                for (User user : listUser) {
                    UserVo userVo = new UserVo();
                    userVo.setFromDb(user);
                    listVo.add(userVo);
                }
            }
        }
        return listVo;
    }

    /**
     * Returns the first non-empty email among the logged-in user's rows in this organization. The
     * user may have several rows there (queryMyOrg reads one department per row), so each is
     * checked in turn; returns null when none has an email.
     */
    public String getMyOrgEmail(long orgId) {
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            UserDao userDao = daoSession.getUserDao();
            String myUid = AccountManager.getInstance().getUserId();
            // The account user id must be a numeric string, since Long.valueOf throws
            // NumberFormatException otherwise.
            List<User> users = userDao.queryBuilder().where(UserDao.Properties.OrgId.eq(orgId), UserDao.Properties.Uid.eq(Long.valueOf(myUid))).build().list();
            if (users != null && users.size() > 0) {
                for (User u : users) {
                    String email = u.getEmail();
                    if (!TextUtils.isEmpty(email)) {
                        return email;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Writes email to every USER row matching this organization and the logged-in uid. Unlike the
     * other writes it runs on the calling thread, not through dbHandler. It returns without change
     * when no user id is known.
     */
    public void updateOrgEmail(long orgId, String email) {
        String myUid = AccountManager.getInstance().getUserId();
        if (TextUtils.isEmpty(myUid)) {
            return;
        }
        checkDBThread();
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // Raw SQL updates all matching rows in one statement without loading entities; the
            // table and column names must match the generated schema.
            daoSession.getUserDao().getDatabase().execSQL("update USER set EMAIL=? where ORG_ID=" + orgId + " and UID=" + myUid,
                    new Object[]{email});
        }
    }

    /**
     * Queues an update of every row with this uid. Rows whose isLogin is false take the new value
     * and rows already true stay true, so this call can set the flag but never clear it; with
     * isLogin false, every row is left unchanged.
     */
    public void refreshUser(final long uid, final boolean isLogin) {
        checkDBThread();
        dbHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    Query<User> query = daoSession.getUserDao().queryBuilder().where(UserDao.Properties.Uid.eq(uid)).build();
                    List<User> listUsers = query.list();
                    if (listUsers != null && listUsers.size() > 0) {
                        for (User user : listUsers) {
                            Boolean value = user.getIsLogin();
                            // Only rows not yet logged in are changed, which makes the flag
                            // one-way from false to true.
                            if (!value) {
                                user.setIsLogin(isLogin);
                            }
                        }
                    }
                    // All matched rows are written back in one transaction, changed or not; an
                    // empty result writes nothing.
                    daoSession.getUserDao().insertOrReplaceInTx(listUsers);
                }
            }
        });
    }

    /**
     * Applies the same one-way update as the single-uid form to many uids. Lists above MAX_COUNT
     * are split and each sublist goes through updateUserActiveState in turn, all inside one posted
     * task.
     */
    public void refreshUser(final List<Long> uids, final boolean isLogin) {
        checkDBThread();
        dbHandler.post(new Runnable() {

            @Override
            public void run() {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    if (uids.size() > MAX_COUNT) {
                        List<List<Long>> lists = AppHelper.splitList(uids, MAX_COUNT);
                        for (List<Long> temp : lists) {
                            updateUserActiveState(daoSession, temp, isLogin);
                        }
                    } else {
                        updateUserActiveState(daoSession, uids, isLogin);
                    }
                }
            }
        });
    }


    /**
     * Converts string uids to longs and marks those users as logged in. A null or empty list does
     * nothing. A non-numeric uid throws NumberFormatException on the caller's thread before
     * anything is queued.
     */
    public void updateUsersActive(List<String> uidsStr) {

        if (uidsStr != null && !uidsStr.isEmpty()) {
            List<Long> uids = new ArrayList<>();
            for (String uid : uidsStr) {
                uids.add(Long.valueOf(uid));
            }
            refreshUser(uids, true);
        }
    }

    /**
     * Runs on the database thread with the session passed in. It loads the users whose uid is in
     * the list, sets isLogin where it is false and writes every loaded row back.
     */
    final void updateUserActiveState(DaoSession daoSession, List<Long> uids, boolean isLogin) {
        Query<User> query = daoSession.getUserDao().queryBuilder().where(UserDao.Properties.Uid.in(uids)).build();
        List<User> listUsers = query.list();
        if (listUsers != null && listUsers.size() > 0) {
            for (User user : listUsers) {
                Boolean value = user.getIsLogin();
                if (!value) {
                    user.setIsLogin(isLogin);
                }
            }
        }
        daoSession.getUserDao().insertOrReplaceInTx(listUsers);
    }

    /**
     * Queues an insert-or-replace of the given users in one transaction, keyed by their primary
     * key.
     */
    public void batchAddUser(final ArrayList<User> users) {
        checkDBThread();
        dbHandler.post(new Runnable() {

            @Override
            public void run() {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    daoSession.getUserDao().insertOrReplaceInTx(users);
                }
            }
        });

    }

    /**
     * Applies one synced batch for an organization on the database thread, in this order: update
     * changed users, insert new ones, delete removed ones, store the new department versions, then
     * hand the inserted users to the contacts store. It ends the sync task when no department
     * remains at UNEXIST_VERSION. entryList is both input and output: each inserted user, carrying
     * its new row id, is appended before scheduling.
     */
    public void handleContactsResult(final OrgInfo orgVo, final ArrayList<User> updateList, final ArrayList<User> entryList,
                                     final List<User> insertList, final List<User> deleteList, final ArrayList<DeptUpdate> datas) {
        checkDBThread();
        dbHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    UserDao dao = daoSession.getUserDao();
                    // Updates run in their own transaction, which finishes before the insert
                    // transaction opens.
                    dao.updateInTx(updateList);// 更新已存在的人员
                    // All inserts share one explicit transaction. endTransaction in finally
                    // commits only if setTransactionSuccessful was reached; otherwise every insert
                    // is rolled back.
                    dao.getDatabase().beginTransaction();
                    try {
                        for (User temp : insertList) {
                            long id = 0l;
                            try {
                                // A plain insert fails when the row already exists. The catch
                                // retries as insertOrReplace, so a duplicate key overwrites the
                                // old row instead of aborting the batch.
                                id = dao.insert(temp);// 插入新人员
                            } catch (Throwable e) {
                                id = dao.insertOrReplace(temp);// 插入新人员
                            }
                            // The returned row id is stored on the entity, so the same object
                            // added to entryList carries it.
                            temp.setId(id);
                            entryList.add(temp);
                        }
                        dao.getDatabase().setTransactionSuccessful();
                    } finally {
                        dao.getDatabase().endTransaction();
                    }
                    // Removed users are deleted after the inserts, in their own transaction.
                    dao.deleteInTx(deleteList);// 删除无效的人员
                    DepartmentDao departmentDao = daoSession.getDepartmentDao();
                    List<Department> updateDepartment = new ArrayList<>();
                    for (DeptUpdate data : datas) {
                        long dptId = data.getDeptId();
                        long version = data.getVersion();
                        // A department id of 0 is skipped. Other ids are looked up by organization
                        // and department id and take the version from the batch, so a department
                        // given a version other than UNEXIST_VERSION stops counting as pending.
                        if (dptId != 0) {
                            Query<Department> query = departmentDao.queryBuilder()
                                    .where(DepartmentDao.Properties.OrgId.eq(orgVo.getOrgId()), DepartmentDao.Properties.DepartmentId.eq(dptId)).build();
                            Department department = query.unique();
                            if (department != null) {
                                department.setVersion(version);
                                updateDepartment.add(department);
                            } else {
                                // An update for a department that is not stored locally is only
                                // logged; its version is kept nowhere.
                                Logger.log("sync_contacts", "dept unexist orgId=" + orgVo.getOrgId() + ", dpteId=" + dptId);
                            }
                        }
                    }
                    departmentDao.updateInTx(updateDepartment);// 更新部门信息
                    // Checked only after the department versions are written, so this batch's
                    // departments no longer count as pending; the count covers every organization.
                    boolean isEnd = DatabaseManager.getInstance().getContactManager().hasUpdateEnd();
                    // With 501 new entries batch is true; with 500 or fewer it is false.
                    boolean batch = entryList.size() > MAX_COUNT;
                    CacheManager.instance.getContactsStore().scheduleBatch(entryList, batch, isEnd);
                    // Only the batch that clears the last pending department ends the sync task;
                    // earlier batches just schedule their entries.
                    if (isEnd) {
                        Logger.log("sync_contacts", "sync_contacts db end");
                        ServiceManager.getInstance().getContactManager().endTask();
                    }
                }
            }
        });
    }

    /**
     * Unlike the other reads, a missing session raises an Exception instead of returning null;
     * otherwise it returns whatever query.list() gives for the department.
     */
    public List<User> getDepartmentUsers(long orgId, long dpId) throws Exception {
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        List<User> users = null;
        if (daoSession != null) {
            UserDao dao = daoSession.getUserDao();
            Query<User> query = dao.queryBuilder()
                    .where(UserDao.Properties.OrgId.eq(orgId), UserDao.Properties.DepartmentId.eq(dpId)).build();
            users = query.list();
        } else {
            throw new Exception("daosession is null!");
        }
        return users;
    }

    /**
     * Deletes users of one department whose uid is absent from userIds and keeps those still
     * present. For example, stored uids 1, 2, 3 with incoming 2, 3 delete only uid 1. Membership
     * is tested with List.contains on the incoming uid list.
     */
    private void delUnExistUserIds(UserDao userDao, final long orgId, final long dpId, ArrayList<UserInfo> userIds) {
        Query<User> query = userDao.queryBuilder()
                .where(UserDao.Properties.OrgId.eq(orgId), UserDao.Properties.DepartmentId.eq(dpId)).build();
        List<User> users = query.list();
        // With no stored users nothing can be missing, and an empty unexistIds list also skips the
        // delete.
        if (users != null && users.size() != 0) {
            List<Long> uids = new ArrayList<>();
            List<Long> userVoIds = new ArrayList<>();
            for (User user : users) {
                uids.add(user.getUid());
            }
            for (UserInfo userVo : userIds) {
                userVoIds.add(userVo.getUid());
            }
            List<Long> unexistIds = new ArrayList<>();
            for (Long uid : uids) {
                if (!userVoIds.contains(uid)) {
                    unexistIds.add(uid);
                }
            }
            if (!unexistIds.isEmpty()) {
                userDao.queryBuilder()
                        .where(UserDao.Properties.OrgId.eq(orgId),
                                UserDao.Properties.DepartmentId.eq(dpId),
                                UserDao.Properties.Uid.in(unexistIds)).buildDelete()
                        .executeDeleteWithoutDetachingEntities();
            }
        }
    }

    /**
     * Counts departments still at UNEXIST_VERSION across all organizations and reports true when
     * the count is zero. No session also reports true.
     */
    public boolean hasUpdateEnd() {
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            QueryBuilder<Department> queryBuilder = daoSession.getDepartmentDao().queryBuilder();
            de.greenrobot.dao.query.WhereCondition condition = DepartmentDao.Properties.Version.eq(UNEXIST_VERSION);
            queryBuilder.where(condition);
            long count = queryBuilder.count();
            return count == 0;
        }
        return true;
    }

    /**
     * Groups the ids of departments still at UNEXIST_VERSION by organization id. For example,
     * pending rows (org 1, dept 5), (org 1, dept 7), (org 2, dept 3) give {1=[5,7], 2=[3]}. When
     * nothing is pending or there is no session, it returns Collections.emptyMap(), which throws
     * UnsupportedOperationException on put.
     */
    public Map<Long, List<Long>> needUpdateDeptsMap() {
        Map<Long, List<Long>> map = null;
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession == null) {
            map = Collections.emptyMap();
        } else {
            Query<Department> query = daoSession.getDepartmentDao().queryBuilder().where(DepartmentDao.Properties.Version.eq(UNEXIST_VERSION)).build();
            List<Department> list = query.list();
            if (list == null || list.size() == 0) {
                map = Collections.emptyMap();
            } else {
                map = new HashMap<>();
                Set<Long> orgIds = new HashSet<>();
                for (Department department : list) {
                    orgIds.add(department.getOrgId());
                }
                // Distinct org ids are gathered first. The full list is then scanned once per org,
                // which keeps the query's order within each group.
                for (Long orgId : orgIds) {
                    List<Long> dds = new ArrayList<>();
                    for (Department department : list) {
                        // equals compares the boxed Long values; == would compare object identity.
                        if (department.getOrgId().equals(orgId)) {
                            dds.add(department.getDepartmentId());
                        }
                    }
                    map.put(orgId, dds);
                }

            }
        }
        return map;
    }

    /**
     * Returns the distinct organization ids that still have pending departments, or an immutable
     * empty set when there are none or no session.
     */
    public Set<Long> needUpdateDeptOrgIds() {
        Set<Long> orgIds = null;
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession == null) {
            orgIds = Collections.emptySet();
        } else {
            Query<Department> query = daoSession.getDepartmentDao().queryBuilder().where(DepartmentDao.Properties.Version.eq(UNEXIST_VERSION)).build();
            List<Department> list = query.list();
            if (list == null || list.size() == 0) {
                orgIds = Collections.emptySet();
            } else {
                orgIds = new HashSet<>();
                for (Department department : list) {
                    orgIds.add(department.getOrgId());
                }
            }
        }
        return orgIds;
    }

    /**
     * Returns the organization of the first row found for the uid, or 0 when the uid is unknown or
     * there is no session. When the uid has rows in several organizations, the one returned
     * depends on database order.
     */
    public long queryOrgIdByUid(long uid) {
        long orgId = 0L;
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            Query<User> query = daoSession.getUserDao().queryBuilder().where(UserDao.Properties.Uid.eq(uid)).build();
            List<User> list = query.list();
            if (list != null && list.size() > 0) {
                User user = list.get(0);
                orgId = user.getOrgId();
            }
        }

        return orgId;
    }

    /**
     * For each given organization where the user has at least one row, builds an OrgAndBranchVO
     * holding the organization and the departments of those rows. Organizations without a stored
     * row are skipped. The result is sorted by organization id, largest first, and is null only
     * when there is no session.
     */
    public List<OrgAndBranchVO> queryMyOrg(long uid, List<Long> orgIds) {
        List<OrgAndBranchVO> vos = null;
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            UserDao userDao = daoSession.getUserDao();
            OrganizationDao orgDao = daoSession.getOrganizationDao();
            DepartmentDao dptDao = daoSession.getDepartmentDao();
            vos = new ArrayList<>();
            for (Long orgId : orgIds) {
                Query<User> q = userDao.queryBuilder().where(UserDao.Properties.Uid.eq(uid),
                        UserDao.Properties.OrgId.eq(orgId)).build();
                List<User> users = q.list();
                // Each row found adds its own department, so two rows with departments 4 and 9
                // give two branches.
                if (!users.isEmpty()) {
                    Query<Organization> query = orgDao.queryBuilder().where(OrganizationDao.Properties.Id.eq(orgId)).build();
                    Organization org = query.unique();
                    if (org != null) {
                        OrgAndBranchVO orgAndBranchVO = new OrgAndBranchVO();
                        OrganizationVo organizationVo = new OrganizationVo();
                        organizationVo.setFromDb(org);
                        orgAndBranchVO.organizationVo = organizationVo;

                        List<BranchVo> branchVos = new ArrayList<>();
                        for (User user : users) {
                            long dptId = user.getDepartmentId();
                            // A department id of 0 or less has no department to look up. A
                            // department id that is not stored locally also adds no branch.
                            if (dptId > 0) {
                                Query<Department> dq = dptDao.queryBuilder().where(DepartmentDao.Properties.OrgId.eq(orgId),
                                        DepartmentDao.Properties.DepartmentId.eq(dptId))
                                        .orderAsc(DepartmentDao.Properties.Sequence).build();

                                Department ddpt = dq.unique();
                                if (ddpt != null) {
                                    BranchVo branchVo = new BranchVo();
                                    branchVo.setFromDb(ddpt);
                                    branchVos.add(branchVo);
                                }
                            }
                        }
                        orgAndBranchVO.branchVos = branchVos;
                        vos.add(orgAndBranchVO);
                    }
                }
            }
            // Ids 3, 9, 5 come out as 9, 5, 3. A null element compares as equal to anything.
            Collections.sort(vos, new Comparator<OrgAndBranchVO>() {
                @Override
                public int compare(OrgAndBranchVO lhs, OrgAndBranchVO rhs) {
                    if (lhs == null || rhs == null) {
                        return 0;
                    }
                    return lhs.organizationVo.id < rhs.organizationVo.id ? 1 : (lhs.organizationVo.id > rhs.organizationVo.id ? -1 : 0);
                }
            });
        }

        return vos;
    }

    /**
     * Returns the child departments whose parentId equals dptId within the organization, ordered
     * by Sequence, or null when there are none.
     */
    public List<BranchVo> queryBranchVos(long orgId, long dptId) {
        List<BranchVo> branchVos = null;
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            Query<Department> dq = daoSession.getDepartmentDao().queryBuilder().where(DepartmentDao.Properties.OrgId.eq(orgId),
                    DepartmentDao.Properties.ParentId.eq(dptId))
                    .orderAsc(DepartmentDao.Properties.Sequence).build();
            List<Department> dlist = dq.list();
            if (dlist != null && dlist.size() > 0) {
                branchVos = new ArrayList<>();
                for (Department department : dlist) {
                    BranchVo branchVo = new BranchVo();
                    branchVo.setFromDb(department);
                    branchVos.add(branchVo);
                }
            }
        }
        return branchVos;
    }

    /**
     * Returns one UserVo from the first row for the uid, or null. A user with several rows yields
     * only one of them, chosen by database order.
     */
    public UserVo getUserByUid(Long uid) {
        UserVo userVo = null;
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            UserDao userDao = daoSession.getUserDao();
            Query<User> query = userDao.queryBuilder().where(UserDao.Properties.Uid.eq(uid)).build();
            List<User> userList = query.list();
            if (userList != null && userList.size() > 0) {
                User u = userList.get(0);
                userVo = new UserVo();
                userVo.setFromDb(u);
            }
        }
        return userVo;
    }

    /**
     * Returns one UserVo per distinct uid among the matched rows, keeping the first row seen for
     * each; returns null when nothing matches.
     */
    public List<UserVo> getUserByUid(List<Long> uids) {
        List<UserVo> users = null;
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            UserDao userDao = daoSession.getUserDao();
            Query<User> query = userDao.queryBuilder().where(UserDao.Properties.Uid.in(uids)).build();
            List<User> userList = query.list();
            if (userList != null && userList.size() > 0) {
                users = new ArrayList<>();
                for (User u : userList) {
                    int flag = 0;
                    // The scan of entries already collected drops later rows with the same uid;
                    // rows with uids 7, 7, 8 yield two entries.
                    for (UserVo v : users) {
                        if (v.uid == u.getUid()) {
                            flag = 1;
                            break;
                        }
                    }
                    if (flag == 0) {
                        UserVo uservo = new UserVo();
                        uservo.setFromDb(u);
                        users.add(uservo);
                    }
                }
            }
        }
        return users;
    }

    /**
     * Looks users up by primary key Id rather than uid, so every row counts separately even if
     * several share a uid; returns null when none match.
     */
    public List<UserVo> getUserBy_id(List<Long> uids) {
        List<UserVo> users = null;
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            UserDao userDao = daoSession.getUserDao();
            Query<User> query = userDao.queryBuilder().where(UserDao.Properties.Id.in(uids)).build();
            List<User> userList = query.list();
            if (userList != null && userList.size() > 0) {
                users = new ArrayList<>();
                for (User u : userList) {
                    UserVo uservo = new UserVo();
                    uservo.setFromDb(u);
                    users.add(uservo);
                }
            }
        }
        return users;
    }

    /**
     * Returns the first row whose email equals the argument exactly, or null.
     */
    public UserVo getUserByMail(String email) {
        UserVo userVo = null;
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            UserDao userDao = daoSession.getUserDao();
            Query<User> query = userDao.queryBuilder().where(UserDao.Properties.Email.eq(email)).build();
            List<User> userList = query.list();
            if (userList != null && userList.size() > 0) {
                User u = userList.get(0);
                userVo = new UserVo();
                userVo.setFromDb(u);
            }
        }
        return userVo;
    }

    /**
     * Returns the organization's departments whose department id is in deptIds, or null when none
     * match.
     */
    public List<BranchVo> searchBranchs(long orgId, List<Long> deptIds) {
        List<BranchVo> branchs = null;
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            Query<Department> query = daoSession.getDepartmentDao().queryBuilder()
                    .where(DepartmentDao.Properties.OrgId.eq(orgId), DepartmentDao.Properties.DepartmentId.in(deptIds)).build();
            List<Department> listDepartments = query.list();
            if (listDepartments != null && listDepartments.size() > 0) {
                branchs = new ArrayList<>();
                for (Department department : listDepartments) {
                    BranchVo branch = new BranchVo();
                    branch.setFromDb(department);
                    branchs.add(branch);
                }
            }
        }
        return branchs;

    }

    /**
     * Works as the two-argument form but also keeps only departments whose name contains keyWord.
     * The keyword is wrapped in % for a LIKE match, so any % or _ inside it also acts as a
     * wildcard.
     */
    public List<BranchVo> searchBranchs(long orgId, List<Long> deptIds, String keyWord) {
        List<BranchVo> branchs = null;
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            Query<Department> query = daoSession.getDepartmentDao().queryBuilder()
                    .where(DepartmentDao.Properties.OrgId.eq(orgId),
                            DepartmentDao.Properties.DepartmentId.in(deptIds),
                            DepartmentDao.Properties.Name.like("%" + keyWord + "%")).build();
            List<Department> listDepartments = query.list();
            if (listDepartments != null && listDepartments.size() > 0) {
                branchs = new ArrayList<>();
                for (Department department : listDepartments) {
                    BranchVo branch = new BranchVo();
                    branch.setFromDb(department);
                    branchs.add(branch);
                }
            }
        }
        return branchs;

    }

    /**
     * Matches on the table's primary key Id, not on the department id used by searchBranchs.
     */
    public List<BranchVo> searchBranchsByIds(long orgId, List<Long> ids) {
        List<BranchVo> branchs = null;
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            Query<Department> query = daoSession.getDepartmentDao().queryBuilder()
                    .where(DepartmentDao.Properties.OrgId.eq(orgId), DepartmentDao.Properties.Id.in(ids)).build();
            List<Department> listDepartments = query.list();
            if (listDepartments != null && listDepartments.size() > 0) {
                branchs = new ArrayList<>();
                for (Department department : listDepartments) {
                    BranchVo branch = new BranchVo();
                    branch.setFromDb(department);
                    branchs.add(branch);
                }
            }
        }
        return branchs;
    }

    /**
     * A null orgId searches every organization; otherwise only that one is searched. Returns null,
     * not an empty list, when nothing matches.
     */
    public List<UserVo> searchUsers(Long orgId, List<Long> uids) {
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            UserDao userDao = daoSession.getUserDao();
            Query<User> query = null;
            if (orgId == null) {
                query = userDao.queryBuilder().where(UserDao.Properties.Uid.in(uids)).build();
            } else {
                query = userDao.queryBuilder().where(UserDao.Properties.OrgId.eq(orgId), UserDao.Properties.Uid.in(uids)).build();
            }
            List<User> listUsers = query.list();

            if (listUsers != null && listUsers.size() > 0) {
                List<UserVo> listVo = new ArrayList<>();
                for (User user : listUsers) {
                    UserVo userVo = new UserVo();
                    userVo.setFromDb(user);
                    listVo.add(userVo);
                }
                return listVo;
            }
        }
        return null;
    }

    /**
     * Filters by primary key Id in one of three scopes. With no orgId it searches all rows; with
     * an orgId and a null or zero dptId, the whole organization; with both set, that department
     * only.
     */
    public List<UserVo> searchUsersByIds(Long orgId, Long dptId, List<Long> ids) {
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            UserDao userDao = daoSession.getUserDao();
            Query<User> query = null;
            if (orgId == null) {
                query = userDao.queryBuilder().where(UserDao.Properties.Id.in(ids)).build();
            } else if (dptId == null || dptId == 0) {
                query = userDao.queryBuilder().where(UserDao.Properties.OrgId.eq(orgId), UserDao.Properties.Id.in(ids)).build();
            } else {
                query = userDao.queryBuilder().where(UserDao.Properties.OrgId.eq(orgId),
                        UserDao.Properties.DepartmentId.eq(dptId), UserDao.Properties.Id.in(ids)).build();
            }
            List<User> listUsers = query.list();
            if (listUsers != null && listUsers.size() > 0) {
                List<UserVo> listVo = new ArrayList<>();
                for (User user : listUsers) {
                    UserVo userVo = new UserVo();
                    userVo.setFromDb(user);
                    listVo.add(userVo);
                }
                return listVo;
            }
        }
        return null;
    }

    /**
     * Finds a department by organization and department id; returns null when absent.
     */
    public BranchVo getDepartment(long orgId, long dptId) {
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            DepartmentDao dptDao = daoSession.getDepartmentDao();
            Query<Department> query = dptDao.queryBuilder().where(DepartmentDao.Properties.OrgId.eq(orgId),
                    DepartmentDao.Properties.DepartmentId.eq(dptId)).build();

            Department ddpt = query.unique();
            if (ddpt != null) {
                BranchVo branchVo = new BranchVo();
                branchVo.setFromDb(ddpt);
                return branchVo;
            }
        }
        return null;
    }

    /**
     * Finds a department by its primary key alone, without an organization filter.
     */
    public BranchVo getDepartmentById(long id) {
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            DepartmentDao dptDao = daoSession.getDepartmentDao();
            Query<Department> query = dptDao.queryBuilder().where(DepartmentDao.Properties.Id.eq(id)).build();

            Department ddpt = query.unique();
            if (ddpt != null) {
                BranchVo branchVo = new BranchVo();
                branchVo.setFromDb(ddpt);
                return branchVo;
            }
        }
        return null;
    }

    /**
     * Returns users whose name contains keyWord, across all organizations, ordered by Sequence.
     * Duplicates are dropped with List.contains, which uses UserVo.equals, and the first
     * occurrence in sequence order is kept.
     */
    public List<UserVo> searchUserVos(String keyWord) {
        List<UserVo> userVos = null;
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            UserDao userDao = daoSession.getUserDao();
            Query<User> query = userDao.queryBuilder().where(UserDao.Properties.Name.like("%" + keyWord + "%"))
                    .orderAsc(UserDao.Properties.Sequence).build();
            List<User> listUsers = query.list();
            if (listUsers != null && listUsers.size() > 0) {
                userVos = new ArrayList<>();
                for (User user : listUsers) {
                    UserVo userVo = new UserVo();
                    userVo.setFromDb(user);
                    if (!userVos.contains(userVo)) {
                        userVos.add(userVo);
                    }
                }
            }
        }
        return userVos;
    }

    /**
     * Returns every row stored for the uid, or null when there is none.
     */
    public List<UserVo> queryUsersByUid(long uid) {
        List<UserVo> listVo = null;
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            UserDao userDao = daoSession.getUserDao();
            Query<User> query = userDao.queryBuilder().where(UserDao.Properties.Uid.eq(uid)).build();
            List<User> listUsers = query.list();
            if (listUsers != null && listUsers.size() > 0) {
                listVo = new ArrayList<>();
                for (User user : listUsers) {
                    UserVo userVo = new UserVo();
                    userVo.setFromDb(user);
                    listVo.add(userVo);
                }
            }
        }
        return listVo;
    }

    /**
     * Collects the non-empty emails from all rows of the uid in row order, without removing
     * duplicates; the list is empty when none are found.
     */
    public List<String> queryOrgEmails(long uid) {
        List<String> emails = new ArrayList<>();
        List<UserVo> listVo = queryUsersByUid(uid);
        if (listVo != null && listVo.size() > 0) {
            for (UserVo userVo : listVo) {
                if (!TextUtils.isEmpty(userVo.email)) {
                    emails.add(userVo.email);
                }
            }
        }
        return emails;
    }

    /**
     * Matches the number against either the mobile or the home phone column, with exact equality.
     */
    public List<UserVo> queryUsersByMobile(String mobile) {
        List<UserVo> listVo = null;
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            UserDao userDao = daoSession.getUserDao();
            Query<User> query = userDao.queryBuilder().whereOr(UserDao.Properties.Mobile.eq(mobile), UserDao.Properties.HomePhone.eq(mobile)).build();
            List<User> listUsers = query.list();
            if (listUsers != null && listUsers.size() > 0) {
                listVo = new ArrayList<>();
                for (User user : listUsers) {
                    UserVo userVo = new UserVo();
                    userVo.setFromDb(user);
                    listVo.add(userVo);
                }
            }
        }
        return listVo;
    }

    /**
     * Matches only the mobile column, with exact equality.
     */
    public List<UserVo> queryUsersByMobilePhone(String mobile) {
        List<UserVo> listVo = null;
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            UserDao userDao = daoSession.getUserDao();
            Query<User> query = userDao.queryBuilder().where(UserDao.Properties.Mobile.eq(mobile)).build();
            List<User> listUsers = query.list();
            if (listUsers != null && listUsers.size() > 0) {
                listVo = new ArrayList<>();
                for (User user : listUsers) {
                    UserVo userVo = new UserVo();
                    userVo.setFromDb(user);
                    listVo.add(userVo);
                }
            }
        }
        return listVo;
    }

    /**
     * Resolves a short number. It takes the first non-empty virtualCode from the logged-in user's
     * rows, then finds users with that virtual code and the given virtual cell phone. Returns an
     * empty list, never null, when no user is logged in or no virtual code is set.
     */
    public List<UserVo> queryUsersByShortNum(String mobile) {
        List<UserVo> listVo = new ArrayList<>();
        String uid = AccountManager.getInstance().getUserId();
        if (TextUtils.isEmpty(uid)) {
            return listVo;
        }
        List<UserVo> userVos = queryUsersByUid(Long.valueOf(uid));
        String virtualCode = null;
        if (userVos != null) {
            // The loop stops at the first row that has a virtual code, so the earliest such row
            // decides which code is used.
            for (UserVo u : userVos) {
                virtualCode = u.virtualCode;
                if (!TextUtils.isEmpty(virtualCode)) {
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(virtualCode)) {
            return listVo;
        }

        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        UserDao userDao = daoSession.getUserDao();
        Query<User> query = userDao.queryBuilder().where(UserDao.Properties.VirtualCellPhone.eq(mobile), UserDao.Properties.VirtualCode.eq(virtualCode)).build();
        List<User> listUsers = query.list();
        if (listUsers != null && listUsers.size() > 0) {
            for (User user : listUsers) {
                UserVo userVo = new UserVo();
                userVo.setFromDb(user);
                listVo.add(userVo);
            }
        }
        return listVo;
    }

    /**
     * Matches the number against either work phone column, with exact equality.
     */
    public List<UserVo> queryUsersByWorkPhone(String mobile) {
        List<UserVo> listVo = null;
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            UserDao userDao = daoSession.getUserDao();
            Query<User> query = userDao.queryBuilder().whereOr(UserDao.Properties.WorkPhone.eq(mobile), UserDao.Properties.WorkPhone2.eq(mobile)).build();
            List<User> listUsers = query.list();
            if (listUsers != null && listUsers.size() > 0) {
                listVo = new ArrayList<>();
                for (User user : listUsers) {
                    UserVo userVo = new UserVo();
                    userVo.setFromDb(user);
                    listVo.add(userVo);
                }
            }
        }
        return listVo;
    }

    /**
     * Queries the device contacts for phone entries whose number equals phone exactly as stored,
     * with no normalization, and returns true when one of them has this app's name as its display
     * name. Reading contacts needs the contacts read permission.
     */
    public boolean isPhoneExistInAddressBook(final Context context, final String phone) {
        final String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        ContentResolver cr = context.getContentResolver();
        // data1 is the column behind Phone.NUMBER, so the selection compares the stored number
        // text.
        String selection = "data1 = ?";
        Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, selection, new String[]{phone}, null);
        if (cursor == null) {
            if(cursor != null){
                cursor.close();
            }
            return false;
        } else {
            try {
                // Walks the rows by position, and the first row with a matching display name ends
                // the search.
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    String name = cursor.getString(nameFieldColumnIndex);
                    if (!TextUtils.isEmpty(name)) {
                        if (name.equals(context.getString(R.string.app_name))) {
                            return true;
                        }
                    }
                }
                return false;

            }catch (Exception e){
                return true;
            }
            finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

    }

    /**
     * Returns, as strings, the input uids that have at least one user row, one entry per row, so a
     * uid stored in several rows repeats. Inputs above MAX_COUNT are split and queried sublist by
     * sublist into the same result list. The list is empty when there is no session.
     */
    public List<String> queryWorkmatesUids(List<String> uids) {
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        ArrayList<String> results = new ArrayList<>();
        if (daoSession == null) {
            return results;
        } else {
            if (uids.size() > MAX_COUNT) {
                List<List<String>> lists = AppHelper.splitList(uids, MAX_COUNT);
                for (List<String> temp : lists) {
                    inflateMobiles(daoSession, results, temp);
                }
            } else {
                inflateMobiles(daoSession, results, uids);
            }

            return results;
        }
    }

    /**
     * Lists the organization's users whose isLogin column is 0, meaning stored as false; returns
     * null when there are none.
     */
    public List<UserVo> queryUnActiveUser(long orgId) {
        List<UserVo> result = null;
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            UserDao userDao = daoSession.getUserDao();
            Query<User> query = userDao.queryBuilder().where(UserDao.Properties.OrgId.eq(orgId), UserDao.Properties.IsLogin.eq(0)).build();
            List<User> users = query.list();
            if (users != null && users.size() > 0) {
                result = new ArrayList<>();
                for (User user : users) {
                    UserVo userVo = new UserVo();
                    userVo.setFromDb(user);
                    result.add(userVo);
                }
            }
        }
        return result;
    }

    /**
     * Appends, as a string, the uid of every row whose uid is in uids to results. The caller owns
     * results and accumulates into it across sublists.
     */
    public void inflateMobiles(DaoSession daoSession, List<String> results, List<String> uids) {
        UserDao useDao = daoSession.getUserDao();
        Query<User> query = useDao.queryBuilder().where(UserDao.Properties.Uid.in(uids)).build();
        List<User> users = query.list();
        for (User temp : users) {
            results.add(temp.getUid() + "");
        }
    }

    /**
     * Creates and starts the background thread and its handler on the first call, using
     * double-checked locking on this; later calls return at once. Every posting method calls it
     * first, so a write after recycle starts a new thread.
     */
    private void checkDBThread() {
        if (dbThread == null) {
            synchronized (this) {
                if (dbThread == null) {
                    dbThread = new HandlerThread("contacts-db-thread");
                    dbThread.start();
                    // getLooper blocks until the thread has prepared its looper, so the handler is
                    // bound to a live looper when assigned.
                    dbHandler = new Handler(dbThread.getLooper());
                }
            }
        }
    }

    /**
     * Stops the database thread and clears both fields. quit discards messages not yet processed,
     * so writes still queued are dropped. The next posting call starts a new thread.
     */
    public void recycle() {
        if (dbThread != null) {
            try {
                dbThread.quit();
            } catch (Throwable e) {

            }
        }
        dbHandler = null;
        dbThread = null;
    }
}

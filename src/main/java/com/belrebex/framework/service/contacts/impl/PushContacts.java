/*
 * Applies pushed organization-member changes to the local contacts database. Every push is queued
 * onto one lazily started background thread, so pushes are handled one at a time in arrival order.
 * For each pushed department the code checks the stored department version and deletes departments
 * reported as gone. It then compares the pushed members with that department's stored members,
 * sorting them into changed, face-changed, stored-only and push-only lists. These lists grow
 * across all departments of the push and are handed, with the raw updates, to the contact manager
 * in a single call.
 */
package com.belrebex.framework.service.contacts.impl;

import android.os.Handler;
import android.os.HandlerThread;

import com.belnevio.freeza.util.Logger;
import com.belrebex.protocol.contacts.ContactsNotifier;
import com.belrebex.protocol.contacts.DeptUpdate;
import com.belrebex.protocol.contacts.OrgInfo;
import com.belrebex.protocol.contacts.UserInfo;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.User;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.contacts.BranchVo;
import com.belrebex.framework.vo.contacts.OrganizationVo;
import com.belrebex.framework.vo.contacts.UserVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushContacts extends ContactsNotifier {

    /**
     * Set once by checkThread and reused afterwards. It is volatile so other threads see the
     * handler only after it is fully built.
     */
    private volatile Handler contactsHandler;
    private HandlerThread contactsThread;

    @Override
    public void notifyOrgUsers(final long orgId, final long version, final ArrayList<DeptUpdate> datas) {
        Logger.info("sync_contacts", "notifyOrgUsers start orgId=" + orgId);
        // Must come before the post below, which needs the handler to exist.
        checkThread();
        contactsHandler.post(new Runnable() {
            @Override
            public void run() {
                String userId = AccountManager.getInstance().getUserId();
                OrganizationVo ov = DatabaseManager.getInstance().getContactManager().getOrgById(orgId);
                // Pushes for an unknown organization, or older than the stored user version, are
                // dropped. An equal version is still applied.
                if (ov == null || ov.userVersion > version) {
                    return;
                }

                OrgInfo orgInfo = new OrgInfo();
                orgInfo.setOrgId(orgId);
                orgInfo.setName(ov.name);

                List<User> dbUsers = new ArrayList<>();
                ArrayList<User> upUsers = new ArrayList<>();
                ArrayList<User> delUsers = new ArrayList<>();
                ArrayList<User> addUsers = new ArrayList<>();
                ArrayList<User> facesUpUsers = new ArrayList<>();

                for (DeptUpdate dept : datas) {
                    long deptId = dept.getDeptId();
                    long deptVersion = dept.getVersion();
                    // Department id 0 skips the department lookup and version checks and is always
                    // compared. Its version is instead recorded per organization in the
                    // direct-version map below.
                    if (deptId != 0) {
                        BranchVo department = DatabaseManager.getInstance().getContactManager().getDepartment(orgId, deptId);
                        if (department == null) {
                            continue;
                        }
                        // A version of -1 means the department no longer exists. It is deleted
                        // locally and its members are not compared.
                        if (deptVersion == -1) {
                            Logger.info("sync_contacts", "dept unexist orgId=" + orgId +", deptId=" + deptId);
                            List<Long> deptIds = new ArrayList<>();
                            deptIds.add(deptId);
                            DatabaseManager.getInstance().getContactManager().delDepartments(orgId, deptIds);
                            continue;
                        }
                        // Local department is already up to date
                        if (department.version >= deptVersion) {
                            continue;
                        }
                    }
                    // A department with no user list is compared against an empty push, which puts
                    // all its stored users into addUsers.
                    ArrayList<UserInfo> tribeNames = dept.getUsers();
                    if (tribeNames == null) {
                        tribeNames = new ArrayList<>();
                    }
                    // Only this scratch list is reset per department; the four result lists keep
                    // growing across departments.
                    dbUsers.clear();
                    for (UserInfo tribeName : tribeNames) {
                        UserVo vo = new UserVo();
                        vo.setFromNet(orgInfo, tribeName);
                        dbUsers.add(vo.getFromDb());
                        // When the signed-in user appears in the push, the account's display name
                        // is taken from it.
                        if (String.valueOf(tribeName.getUid()).equals(userId)) {
                            AccountManager.getInstance().setName(tribeName.getName());
                        }
                    }

                    List<User> cacheUsers = null;
                    try {
                        cacheUsers = DatabaseManager.getInstance().getContactManager().getDepartmentUsers(orgId, deptId);
                    } catch (Exception e) {
                        Logger.error("sync_contacts", "getDepartmentUsers error");
                        // A failing lookup skips just this department; the rest of the push is
                        // still processed.
                        continue;
                    }

                    Map<Long, User> upUserMap = new HashMap<>();
                    for (User user : dbUsers) {
                        upUserMap.put(user.getUid(), user);
                    }

                    boolean userExists;
                    for (User user : cacheUsers) {
                        userExists = false;
                        if (upUserMap.containsKey(user.getUid())) {
                            userExists = true;
                            User upUser = upUserMap.get(user.getUid());
                            // The pushed record takes the stored row id before the comparisons. A
                            // changed toString puts it in upUsers, and a changed ContactHelper
                            // content puts it in facesUpUsers, each checked on its own.
                            upUser.setId(user.getId());
                            if (!upUser.toString().equals(user.toString())) {
                                upUsers.add(upUser);
                            }
                            if (!ContactHelper.INSTANCE.getContent(upUser).equals(ContactHelper.INSTANCE
                                    .getContent(user))) {
                                facesUpUsers.add(upUser);
                            }
                            // Removing matched ids leaves only pushed users with no stored
                            // counterpart in the map.
                            upUserMap.remove(user.getUid());
                        }

                        if (!userExists) {
                            // A stored user absent from the push goes into addUsers. For example,
                            // stored {1,2,3} against pushed {2,3,4} puts 1 here and 4 in delUsers.
                            addUsers.add(user);
                        }
                    }

                    for (Map.Entry<Long, User> entry : upUserMap.entrySet()) {
                        delUsers.add(entry.getValue());
                    }

                    if (deptId == 0) {
                        Map<Long, Long> map = ContactHelper.INSTANCE.getDirectVerMap();
                        map.put(orgId, deptVersion);
                        ContactHelper.INSTANCE.setDirectVerMap(map);
                    }
                }

                // Runs once per push, even when every department was skipped, possibly with empty
                // lists.
                DatabaseManager
                        .getInstance()
                        .getContactManager()
                        .handleContactsResult(orgInfo, upUsers, facesUpUsers, delUsers, addUsers,
                                datas);
            }
        });
    }

    /**
     * Uses double-checked creation, so concurrent pushes start only one thread. The handler field is
     * volatile and is set last.
     */
    private void checkThread() {
        if (contactsHandler == null) {
            synchronized (this) {
                if (contactsHandler == null) {
                    contactsThread = new HandlerThread("contacts-thread");
                    contactsThread.start();
                    // getLooper waits until the started thread has prepared its looper, which is
                    // why start must come first.
                    contactsHandler = new Handler(contactsThread.getLooper());
                }
            }
        }
    }
}

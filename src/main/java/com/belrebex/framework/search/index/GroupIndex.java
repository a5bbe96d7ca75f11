/*
 * Indexes each group by group id, with content made of the group name and its members' user names
 * joined by '|'. buildIndex reads groups and members from the database. rebuild(List) instead
 * works from group objects passed in and writes through getIndex on the calling thread.
 */
package com.belrebex.framework.search.index;

import android.text.TextUtils;

import com.belnevio.freeza.util.DiskCacheUtil;
import com.google.common.base.Joiner;
import com.belrebex.a.group2.UserInfo;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.DaoSession;
import com.belrebex.framework.database.generator.Group;
import com.belrebex.framework.database.generator.GroupDao;
import com.belrebex.framework.database.generator.GroupMember;
import com.belrebex.framework.database.generator.GroupMemberDao;
import com.belrebex.framework.cache.IndexCache;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.im.GroupVo;
import com.belrebex.qoffice.YbApplication;

import java.util.ArrayList;
import java.util.List;

public class GroupIndex extends IndexTask<String> {
  public GroupIndex(String name, int version) {
    super(name, version);
  }

  protected void buildIndex(IndexCache index) {
    DaoSession ds = DatabaseManager.getInstance().getDaoSession();
    if (ds != null) {
      GroupDao dd = ds.getGroupDao();
      List<Group> list = dd.queryBuilder().build().list();

      if (list != null) {
        for (Group group : list) {
          // One member query per group, matched on the group id.
          List<GroupMember> members = ds.getGroupMemberDao().queryBuilder().where(GroupMemberDao.Properties.Cid.eq(group.getGroupId())).build().list();

          // Groups with no members are left out of the index entirely.
          if (members == null || members.size() <= 0) {
            continue;
          }
          List<String> nameList = new ArrayList<String>();
          for (GroupMember member : members) {
            String userName = member.getUserName();
            if (!TextUtils.isEmpty(userName)) {
              nameList.add(userName);
            }
          }

          String sNames = "";
          if (nameList.size() > 0) {
            sNames = Joiner.on("|").join(nameList);
          }

          String name = group.getName() != null ? group.getName() : "";

          // For a group named 'Sales' with members 'ann' and 'bob', the content is
          // 'Sales|ann|bob'; a null name gives '|ann|bob'.
          String content = Joiner.on("|").join(name, sNames);
          // A null group id is stored as 0.
          index.addEntry(group.getGroupId() != null ? group.getGroupId() : 0, content);
        }

        this.index = index;
      }
    }
  }

  /**
   * Rebuilds at once on the calling thread from the groups fetched, each its name joined with its
   * members' names.
   */
  public synchronized void rebuild(List<GroupVo> groups) {
    // Closing first lets the files be deleted; getIndex below then opens new empty files in the
    // same directory.
    clear();
    String cachedir = DiskCacheUtil.getCacheDir(YbApplication.getContext(), name + AccountManager.getInstance().getUserId());
    DiskCacheUtil.deleteFile(cachedir + "/tree.ubs");
    DiskCacheUtil.deleteFile(cachedir + "/node.ubs");
    DiskCacheUtil.deleteFile(cachedir + "/id.ubs");
    for (GroupVo group : groups) {
      List<String> names = new ArrayList<String>();
      names.add(group.name != null ? group.name : "");
      if (group.members != null) {
        for (UserInfo member : group.members) {
          // Null user names are dropped by skipNulls, but empty ones still add a separator.
          names.add(member.getUserName());
        }
      }
      // For example, a null name with members 'x' and null gives '|x'.
      getIndex().addEntry(group.cid, Joiner.on("|").skipNulls().join(names));
    }
    getIndex().flush();
  }

}

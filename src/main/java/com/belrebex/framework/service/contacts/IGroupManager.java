/*
 * Declares group access by long gid. getGroups has two forms, one with a callback and one that
 * returns a List<GroupVo> directly, alongside single-entry cache removal and clearing.
 */
package com.belrebex.framework.service.contacts;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.im.GroupVo;

import java.util.List;

public interface IGroupManager {
    void getGroups(ApiCallback<List<GroupVo>> callback);

    List<GroupVo> getGroups();

    GroupVo getGroup(long gid);

    GroupVo getSecurityGroup();

    void removeFromCache(long gid);

    void clear();


}

/*
 * Declares the contact service over organizations, branches and users. Some members return lists
 * or booleans directly, and most others hand their result to an ApiCallback or TaskCallback
 * instead of returning it. The two getPersonDetail overloads deliver the same Map from String keys
 * to UserVo lists: one takes a long uid and the other a String.
 */
package com.belrebex.framework.service.contacts;

import com.belrebex.protocol.contacts.OrgDepartment;
import com.belrebex.framework.event.ContactsLoadedEvent;
import com.belrebex.framework.task.background.TaskCallback;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.contacts.BranchVo;
import com.belrebex.framework.vo.contacts.OrgAndBranchVO;
import com.belrebex.framework.vo.contacts.UserVo;

import java.util.List;
import java.util.Map;

public interface IContactManager {
    void syncContacts(boolean needFresh, TaskCallback callback);

    void queryOrg();

    void queryOrgAndFrequent();

    /**
     * The result arrives as a ContactsLoadedEvent through the callback, while
     * queryOrgItemsAndFrequent below takes the same ids but has no callback.
     */
    void queryOrgItems(long orgId, long branchId, ApiCallback<ContactsLoadedEvent> callback);

    void queryOrgItemsAndFrequent(long orgId, long branchId);

    void queryUserFromPhone(ApiCallback<List<UserVo>> callback);

    void getInstallSms(String inviteCode, ApiCallback<String> callback);

    /**
     * getMyOrgFromCache and getMyOrg return the list synchronously, while getMyOrgFromDB hands the
     * same element type to a callback.
     */
    List<OrgAndBranchVO> getMyOrgFromCache();

    void getMyOrgFromDB(ApiCallback<List<OrgAndBranchVO>> callback);

    List<OrgAndBranchVO> getMyOrg();

    void sendInstallSms(long orgId, String mobile, String content, ApiCallback<Void> callback);

    void hasLongin(long uid, ApiCallback<Boolean> callback);

    void getUnactivatedUser(List<UserVo> users, ApiCallback<List<UserVo>> callback);

    void getUnActiveUser(long orgId, ApiCallback<List<UserVo>> callback);

    void getPersonDetail(long uid, ApiCallback<Map<String, List<UserVo>>> callback);

    void getPersonDetail(String mobile, ApiCallback<Map<String, List<UserVo>>> callback);

    void async_setUserFrequentOrgDepartment(OrgDepartment orgDepartment, ApiCallback<Long> callback);

    void async_checkUserFrequentOrgDepartment(ApiCallback<Long> callback);

    /**
     * The List is raw, so the compiler does not check its element type and callers must cast the
     * elements themselves.
     */
    List getFreqDepartList();

    boolean isFreDepart(long oid, long did);

    void removeFreDepart(BranchVo branchVo, boolean isInvoke, ApiCallback<Long> callback);

    void addFreDepart(BranchVo branchVo, ApiCallback<Long> callback);

    boolean checkIsMyDepartment(long oid, long did);

    void endTask();

    void updateFreDepart(List<OrgAndBranchVO> list);

    void addMyDepartment(List<BranchVo> list);

    List<UserVo> getContactsAndFriend(List<Long> list);

    boolean hasNew();

    boolean isUpToMaxSize(long oid, long did);

    void queryFreqOrgItems(List<OrgDepartment> maxOrgDepartment);

    void recycle();
}

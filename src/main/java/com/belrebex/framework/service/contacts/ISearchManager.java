/*
 * Declares contact search entry points. Each takes a search string and delivers a
 * List<ContactSearchResult> through an ApiCallback, except searchCloudContact, which also takes a
 * caller-supplied CloudContactVo list and delivers CloudContactVo results. Several entry points
 * narrow the scope with a list of org ids or a single org id.
 */
package com.belrebex.framework.service.contacts;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.contacts.CloudContactVo;
import com.belrebex.qoffice.biz.contacts.search.ContactSearchResult;

import java.util.List;

public interface ISearchManager {
    /**
     * branchId is a boxed Long, so callers may pass null, unlike the primitive orgId of
     * searchAllUserByOrgId.
     */
    void searchAllUser(List<Long> orgList, Long branchId, String str, ApiCallback<List<ContactSearchResult>> callback);

    void searchAllUserByOrgId(long orgId, String str, ApiCallback<List<ContactSearchResult>> callback);

    void searchAllRoldex(String str, ApiCallback<List<ContactSearchResult>> callback);

    void searchAllMobile(String str, ApiCallback<List<ContactSearchResult>> callback);

    void searchAll(String str, ApiCallback<List<ContactSearchResult>> callback);

    void searchAllUserBySelect(List<Long> orgList, String str, ApiCallback<List<ContactSearchResult>> callback);

    void searchAllDept(List<Long> orgList, String str, ApiCallback<List<ContactSearchResult>> callback);

    void searchAllMobileBySelect(String str, ApiCallback<List<ContactSearchResult>> callback);

    void searchAllSingleMessage(String str, ApiCallback<List<ContactSearchResult>> callback);

    void searchAllGroupMessage(String str, ApiCallback<List<ContactSearchResult>> callback);

    void searchAllGroup(String str, ApiCallback<List<ContactSearchResult>> callback);

    void searchAllFriend(String str, ApiCallback<List<ContactSearchResult>> callback);

    void searchAllMobileForCy(String str, ApiCallback<List<ContactSearchResult>> callback);

    void searchAllRecentMailContact(String str, ApiCallback<List<ContactSearchResult>> callback);

    void searchAllServicePhone(String str, ApiCallback<List<ContactSearchResult>> callback);

    /**
     * The five boolean parameters are told apart only by position. Swapping two of them at a call
     * site still compiles.
     */
    void searchFromSelect(String str, boolean z, boolean z2, boolean z3, boolean z4, boolean z5, ApiCallback<List<ContactSearchResult>> callback);

    void searchCloudContact(String keyword, List<CloudContactVo> cloudContactVos, ApiCallback<List<CloudContactVo>> callback);
}

/*
 * Declares frequent-contact operations keyed by String ids. Additions take a list of ids and
 * deletion takes a single id, and both report completion through an ApiCallback<Void>.
 */
package com.belrebex.framework.service.contacts;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.contacts.FrequentUserVo;

import java.util.List;

public interface IFrequentContactsManager {

    void init();

    void syncFrequentContacts(boolean needSync, ApiCallback<Void> callback);

    void addFrequentContacts(final List<String> ids, final ApiCallback<Void> callback);

    void delFrequentContacts(String id, final ApiCallback<Void> callback);

    boolean isFrequent(String id);

    List<FrequentUserVo> getFrequentList();

    /**
     * 内存被回收
     */
    void recycle();
}

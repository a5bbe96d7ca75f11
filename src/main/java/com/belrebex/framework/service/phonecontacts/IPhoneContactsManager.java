/*
 * Declares the cloud phone-contact operations: save a contact list, fetch it, delete all, or
 * delete chosen ids. Every operation reports its outcome through an ApiCallback instead of
 * returning a value.
 */
package com.belrebex.framework.service.phonecontacts;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.contacts.CloudContactVo;

import java.util.ArrayList;
import java.util.List;

public interface IPhoneContactsManager {

    /**
     * 保存用户手机联系人
     */
    void setUserPhoneData(List<CloudContactVo> contacts, ApiCallback<Void> callback);

    /**
     * 获取服务器上的手机联系人
     */
    void getUserPhoneData(ApiCallback<List<CloudContactVo>> callback);

    /**
     * 删除服务器上所有联系人
     */
    void delAllUserPhoneData(ApiCallback<Void> callback);

    /**
     * 删除服务器上指定手机联系人
     */
    void delUserPhoneData(ArrayList<Long> contactIds, ApiCallback<Void> callback);
}

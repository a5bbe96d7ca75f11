/*
 * Holds one shared instance that owns six keyword index stores: groups, one-to-one messages, group
 * messages, public service numbers, departments and contacts. The first three are built with
 * MODE_ON and the other three with MODE_OFF. Callers get the stores through the getters, call
 * openAll with a local directory to schedule loading of all six, and call flushAll to close all
 * six. Both methods visit the stores in the same order.
 */
package com.belrebex.framework.cache;

import com.belrebex.framework.search.index.ContactIndex;
import com.belrebex.framework.search.index.DepartmentIndex;
import com.belrebex.framework.search.index.GroupIndex;
import com.belrebex.framework.search.index.GroupMessageIndex;
import com.belrebex.framework.search.index.PublicServiceIndex;
import com.belrebex.framework.search.index.SingleMessageIndex;

public class CacheManager {

    //配置开关
    public static final int MODE_OFF = 0;
    /**
     * These modes are only passed as the second argument of the store constructors below.
     */
    public static final int MODE_ON = 1;
    //目录
    public static final String CONTACTS_ENTRY = "contactsentry";
    public static final String DEPARTMENT_ENTRY = "departmententry";
    public static final String GROUP_ENTRY = "groupentry";
    public static final String SERVICE_PHONE_ENTRY = "servicephoneentry";
    public static final String SINGLE_MESSAGE_ENTRY = "singlemessageentry";
    public static final String GROUP_MESSAGE_ENTRY = "groupmessageentry";
    /**
     * Set while the class is initialised, so the instance exists before any caller reaches the
     * getter. The entry names the constructor uses are compile-time constants, so they are already
     * available at that point.
     */
    public static CacheManager instance = getInstance();
    //群组缓存
    private GroupIndex groupStore = new GroupIndex(GROUP_ENTRY, MODE_ON);
    //单聊消息缓存
    private SingleMessageIndex singleMessageStore = new SingleMessageIndex(SINGLE_MESSAGE_ENTRY, MODE_ON);
    //群组消息缓存
    private GroupMessageIndex groupMessageStore = new GroupMessageIndex(GROUP_MESSAGE_ENTRY, MODE_ON);
    //公共服务缓存
    private PublicServiceIndex servicePhoneStore = new PublicServiceIndex(SERVICE_PHONE_ENTRY, MODE_OFF);
    //部门缓存
    private DepartmentIndex departmentStore = new DepartmentIndex(DEPARTMENT_ENTRY, MODE_OFF);
    //通讯录缓存
    private ContactIndex contactsStore = new ContactIndex(CONTACTS_ENTRY, MODE_OFF);

    //-----------------------------------------------------------
    //公共接口

    public GroupIndex getGroupStore() {
        return groupStore;
    }

    public SingleMessageIndex getSingleMessageStore() {
        return singleMessageStore;
    }

    public GroupMessageIndex getGroupMessageStore() {
        return groupMessageStore;
    }

    public PublicServiceIndex getServicePhoneStore() {
        return servicePhoneStore;
    }

    public DepartmentIndex getDepartmentStore() {
        return departmentStore;
    }

    public ContactIndex getContactsStore() {
        return contactsStore;
    }

    //-----------------------------------------------------------
    //实现代码

    private CacheManager() {
    }

    /**
     * Creates the instance under the class lock with a second null check. Because the field is
     * already set during class initialisation, this branch runs only if the public field has been
     * set back to null.
     */
    public static CacheManager getInstance() {
        if (null == instance) {
            synchronized (CacheManager.class) {
                if (null == instance) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * 关闭所有缓存
     */
    public void flushAll() {
        //关闭群组缓存
        groupStore.close();
        //关闭单聊消息缓存
        singleMessageStore.close();
        //关闭群组消息缓存
        groupMessageStore.close();
        //关闭公共服务号缓存
        servicePhoneStore.close();
        //关闭部门缓存
        departmentStore.close();
        //关闭通讯录缓存
        contactsStore.close();
    }

    /**
     * 打开并加载所有缓存
     *
     * @param localPath 本地缓存路径
     */
    public void openAll(String localPath) {
        //加载群组缓存
        groupStore.scheduleLoad(localPath);
        //加载单聊消息缓存
        singleMessageStore.scheduleLoad(localPath);
        //加载群组消息缓存
        groupMessageStore.scheduleLoad(localPath);
        //加载公共服务号缓存
        servicePhoneStore.scheduleLoad(localPath);
        //加载部门缓存
        departmentStore.scheduleLoad(localPath);
        //加载通讯录缓存
        contactsStore.scheduleLoad(localPath);
    }
}

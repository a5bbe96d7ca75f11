/*
 * Keeps a local copy of the user's organization directory in step with the server and answers
 * queries about organizations, departments, users, frequent departments and SMS invites. A sync
 * runs as follows: syncContacts checks the network and a 60-second throttle, then doSync runs on a
 * background task. checkNew fills a map from organization id to server version, and delUnExistOrg
 * removes organizations that are gone. One ContactWorker thread then runs for each changed
 * organization, and doSync waits for them on a latch before it commits the versions. Version maps
 * are staged under "latestorgvermap" and committed only after the workers finish. The static
 * orgList, the frequent-department list and lastCheckTime are shared between the sync path and the
 * query methods.
 */
package com.belrebex.framework.service.contacts.impl;

import android.text.TextUtils;

import com.belnevio.freeza.AppRuntime;
import com.belnevio.freeza.BaseApplication;
import com.belnevio.freeza.util.Logger;
import com.belnevio.freeza.util.PreferenceStore;
import com.belnevio.freeza.util.ToastUtils;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.google.gson.reflect.TypeToken;
import com.belrebex.aace.BooleanHolder;
import com.belrebex.aace.LongHolder;
import com.belrebex.framework.cache.CacheManager;
import com.belrebex.framework.search.index.ContactIndex;
import com.belrebex.framework.common.ApiErrorHandler;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.User;
import com.belrebex.framework.event.ContactsLoadedEvent;
import com.belrebex.framework.event.ConversationGroupEvent;
import com.belrebex.framework.event.FrequentDepartmentChangedEvent;
import com.belrebex.framework.event.LogoutEvent;
import com.belrebex.framework.event.OrgListEvent;
import com.belrebex.framework.event.MyOrgEvent;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.contacts.IContactManager;
import com.belrebex.framework.service.friend.Model.Friend;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.thread.MainThreadRunner;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.framework.task.background.TaskCallback;
import com.belrebex.framework.vo.contacts.BranchVo;
import com.belrebex.framework.vo.contacts.ContactsSettingVO;
import com.belrebex.framework.vo.contacts.OrgAndBranchVO;
import com.belrebex.framework.vo.contacts.OrganizationVo;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.protocol.contacts.ContactsClient;
import com.belrebex.protocol.contacts.DepartmentInfo;
import com.belrebex.protocol.contacts.FrequentDepartmentCallback;
import com.belrebex.protocol.contacts.OrgDepartment;
import com.belrebex.protocol.contacts.OrgInfo;
import com.belrebex.protocol.contacts.SetFrequentDepartmentCallback;
import com.belrebex.protocol.contacts.UserInfo;
import com.belrebex.login.LoginClient;
import com.belrebex.login.MapHandler;
import com.belrebex.login.UserLoginState;
import com.belrebex.login.UserLoginStateHandler;
import com.belrebex.callback.RedPacketClient;
import com.belrebex.callback.StringListCallback;
import com.belrebex.protocol.sms.InstallSmsContentCallback;
import com.belrebex.protocol.sms.SendInstallSmsCallback;
import com.belrebex.sms.SmsClient;
import com.belrebex.qoffice.YbApplication;
import com.belrebex.qoffice.biz.contacts.addressbook.Contacts;
import com.belrebex.qoffice.biz.contacts.addressbook.ContactsLoader;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.uban.R;
import com.belrebex.uban.UrlConfig;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ContactManager implements IContactManager {
    /**
     * Preference key for the frequent-department version last seen from the server;
     * async_checkUserFrequentOrgDepartment rebuilds the list only when the server's version
     * differs from this one.
     */
    public static final String FREQUDEPARTMENT_VERSION = "frequDepartment_version";
    /**
     * Used in two units: as seconds for the worker latch timeout in doSync, and times 1000 as the
     * millisecond throttle window in overLimit.
     */
    private static final int              WAIT_TIME = 60;

	/**
	 * In-memory frequent departments, saved to "myfreqdepart" after each change; getFreqDepartList
	 * reloads it from the preference when it is empty.
	 */
	private List<BranchVo> frequDepartList = new ArrayList<>();
    /**
     * Filled by addMyDepartment and read by checkIsMyDepartment to tell whether a department is
     * one the user belongs to.
     */
    private List<BranchVo> myDepartmentList = new ArrayList<>();
	/**
	 * Time of the last successful contact pull; 0 means none yet, which lets overLimit pass at
	 * once. recycle resets it to 0.
	 */
	private long lastCheckTime;
	/**
	 * Static and copy-on-write, so callers iterating the list returned by getMyOrg keep a stable
	 * snapshot while the sync thread clears and refills it.
	 */
	static CopyOnWriteArrayList<OrgAndBranchVO> orgList= new CopyOnWriteArrayList<>();
	/**
	 * Largest number of frequent departments allowed per organization, checked by isUpToMaxSize.
	 */
	public static final int MAX_FREQUENTMENT_SIZE=3;
	/**
	 * Watchdog task and its timer, created after a successful pull to check 60 seconds later
	 * whether the update has ended; recycle cancels the timer.
	 */
	private TimerTask task;
	Timer timer;
	/**
	 * Starts true so that the first handleOrgActiveUser call pulls active users; checkNew
	 * recomputes it from the user-state versions the server returns.
	 */
	private boolean			needSyncUserState	= true;

    @Override
    public void syncContacts(final boolean byUser, final TaskCallback callBack) {
        if(!AppHelper.isNetworkAvailable()){
            if(byUser) {
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(YbApplication.getInstance(), YbApplication.getInstance().getString(R.string.no_network));
                    }
                });
            }
        } else if (overLimit()) {
            // Any exception from doSync, such as the one checkNew throws on a bad result code,
            // ends this task and is reported through callBack by the task runner.
            BackgroundTaskRunner.submit(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    doSync(byUser);
                    return null;
                }
            }, callBack).setGroup("contacts_group").setName("syncContacts").start();
        } else {
            if(byUser) {
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(YbApplication.getInstance(), YbApplication.getInstance().getString(R.string.contacts_sync_fast));
                    }
                });
            }
        }
    }

    @Override
    public boolean hasNew(){
        // The "hasNew" flag is set by ContactWorker.updateNotify after users are pulled and
        // cleared by endTask; with no stored settings it reads as false.
        ContactsSettingVO contactsSettingVO = PreferenceStore.getInstance().get("contactsSetting",ContactsSettingVO.class);
        if(contactsSettingVO == null)
            return false;
        else return contactsSettingVO.isHasNew();
    }

    /**
     * Runs on a background thread and blocks while the workers run. The order is checkNew, delete
     * missing organizations, decide which organizations changed, run one worker per organization,
     * then commit versions and rebuild the index. If checkNew fails it throws, and nothing after
     * it runs.
     */
    final void doSync(boolean bySelf) throws Exception {
        Logger.info("sync_contacts", "start sync contacts");
		// Filled by checkNew with organization id to server version; the TreeMap keeps the ids in
		// ascending order for setRealOrgIds.
		TreeMap<Long,Long> verMap = new TreeMap<Long, Long>();
        checkNew(bySelf, verMap);

		Logger.info("sync_contacts", "checkNew end");

        //根据返回结果删除不存在的组织，删除发生在checkNew之后，保证删除记录与后台一致
		delUnExistOrg(verMap);

		// No organizations came back from the server. The first sync is still marked as done so
		// later runs follow the user's auto-update settings. Depending on isCaiyun, the account is
		// either logged out with a message or a failure event is posted.
		if(verMap.isEmpty()){
		    AccountManager.getInstance().setRealOrgIds(null);
			PreferenceStore.getInstance().put("firstasyncsuccess",true);
			if(AccountManager.getInstance().isCaiyun()){
				AccountManager.getInstance().logout();
				LogoutEvent le = new LogoutEvent();
				le.message=BaseApplication.getInstance().getString(R.string.company_not_null);
				EventBus.getDefault().post(le);
			}else {
				notifyOrgLoadedFail();
			}
        } else {
			ArrayList<Long> orgIds = new ArrayList<Long>(verMap.keySet());
			AccountManager.getInstance().setRealOrgIds(orgIds);
			// Admin ids are fetched asynchronously and applied on the main handler, and only when
			// the result code is 0 and the map is not empty; doSync does not wait for this call.
			LoginClient.getInstance().getOrgAdminIdAsync(orgIds, new MapHandler() {
				@Override
				protected void process(int rc, final TreeMap<Long, ArrayList<String>> orgUids) {
					if (0 == rc && orgUids != null && orgUids.size() > 0) {
						AppRuntime.getInstance().getMainHandler().post(new Runnable() {
							@Override
							public void run() {
								AccountManager.getInstance().setAdminMap(orgUids);
							}
						});
					}
				}
			});

			// Only organizations whose server version is non-zero and differs from the committed
			// version are listed here; see getUpdateOrgIds.
			Set<Long> needUpdateOrgIds = getUpdateOrgIds(verMap);
			// 判断是否需要继续未完成的任务
			boolean canContinue = DatabaseManager.getInstance().getContactManager().hasUpdateEnd();
			// No organization version changed: the only work left is refreshing active users and,
			// when needed, pulling users for departments still marked pending.
			if(needUpdateOrgIds.isEmpty()){
				handleOrgActiveUser();
				if (!canContinue) {
					doUnFinishTask();
				}
			} else {
			    if (!canContinue) {
					Set<Long> needUpdateDeptOrgIds = DatabaseManager.getInstance().getContactManager().needUpdateDeptOrgIds();
					// The organizations that still have a department waiting to sync are added, so
					// each one gets its own ContactWorker.
					needUpdateOrgIds.addAll(needUpdateDeptOrgIds);
				}
				//判断是否需要更新
			    if(!needNowUpdate(bySelf)){
					handleOrgActiveUser();
			    } else {
					//保存需要更新的版本号  以作参考
					ContactHelper.INSTANCE.setVerMap("latestorgvermap", verMap);

					//设置接收指定数量的线程信号
					CountDownLatch latch = new CountDownLatch(needUpdateOrgIds.size());
					CopyOnWriteArrayList<Long> successIds = new CopyOnWriteArrayList<Long>();
					for(Long orgId : needUpdateOrgIds){
						ContactWorker worker = new ContactWorker(latch, successIds, orgId);
						worker.start();
					}
					//主线程等待所有线程更新完毕
					latch.await(WAIT_TIME, TimeUnit.SECONDS);

					//初始化orglist
					getMyOrgFromDB(null);
					// Every worker failed: no versions are committed and lastCheckTime is left
					// alone, so the next syncContacts is not throttled.
					if (successIds.size() == 0) {
						notifyOrgLoadedFail();
					} else {
						//如果有更新失败的组织
                        removeUnSuccessOrg(verMap, needUpdateOrgIds, successIds);

                        //保存最终的版本号
                        ContactHelper.INSTANCE.updateOrgVerMap(ContactHelper.INSTANCE.getVerMap("latestorgvermap"));

                        //重建部门索引
                        CacheManager.instance.getDepartmentStore().rebuild();
                        EventBus.getDefault().post(new ConversationGroupEvent(""));
						//添加定时器，60秒后检查更新是否完成
						task = new TimerTask() {
							@Override
							public void run() {
								if (!DatabaseManager.getInstance().getContactManager().hasUpdateEnd()) {
									Logger.info("sync_contacts", "start timertask");
									try {
										CacheManager.instance.getContactsStore().getIndexTask().cancel();
										CacheManager.instance.getContactsStore();
										ContactIndex.indexing = false;
										PreferenceStore.getInstance().put("indextFinishFlag", true);
										notifyOrgLoadedFail();
									} catch (Exception e) {
										Logger.error("sync_contacts", "timertask exception", e);
									}
								} else {
									timer.cancel();
								}

							}
						};

						// A new Timer is created on every successful pull and replaces the field,
						// so recycle can only cancel the most recent one.
						timer = new Timer();
						timer.schedule(task, 60 * 1000);
                        //设置最近一次更新时间
                        setLastCheckTime(System.currentTimeMillis());
                        Logger.info("sync_contacts", "end pull contacts");
                    }
				}
            }
        }
    }

	private void doUnFinishTask() {
		// Resumes user pulls for departments left pending by an earlier run, one server call per
		// organization using that organization's committed version.
		Map<Long, List<Long>> needUpdateDeptsMap = DatabaseManager.getInstance().getContactManager().needUpdateDeptsMap();
		for(Map.Entry<Long, List<Long>> needUpdateDept : needUpdateDeptsMap.entrySet()) {
			LongHolder ver = new LongHolder();
			int code = ContactsClient.getInstance().getChangedUsers(needUpdateDept.getKey(), ContactHelper.INSTANCE.getOrgVerMap().get(needUpdateDept.getKey()),(ArrayList) needUpdateDept.getValue(), ver);
			// When the first call returns 705, it is repeated once with the version the first call
			// left in ver; the second call's result is not checked.
			if(code == 705) {
				ContactsClient.getInstance().getChangedUsers(needUpdateDept.getKey(), ver.getValue(),(ArrayList) needUpdateDept.getValue(), ver);
			}
		}
	}

	/**
	 * Does nothing when every organization succeeded. Example: needUpdateOrgIds {1,2,3} and
	 * successIds [1,3] remove 2 from verMap, and the trimmed map is restaged as "latestorgvermap".
	 */
	private void removeUnSuccessOrg(TreeMap<Long, Long> verMap, Set<Long> needUpdateOrgIds, CopyOnWriteArrayList<Long> successIds) {
        if (successIds.size() != needUpdateOrgIds.size()) {
            List<Long> unSuccId = new ArrayList<Long>();
            for (Long id : needUpdateOrgIds) {
                if (!successIds.contains(id)) {
                    unSuccId.add(id);
                }
            }
            for (Long id : unSuccId) {
                verMap.remove(id);
            }
            ContactHelper.INSTANCE.setVerMap("latestorgvermap", verMap);
        }
    }

	/**
	 * Keeps server departments that are new or whose version differs from the database. Example:
	 * database {10:3, 11:5} and server [10 v3, 11 v6, 12 v1] give [11, 12].
	 */
	private ArrayList<DepartmentInfo> getChangedDepts(Map<Long, Long> dbDeptMap, ArrayList<DepartmentInfo> netDepartments) {
		ArrayList<DepartmentInfo> changeDepartments = new ArrayList<DepartmentInfo>();
		for(DepartmentInfo bvo : netDepartments) {
			Long v = dbDeptMap.get(bvo.getDepartmentId());
			if(v == null || v != bvo.getVersion()) {
				changeDepartments.add(bvo);
			}
		}
		return changeDepartments;
	}

	/**
	 * Deletes local departments of this organization that the server no longer lists. Example:
	 * database ids {10,11,12} and server ids {10,12} delete [11]. An empty database map skips the
	 * whole check.
	 */
	private void delUnExistDept(Long orgId, Map<Long, Long> dbDeptMap, ArrayList<DepartmentInfo> departments) {
		if(!dbDeptMap.isEmpty()) {
			Set<Long> dbSet = dbDeptMap.keySet();
			Set<Long> deptSet = new HashSet<>();
			for(DepartmentInfo bvo : departments) {
				deptSet.add(bvo.getDepartmentId());
			}
			List<Long> delList = new ArrayList<>();
			for(Long id : dbSet) {
				if(!deptSet.contains(id)) {
					delList.add(id);
				}
			}
			if(!delList.isEmpty()) {
				DatabaseManager.getInstance().getContactManager().delDepartments(orgId, delList);
			}
		}
	}

	/**
	 * Department id to stored version for one organization, used by getChangedDepts and
	 * delUnExistDept.
	 */
	private Map<Long, Long> getAllDeptFromDB(long orgId) {
		return DatabaseManager.getInstance().getContactManager().getDeptVersionMap(orgId);
	}

	/**
	 * Fills netDepartments and ver from the server; ver is later passed to partUpdateNotify as the
	 * top-level department version. Returns true only for result code 0.
	 */
	private boolean getAllDeptFromNet(long orgId, ArrayList<DepartmentInfo> netDepartments, LongHolder ver) {
		String uid = AccountManager.getInstance().getPhone();
		int rc = ContactsClient.getInstance().getDepartments(uid, orgId, netDepartments, ver);
		return rc == 0;
	}

	/**
	 * 判断用户版本号  区分是否增量更新
	 * @param orgId
	 * @param orgUserVer
	 * @return true 全量更新 and false 增量更新
	 */
	private boolean isUpdateAll(long orgId, long orgUserVer) {
		// The new user version is written to the stored map before any users are pulled, so a
		// second call with the same version returns false. Example: stored 4 and server 5 stores 5
		// and returns true; a repeat call with 5 returns false.
		Map<Long, Long> userVerMap = ContactHelper.INSTANCE.getUserVerMap();
		Long v = userVerMap.get(orgId);
		if(v == null || v != orgUserVer) {
			userVerMap.put(orgId, orgUserVer);
			ContactHelper.INSTANCE.setUserVerMap(userVerMap);
			return true;
		}
		return false;
	}

	/**
	 * 获取组织信息  并保存
	 * @param orgId
	 * @return 失败时返回null
	 */
	private OrgInfo updateOrgInfo(long orgId) {
		// On success the organization is also written to the database through insertOrg; on any
		// non-zero code the caller gets null.
		OrgInfo org = new OrgInfo();
		int rc = ContactsClient.getInstance().getOrgInfo(orgId,org);
		if(rc == 0) {
			insertOrg(org);
		} else {
			org = null;
		}
		return org;
	}


	/**
	 * 判断当前情况  是否能允许更新
	 * @param force
	 */
    private boolean needNowUpdate(boolean force) {
        // Checked in this order: a forced sync, then no first sync completed yet, then the
        // auto-update setting, where the Wi-Fi-only option needs Wi-Fi. With no stored settings a
        // default ContactsSettingVO is used.
        ContactsSettingVO contactsSettingVO = PreferenceStore.getInstance().get("contactsSetting",ContactsSettingVO.class);
        if(contactsSettingVO == null) {
            contactsSettingVO = new ContactsSettingVO();
        }
        if(force)
            return true;
        else if(!PreferenceStore.getInstance().getBoolean("firstasyncsuccess"))
            return true;
        else if(contactsSettingVO.isAutoUpdate()){
            if(contactsSettingVO.isOnlyWifiUpdate())
                return AppHelper.isWifiAvailable();
            else return true;
        } else
            return false;

    }

	/**
	 * 获取需要更新的组织ID
	 * @param verMap
	 */
	private Set<Long> getUpdateOrgIds(TreeMap<Long, Long> verMap) {
		// Example: server {1:7, 2:0, 3:4} and committed {1:7, 3:2} give {3}. Organization 2 is
		// skipped because of its zero version, and organization 1 is unchanged.
		Set<Long> orgIds = new HashSet<>();
		TreeMap<Long, Long> orginizationMap = ContactHelper.INSTANCE.getOrgVerMap();
		for(Map.Entry<Long, Long> entry : verMap.entrySet()) {
			if(entry.getValue() != 0 && !entry.getValue().equals(orginizationMap.get(entry.getKey()))) {
				orgIds.add(entry.getKey());
			}
		}
		return orgIds;
	}

	/**
	 * 判断是否有更新
	 * @param refresh
	 * @param verMap
	 * @throws Exception
	 */
    private void  checkNew(boolean refresh,TreeMap<Long,Long> verMap)throws Exception{
        // Sends the committed organization versions and receives the current ones in verMap, plus
        // per-organization user-state versions used to decide needSyncUserState.
        String uid = AccountManager.getInstance().getPhone();
        TreeMap<Long, Integer>   relationshipMap = new TreeMap<>();
        TreeMap<Long,Long> userVerMap = new TreeMap<Long, Long>();
        TreeMap<Long, Long> orginizationMap = null;
        // A refresh empties the committed organization versions and user versions first, so every
        // organization with a non-zero version later counts as changed in getUpdateOrgIds.
        if(refresh) {
			orginizationMap = new TreeMap<>();
			ContactHelper.INSTANCE.updateOrgVerMap(orginizationMap);
			ContactHelper.INSTANCE.setUserVerMap(null);
        } else {
			orginizationMap = ContactHelper.INSTANCE.getOrgVerMap();
        }
        int rc = ContactsClient.getInstance().checkNew(uid, orginizationMap,UrlConfig.APP_SOURCE, relationshipMap, verMap, userVerMap);
		// Code 100 goes to ApiErrorHandler, and any other failure posts a load-failure event.
		// Either way the exception stops doSync.
		if(rc != 0){
            if(rc == 100){
                ApiErrorHandler.resolveRetCode(rc,"(1)");
            }else {
                notifyOrgLoadedFail();
            }
            Logger.info("sync_contacts", "checkNew retCode=" + rc);
            throw new Exception("checkNew retCode=" + rc);
        }

		// Compares each organization's new user-state version with the one stored after the last
		// active-user pull. Organizations missing from verMap are skipped. The first mismatch sets
		// the flag true and stops. If every version matches the flag ends false, and if none is
		// checked it keeps its old value.
		Map<Long,Long> verOrgMap = ContactHelper.INSTANCE.getVerMap("orgactivevermap");
		for(Map.Entry<Long,Long> entry : userVerMap.entrySet()) {
			Long orgId = entry.getKey();
			if(verMap.get(orgId) == null) {
				continue;
			}
			Long newUserState = entry.getValue();
			Long olderVer = verOrgMap.get(orgId);
			if(olderVer == null || !olderVer.equals(newUserState)) {
				needSyncUserState = true;
				break;
			} else {
				needSyncUserState = false;
			}
		}
    }
    /**
     * Compares local organizations, taken from the committed versions or from the database when
     * that map is empty, with the server's list in verMap, and deletes those that are gone. An
     * empty verMap therefore deletes every local organization.
     */
    private void delUnExistOrg(TreeMap<Long, Long> verMap)throws Exception{
        long currentOrg = AccountManager.getInstance().getCurrentOrgId();
        TreeMap<Long,Long> curMap = ContactHelper.INSTANCE.getOrgVerMap();
        Set<Long> newOrgIds = verMap.keySet();
		Set<Long> curOrg = curMap.size() == 0 ? DatabaseManager.getInstance().getContactManager().queryOrgIds() : curMap.keySet();
		List<Long> delOrgIds = new ArrayList<Long>();
        for(Long id : curOrg){
            if(!newOrgIds.contains(id))
                delOrgIds.add(id);
        }
        if(delOrgIds.size()>0){
			//执行删除
			DatabaseManager.getInstance().getContactManager().delOrgs(new ArrayList<Long>(delOrgIds));
			// recycle clears the shared orgList, resets the throttle and cancels the timer; the
			// cached "myorginfo" preference is also cleared, so getMyOrg falls back to the
			// database.
			ServiceManager.getInstance().getContactManager().recycle();
			PreferenceStore.getInstance().put("myorginfo",(Object) null);
			Map<Long, Long>	backMap	= ContactHelper.INSTANCE.getUserVerMap();
			// The version maps are only pruned when the stored user-version map has entries.
			if(backMap!=null&&backMap.size()>0){
				for(Long id : delOrgIds){
					backMap.remove(id);
					curMap.remove(id);
					// currentOrg is a primitive long, so the boxed id is unboxed and compared by
					// value.
					if(currentOrg==id){
						PreferenceStore.getInstance().remove("current_disk_orgid");
					}
				}
				ContactHelper.INSTANCE.setUserVerMap(backMap);
				ContactHelper.INSTANCE.updateOrgVerMap(curMap);
			}
			//清除缓存
			CacheManager.instance.getContactsStore().clear();

        }
    }

	/**
	 * 获取组织信息  优先从缓存中取  更新  对外提供
	 */
	@Override
	public synchronized List<OrgAndBranchVO> getMyOrg() {
		// Looks in three places: the in-memory orgList, then the "myorginfo" preference, then the
		// database. A tier counts as complete when it has at least as many entries as the real
		// organization ids. Returns null when the ids are unknown, and otherwise the shared live
		// list, not a copy.
		List<Long> orgIds = AccountManager.getInstance().getRealOrgIds();
		if (orgIds == null) {
			return null;
		}
		if(orgList != null && orgList.size() >= orgIds.size()) {
			return orgList;
		}
		List<OrgAndBranchVO> tempVos = null;
		try {
			// Failures while reading the preference are swallowed and leave tempVos null, so the
			// database is tried next.
			tempVos = (List<OrgAndBranchVO>) PreferenceStore.getInstance().get("myorginfo", new TypeToken<List<OrgAndBranchVO>>(){}.getType());
		} catch(Exception e) {}
		if(tempVos != null && tempVos.size() >= orgIds.size()) {
			orgList.clear();
			orgList.addAll(tempVos);
		} else {
			List<OrgAndBranchVO> vos = getMyOrgFromDB();
			if(vos != null && vos.size() > 0) {
				orgList.clear();
				orgList.addAll(vos);
				PreferenceStore.getInstance().put("myorginfo", orgList);
			}
		}
		return orgList;
	}

    /**
     * 获取组织信息  只从客户端数据获取
     * @param callBack
     */
	@Override
	public void getMyOrgFromDB(final ApiCallback<List<OrgAndBranchVO>> callBack) {
        // Reloads orgList and the preference only when the database returns rows. The callback
        // then gets the live orgList on the main handler; if the database is empty, the callback
        // is never called.
        List<OrgAndBranchVO> vos = getMyOrgFromDB();
        if(vos != null && vos.size() > 0) {
            orgList.clear();
            orgList.addAll(vos);
            PreferenceStore.getInstance().put("myorginfo", orgList);
            AppRuntime.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onDataReceived(orgList);
                    }
                }
            });
        }
	}


	@Override
	public List<OrgAndBranchVO> getMyOrgFromCache() {
		// Like getMyOrg but never reads the database, so the list it returns may be partial or
		// empty when neither cache is complete.
		List<Long> orgIds = AccountManager.getInstance().getRealOrgIds();
		if (orgIds == null) {
			return null;
		}
		if(orgList != null && orgList.size() >= orgIds.size()) {
			return orgList;
		}
		List<OrgAndBranchVO> tempVos = null;
		try {
			tempVos = (List<OrgAndBranchVO>) PreferenceStore.getInstance().get("myorginfo", new TypeToken<List<OrgAndBranchVO>>(){}.getType());
		} catch(Exception e) {}
		if(tempVos != null && tempVos.size() >= orgIds.size()) {
			orgList.clear();
			orgList.addAll(tempVos);
		}
		return orgList;
	}

	/**
	 * 查询部门是否是常用分组的部门
	 *
	 * @param orgId
	 * @param id
	 */
	@Override
	public boolean isFreDepart(long orgId,long id) {
		// Reads only the in-memory list, so it returns false until getFreqDepartList or
		// queryFreqOrgItems has filled it.
		for (BranchVo branch : frequDepartList) {
			if (branch.orgId==orgId&&branch.departmentId == id) {
				return true;
			}
		}
		return false;
	}


	/**
	 * 将自己属于的部门保存 到list集合   用于判断查看的部门是否是自己所在的部门
	 * @param branchVos
	 */
	@Override
	public void addMyDepartment(List<BranchVo> branchVos) {
		myDepartmentList.addAll(branchVos);
	}

	@Override
	public void addFreDepart(BranchVo departVo, ApiCallback<Long> callback) {
		// contains relies on BranchVo equality. Local state is saved before the server push, so
		// the list stays changed on this device even if the push fails.
		if (!frequDepartList.contains(departVo)) {
			frequDepartList.add(departVo);
			PreferenceStore.getInstance().put("myfreqdepart",frequDepartList);
			//保存到服务器
			setFrequentDepartment(departVo,callback);
            EventBus.getDefault().post(new FrequentDepartmentChangedEvent());
		}
	}

	/**
	 * 移除一个常用部门
	 *			notify 是否需要发送通知
	 * @param departVo
	 * @param callback
     */
	@Override
	public void removeFreDepart(BranchVo departVo,boolean notify, ApiCallback<Long> callback){
        // The server push after removal sends the remaining frequent departments of the same
        // organization, which can be an empty list.
        if(frequDepartList.size() > 0){
            frequDepartList.remove(departVo);
			PreferenceStore.getInstance().put("myfreqdepart",frequDepartList);
			//保存到服务器
			setFrequentDepartment(departVo, callback);
            if(notify) {
                EventBus.getDefault().post(new FrequentDepartmentChangedEvent());
            }
        }
	}

	@Override
	public void async_checkUserFrequentOrgDepartment(final ApiCallback<Long> callback) {
		// The list is rebuilt only when the server version differs from the stored one; the change
		// event and the callback follow whenever the error check passes.
		final long localVersion = PreferenceStore.getInstance().getLong(FREQUDEPARTMENT_VERSION, 0L);
		ContactsClient.getInstance().getUserFrequentOrgDepartmentAsync(0, new FrequentDepartmentCallback() {
			@Override
			protected void process(int i, ArrayList<OrgDepartment> freDepartments, final long newVersion) {
				if (ApiErrorHandler.checkContactsError(i, callback)) {
                    if(localVersion != newVersion){
                        PreferenceStore.getInstance().put(FREQUDEPARTMENT_VERSION,newVersion);
                        if(freDepartments != null) {
                            queryFreqOrgItems(freDepartments);
                        }
                    }
                    EventBus.getDefault().post(new FrequentDepartmentChangedEvent());
					AppRuntime.getInstance().getMainHandler().post(new Runnable() {
						@Override
						public void run() {
							if (callback != null) {
								callback.onDataReceived(newVersion);
							}
						}
					});

				}
			}
		});
	}

	@Override
	public void async_setUserFrequentOrgDepartment(OrgDepartment orgDepartmentVo, final ApiCallback<Long> callback) {
		// The callback gets the new server version; FREQUDEPARTMENT_VERSION is not updated here.
		ContactsClient.getInstance().setUserFrequentOrgDepartmentAsync(orgDepartmentVo, 0,new SetFrequentDepartmentCallback() {
			@Override
			protected void process(int i,final long newVersion, boolean stateChangedButNoDepartment) {
				if (ApiErrorHandler.checkContactsError(i, callback)) {
					AppRuntime.getInstance().getMainHandler().post(new Runnable() {
						@Override
						public void run() {
							if (callback != null) {
								callback.onDataReceived(newVersion);
							}
						}
					});
				}
			}
		});
	}

    /**
     * 检测这个部门是不是自己的部门
     *
     * @param orgId        orgId
     * @param departmentId 部门ID或者顶级部门
     * @return true表示是
     */
    @Override
    public boolean checkIsMyDepartment(long orgId, long departmentId) {
        // Department id 0 stands for the top level and always returns true, as the comment below
        // notes.
        boolean result = false;
        for (BranchVo temp : myDepartmentList) {
            if(temp.orgId == orgId && temp.departmentId == departmentId){
                result = true;
                break;
            }
        }
        //如果是顶级部门默认是 有权限查看的
        if(departmentId==0){
            result = true;
        }
        return result;

    }

    /**
     * 判断该组织中的部门是否用到了最大值
     * @param orgId
     * @param departmentId
     */
    @Override
    public boolean isUpToMaxSize(long orgId, long departmentId){
        // Counts frequent departments of orgId only. Example: three entries for organization 5
        // reach MAX_FREQUENTMENT_SIZE and return true.
        boolean result = false;
        int tatol = 0;
        for(BranchVo vo : frequDepartList){
            if(vo.orgId == orgId){
                tatol ++;
            }
        }
        if(tatol >= MAX_FREQUENTMENT_SIZE){
            result = true;
        }
        return result;
    }

	@Override
	public void updateFreDepart(List<OrgAndBranchVO> orgAndBranchVOs) {
		// Collects every branch of the given organizations and drops frequent departments not
		// among them. temps is the same list as frequDepartList, so the in-memory list is pruned
		// too. The server is not told.
		List<BranchVo> branchVos = new ArrayList<BranchVo>();
		for(OrgAndBranchVO departVo : orgAndBranchVOs){
			for(BranchVo branchVo : departVo.branchVos){
				branchVos.add(branchVo);
			}
		}

		List<BranchVo> temps = this.getFreqDepartList();
		if(temps.size() == 0 ){
			return;
		}
		Iterator<BranchVo> iterator = temps.iterator();
		while(iterator.hasNext()){
			if(!branchVos.contains(iterator.next())){
				iterator.remove();
			}
		}
		PreferenceStore.getInstance().put("myfreqdepart",temps);
	}

    /**
     * 拿到常用部门列表
     */
    @Override
    public List getFreqDepartList() {
        // Lazy load: when the in-memory list is empty, the field is replaced by the list read from
        // "myfreqdepart", if that list has entries.
        if (frequDepartList.size() <= 0) {
            List<BranchVo> temp = PreferenceStore.getInstance().get("myfreqdepart",new TypeToken<List<BranchVo>>() {
			}.getType());
            if (temp != null && temp.size() > 0)
                frequDepartList = temp;
        }
        return frequDepartList;
    }

	@Override
	public void queryOrgItems(final long orgId, final long branchId, final ApiCallback<ContactsLoadedEvent> callback) {
		// Reads users and sub-departments from the database on a background thread. Only when both
		// are empty are the department's users fetched from the server and stored. The same event
		// goes to the callback on the main handler and to EventBus subscribers.
		BackgroundTaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				List<UserVo> list = DatabaseManager.getInstance().getContactManager().queryUser(orgId, branchId);
				List<BranchVo> branchlist = DatabaseManager.getInstance().getContactManager().queryBranchVos(orgId,branchId);
				final ContactsLoadedEvent e = new ContactsLoadedEvent();
				e.branches = branchlist;
				if(list != null && list.size() > 0) {
					//若排序方式为手机排序在自客户端排序
					sortUser(list);
				} else if(branchlist == null || branchlist.size() == 0) {
                    try {
						//若在客户端查询不到用户数据，需从网络获取数据
                        ArrayList<UserInfo> netUsers = new ArrayList<>();
                        BooleanHolder haveSub = new BooleanHolder();
                        int rc = ContactsClient.getInstance().getUsers(AccountManager.getInstance().getPhone(),
                                orgId, 0, 2000, branchId, netUsers, haveSub);
                        if(rc == 0) {
                            // Every network user is tagged with this organization's stored name;
                            // any exception here is logged and the event is still posted with list
                            // unchanged.
                            OrganizationVo orgItem = DatabaseManager.getInstance().getContactManager().getOrgById(orgId);
                            list = new ArrayList<>();
                            ArrayList<User> netUserlist1 = new ArrayList<User>();
                            for (UserInfo userInfoVo : netUsers) {
                                OrgInfo org  = new OrgInfo();
                                org.setOrgId(orgId);
                                org.setName(orgItem.name);
                                UserVo userVo = new UserVo();
								userVo.setFromNet(org, userInfoVo);
								netUserlist1.add(userVo.getFromDb());
                                list.add(userVo);
                            }
                            DatabaseManager.getInstance().getContactManager().batchAddUser(netUserlist1);
                            sortUser(list);
                        }
					} catch (Exception e1){
                        Logger.error("sync_contacts", "queryOrgItems error", e1);
                    }
				}
				e.users = list;
				if(callback != null) {
					AppRuntime.getInstance().getMainHandler().post(new Runnable() {
						@Override
						public void run() {
							callback.onDataReceived(e);
						}
					});
				}
				EventBus.getDefault().post(e);
			}
		});
	}

	@Override
	public void queryFreqOrgItems(List<OrgDepartment> departmentList){
		// Rebuilds the list from the server's organization-to-departments entries by looking each
		// one up in the local database, so departments missing locally are left out.
		frequDepartList.clear();
		for(int i = 0; i < departmentList.size(); i++){
			List<BranchVo> searchBranchs = DatabaseManager.getInstance().getContactManager().searchBranchs(departmentList.get(i).getOrgId(), departmentList.get(i).getDepartmentIds());
			if(searchBranchs != null) {															 //得到每个orgID下的departmentID
				frequDepartList.addAll(searchBranchs);
			}
		}
		PreferenceStore.getInstance().put("myfreqdepart",frequDepartList);
	}

	/**
	 * Sorts in place with UserVo's natural order only when the sort setting is 1; otherwise the
	 * database order is kept.
	 */
	final void sortUser(List<UserVo> users){
		ContactsSettingVO contactsSettingVO = PreferenceStore.getInstance().get("contactsSetting",ContactsSettingVO.class);
		if(contactsSettingVO == null)
			contactsSettingVO = new ContactsSettingVO();
		if(contactsSettingVO.getSort() == 1) {
			Collections.sort(users);
		}
	}

	@Override
	public void queryOrg() {
		BackgroundTaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				List<OrganizationVo> list = DatabaseManager.getInstance().getContactManager().queryOrg();
				OrgListEvent e = new OrgListEvent();
				e.orgList = list;
				EventBus.getDefault().post(e);
			}
		});
	}

	@Override
	public void queryOrgItemsAndFrequent(final long orgId,final long branchId) {
		// Unlike queryOrgItems, this never goes to the network, and it adds the frequent contacts
		// list to the event.
		BackgroundTaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				List<UserVo> list = DatabaseManager.getInstance().getContactManager().queryUser(orgId, branchId);
				List<BranchVo> branchlist = DatabaseManager.getInstance().getContactManager().queryBranchVos(orgId,branchId);
				ContactsLoadedEvent e = new ContactsLoadedEvent();
				e.branches = branchlist;
				if(list != null && list.size() > 0) {
					sortUser(list);
				}
				e.users = list;
				e.frequentList=ServiceManager.getInstance().getFrequentContactsManager().getFrequentList();
				EventBus.getDefault().post(e);
			}
		});
	}

	@Override
	public void queryOrgAndFrequent() {
		BackgroundTaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				List<OrganizationVo> list = DatabaseManager.getInstance().getContactManager().queryOrg();
				OrgListEvent e = new OrgListEvent();
				e.orgList = list;
				e.frequentList=ServiceManager.getInstance().getFrequentContactsManager().getFrequentList();
				EventBus.getDefault().post(e);
			}
		});
	}

	@Override
	public void getPersonDetail(final long userId, final ApiCallback<Map<String, List<UserVo>>> callback) {
		BackgroundTaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				List<UserVo> userList = DatabaseManager.getInstance().getContactManager().queryUsersByUid(userId);
                getPersonDetail(userList, callback);
            }
        });
    }

	@Override
	public void getPersonDetail(final String value, final ApiCallback<Map<String, List<UserVo>>> callback) {
		// The lookup is chosen by input length: 11 searches mobiles, 5 or 6 short numbers, 8 work
		// phones. Any other length leaves the list null, and the callback gets an empty map.
		BackgroundTaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				List<UserVo> userList = null;
				if(value.length()==11){
					userList = DatabaseManager.getInstance().getContactManager().queryUsersByMobile(value);
				}else if(value.length()==6||value.length()==5){
					userList = DatabaseManager.getInstance().getContactManager().queryUsersByShortNum(value);
				}else if(value.length()==8){
					userList = DatabaseManager.getInstance().getContactManager().queryUsersByWorkPhone(value);
				}
                getPersonDetail(userList,callback);
            }
        });
	}

    /**
     * Groups users by organization name in first-seen order and fills each one's department label
     * and sequence from the database. Within each organization, users are sorted by sequence.
     * callback is called without a null check.
     */
    private void getPersonDetail(List<UserVo> userList,final ApiCallback<Map<String, List<UserVo>>> callback){
        final List<String> orgNames = new ArrayList<>();
        List<UserVo> userVos = new ArrayList<>();
        final Map<String, List<UserVo>> uservoMap = new LinkedHashMap<>();
        if(userList != null && userList.size() > 0){
            for(UserVo vo : userList){
                //组织名列表
                if(!orgNames.contains(vo.orgName)){
                    orgNames.add(vo.orgName);
                }
                // 把部门的名字从数据库中查询出来
                BranchVo branchvo = DatabaseManager.getInstance().getContactManager().getDepartment(vo.orgId,vo.departmentId);
                if(branchvo != null && !TextUtils.isEmpty(branchvo.name)) {
                    vo.departName = branchvo.name;
                    //设置部门分组
                    String parentIds = branchvo.parentIds;
                    StringBuilder teamName = new StringBuilder("");
                    // parentIds is a comma-separated id list read from last to first; empty or
                    // non-numeric entries are skipped. Example: "3,7" with departments 7 "East"
                    // and 3 "Sales" builds "East-Sales-".
                    if (!TextUtils.isEmpty(parentIds)) {
                        //按父部门倒序拼接部门名称
                        List<String> temparg = Splitter.on(",").splitToList(parentIds);
                        for (int m = temparg.size() - 1; m >= 0; m--) {
                            if (!TextUtils.isEmpty(temparg.get(m))
                                    && TextUtils.isDigitsOnly(temparg
                                    .get(m))) {
                                BranchVo tempbranch = DatabaseManager
                                        .getInstance()
                                        .getContactManager()
                                        .getDepartment(vo.orgId, Long.valueOf(temparg.get(m)));
                                if (tempbranch != null
                                        && !TextUtils
                                        .isEmpty(tempbranch.name)) {
                                    teamName.append(
                                            tempbranch.name)
                                            .append("-");
                                }
                            }
                        }
                        // Drops the trailing dash, so "East-Sales-" becomes "East-Sales" and
                        // replaces the name set above; when nothing was appended, the department's
                        // own name stays.
                        if (teamName.length() > 2) {
                            vo.departName = teamName
                                    .toString()
                                    .substring(
                                            0,
                                            teamName.toString()
                                                    .length() - 1);
                        }
                    }
                    vo.sequence = branchvo.sequence;
                    userVos.add(vo);
                } else {
                    // Users whose department is missing from the database get sequence 0, which
                    // sorts them ahead of positive sequences.
                    vo.sequence =0;
                    userVos.add(vo);
                }
            }

            for(String orgName :orgNames){
                List<UserVo> userVosList = new ArrayList<>();
                for(UserVo vo: userVos){
                    if(orgName.equals(vo.orgName)){
                        userVosList.add(vo);
                    }
                }
                Collections.sort(userVosList, new Comparator<UserVo>() {
                    @Override
                    public int compare(UserVo lhs, UserVo rhs) {
                        return lhs.sequence - rhs.sequence;
                    }
                });
                uservoMap.put(orgName,userVosList);
            }

        }
		AppRuntime.getInstance().getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				callback.onDataReceived(uservoMap);
			}
		});
    }
	@Override
	public synchronized void endTask(){
		List<OrgAndBranchVO> vos = getMyOrgFromDB();
		if(vos != null && vos.size() > 0) {
			orgList.clear();
			orgList.addAll(vos);
			PreferenceStore.getInstance().put("myorginfo", orgList);
			//更新组织活跃用户
			handleOrgActiveUser();
			notifyOrgLoadedSuccess();
			ContactsSettingVO vo1 = PreferenceStore.getInstance().get("contactsSetting",ContactsSettingVO.class);
			if(vo1 != null){
				vo1.setLastUpdateTime(System.currentTimeMillis());
				vo1.setHasNew(false);
				PreferenceStore.getInstance().put("contactsSetting",vo1);
			}
			PreferenceStore.getInstance().put("firstasyncsuccess",true);
			if(PreferenceStore.getInstance().getBoolean("first_match", true))
				ServiceManager.getInstance().getFriendManager().refreshMatchedContacts();
		}
	}


	/**
	 * Posts the live orgList, then starts background syncs of frequent contacts and of frequent
	 * departments.
	 */
	private void notifyOrgLoadedSuccess(){
		MyOrgEvent e = new MyOrgEvent();
		e.orgs = orgList;
		EventBus.getDefault().post(e);
		ServiceManager.getInstance().getFrequentContactsManager().syncFrequentContacts(true,null);
		//获取自己所在组织和部门列表
		ServiceManager.getInstance().getContactManager().async_checkUserFrequentOrgDepartment(null);
	}

	/**
	 * Posts a MyOrgEvent with success false and no organization list.
	 */
	final void notifyOrgLoadedFail(){
		MyOrgEvent e = new MyOrgEvent();
		e.success = false;
		EventBus.getDefault().post(e);
	}
	private void insertOrg(OrgInfo orgInfo){
		OrganizationVo vo = new OrganizationVo();
		vo.setFromNet(orgInfo);
		DatabaseManager.getInstance().getContactManager().addOrg(vo);
	}
	/**
	 * Each department is stored with version -1 in place of the server's version, unlike
	 * insertAllDepartments, which keeps it.
	 */
	private void insertDepartments(OrgInfo org,List<DepartmentInfo> iList){
		if(iList == null || iList.size() <= 0)
			return;
		List<BranchVo> list = new ArrayList<BranchVo>();
		for(DepartmentInfo treeData : iList){
			BranchVo vo  = new BranchVo();
			vo.setFromNet(org, treeData);
			vo.version = -1;
			list.add(vo);
		}
		DatabaseManager.getInstance().getContactManager().refreshDepartment(list);
	}

	private void insertAllDepartments(OrgInfo org, List<DepartmentInfo> iList) {
		if(iList == null || iList.size() <= 0)
			return;
		List<BranchVo> list = new ArrayList<BranchVo>();
		for(DepartmentInfo treeData : iList){
			BranchVo vo  = new BranchVo();
			vo.setFromNet(org, treeData);
			list.add(vo);
		}
		DatabaseManager.getInstance().getContactManager().refreshDepartment(list);
	}

	/**
	 * Returns null when the real organization ids are unknown or the user id is empty. Exceptions,
	 * such as a non-numeric user id in Long.valueOf, are swallowed and also give null.
	 */
	public synchronized List<OrgAndBranchVO> getMyOrgFromDB() {
		List<OrgAndBranchVO> vos = null;
		try {
			List<Long> orgIds = AccountManager.getInstance().getRealOrgIds();
			if (orgIds == null) {
				return null;
			}
			String userId = AccountManager.getInstance().getUserId();
            if(!TextUtils.isEmpty(userId)){
                vos = DatabaseManager.getInstance().getContactManager().queryMyOrg(Long.valueOf(userId), orgIds);
            }
		} catch (Exception e) {
		}

		return vos;
	}

	@Override
	public void hasLongin(final long uid, final ApiCallback<Boolean> callBack) {
		// Only a zero result code with a non-empty list reaches the callback. A logged-in user is
		// also marked in the database before the callback runs on the main handler.
		LoginClient.getInstance().userHasLoginAsync(Lists.newArrayList(String.valueOf(uid)), new UserLoginStateHandler() {

			@Override
			protected void process(int rc, final ArrayList<UserLoginState> list) {
				if(rc==0){
					AppRuntime.getInstance().getMainHandler().post(new Runnable() {
						@Override
						public void run() {
							if(callBack!=null&&list!=null&&list.size()>0){
								boolean hasLogin = list.get(0).getHasLogin();
								if(hasLogin){
									DatabaseManager.getInstance().getContactManager().refreshUser(uid, true);
								}
								callBack.onDataReceived(hasLogin);
							}

						}
					});

				}
			}
		});
	}

	@Override
	public void sendInstallSms(long orgId, String mobile,String content, final ApiCallback<Void> callBack) {
		// Success calls onDataReceived(null); any failure calls onException with a message. Code
		// 550 selects the send_sms_no_enough_fail string instead of the general one.
		SmsClient.getInstance().sendInstallSmsAsync(orgId, AccountManager.getInstance().getPhone(), Lists.newArrayList(content), mobile, new SendInstallSmsCallback() {
			@Override
			protected void process(final int rc) {
				AppRuntime.getInstance().getMainHandler().post(new Runnable() {
					@Override
					public void run() {
						if(rc == 0) {
							if(callBack != null) {
								callBack.onDataReceived(null);
							}
						} else {
							String notice = BaseApplication.getInstance().getString(R.string.send_sms_fail);
							if(550 == rc){
								notice = BaseApplication.getInstance().getString(R.string.send_sms_no_enough_fail);
							}
							if(callBack != null) {
								callBack.onException(rc, notice);
							}
						}
					}
				});
			}
		});
	}

	@Override
	public void getInstallSms(String mobile, final ApiCallback<String> callBack) {
        // When the error check passes, the SMS content is delivered on the main handler, and
        // callBack is used there without a null check.
        SmsClient.getInstance().getInstallSmsContentAsync(UrlConfig.APP_SOURCE, mobile, new InstallSmsContentCallback() {
            @Override
            protected  void process(int rc, final String smsContent){
                if(ApiErrorHandler.checkContactsError(rc, callBack)){
                    AppRuntime.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onDataReceived(smsContent);
                        }
                    });
                }
            }

        });
    }

	@Override
	public void recycle(){
		if(orgList!=null)
			orgList.clear();
		lastCheckTime = 0;
		if(timer!=null)timer.cancel();
	}


	@Override
	public void queryUserFromPhone(final ApiCallback<List<UserVo>> callBack) {
		// Reads the phone's address book; an empty result gives onException(-1, ""). Only
		// 11-character numbers starting with "1" are kept, and numbers found in the directory take
		// the first match's name with a suffix, plus its uid and title.
		BackgroundTaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				final List<Contacts> res = ContactsLoader.getInstance().queryPhones(BaseApplication.getInstance().getApplicationContext(), false);
				if(res == null || res.size() == 0 ){
					AppRuntime.getInstance().getMainHandler().post(new Runnable() {
						@Override
						public void run() {
							callBack.onException(-1, "");
						}
					});
				}else{
					final List<UserVo> vos = new ArrayList<>();
					for(Contacts contacts : res){
						if(contacts.getNumber() == null || contacts.getNumber().length() != 11 || !contacts.getNumber().startsWith("1")) continue;
						UserVo vo = new UserVo();
						vo.name = contacts.getName();
						vo.mobile = contacts.getNumber();
						vo.pinyin = contacts.getItemSortKey();
						List<UserVo> userVos = DatabaseManager.getInstance().getContactManager().queryUsersByMobile(vo.mobile);
						if(userVos != null && userVos.size() > 0){
							UserVo userVo = userVos.get(0);
                            vo.name = userVo.name + BaseApplication.getInstance().getString(R.string.from_org);
							vo.uid = userVo.uid;
							vo.title = userVo.title;
						}
						vos.add(vo);
					}
					AppRuntime.getInstance().getMainHandler().post(new Runnable() {
						@Override
						public void run() {
							callBack.onDataReceived(vos);
						}
					});
				}
			}
		});
	}

	public void setLastCheckTime(long lastCheckTime) {
		this.lastCheckTime = lastCheckTime;
	}

	/**
	 * Example: lastCheckTime 1,000,000 and now 1,050,000 give a 50,000 ms gap, which is not over
	 * 60,000, so this returns false.
	 */
	public boolean overLimit() {
		return lastCheckTime == 0 || System.currentTimeMillis() - lastCheckTime > WAIT_TIME * 1000;
	}

	/**
	 * Sends the full current set of frequent departments for branchVo's organization, so the list
	 * must be updated before this call. A null branchVo sends nothing and the callback is never
	 * called.
	 */
	private void setFrequentDepartment(BranchVo branchVo, ApiCallback<Long> callback) {
        if (null != branchVo) {
            OrgDepartment bvo=new OrgDepartment();
            bvo.setOrgId(branchVo.orgId);
            List<Long> depataments = new ArrayList<Long>();
            for(BranchVo tmpBranchVo:frequDepartList){
                //保存不同departmentID到列表中传给服务器
                if(tmpBranchVo.orgId==branchVo.orgId)
                depataments.add(tmpBranchVo.departmentId);
            }
            bvo.setDepartmentIds((ArrayList<Long>) depataments);
            async_setUserFrequentOrgDepartment(bvo,callback);
        }
	}

	@Override
	public void getUnactivatedUser(final List<UserVo> userList, final ApiCallback<List<UserVo>> callback) {
		// The server returns the uids that are activated. Users not in that reply are returned,
		// and users in it are marked active in the database. An empty reply returns every input
		// user.
		ArrayList<String> uids=new ArrayList<>();
		for (UserVo vo:userList) {
			uids.add(String.valueOf(vo.uid));
		}
		RedPacketClient.getInstance().getActivatedUser(uids, new StringListCallback() {
			@Override
			protected void process(int rc, ArrayList<String> activeUid) {
				if(ApiErrorHandler.checkContactsError(rc, callback)){
					final List<UserVo> retList = new ArrayList<>();
					if(activeUid.size() > 0) {
						List<Long> activeUids = new ArrayList<>();
						for(UserVo item : userList) {
							boolean isActive = false;
							for(String uid : activeUid) {
								// Each returned uid is parsed with Long.parseLong and compared
								// with every user, so the work grows with users times replies.
								if(Long.parseLong(uid) == item.uid) {
									isActive = true;
								}
							}
							if(isActive){
								activeUids.add(item.uid);
							} else {
								retList.add(item);
							}
						}
						if(activeUids.size() > 0) {
							DatabaseManager.getInstance().getContactManager().refreshUser(activeUids, true);
						}
					} else {
						retList.addAll(userList);
					}
					if(callback!=null){
						AppRuntime.getInstance().getMainHandler().post(new Runnable() {
							@Override
							public void run() {
								callback.onDataReceived(retList);
							}
						});
					}
				}
			}

		});
	}

	@Override
	public List<UserVo> getContactsAndFriend(List<Long> uids){
		// Users found in the database come first, then friends for uids missing from the database,
		// in the order of uids. The result can be null when the database returns null and no
		// friend matches.
		List<UserVo> userVos = DatabaseManager.getInstance().getContactManager().getUserByUid(uids);
		Map<Long, UserVo> map = new HashMap<>();
		if (userVos != null && userVos.size() > 0) {
			for(UserVo vo : userVos){
				map.put(vo.uid,vo);
			}
		}

		for (long uid : uids) {
			UserVo vo = map.get(uid);
			if(vo==null){
				Friend friend = ServiceManager.getInstance().getFriendManager().getFriend(String.valueOf(uid));
				if(friend!=null){
					vo = new UserVo();
					vo.setFromFriend(friend);
					if (userVos == null) {
						userVos = new ArrayList<>();
					}
					userVos.add(vo);
				}
			}
		}


		return userVos;
	}

	@Override
	public void getUnActiveUser(final long orgId, final ApiCallback<List<UserVo>> callback) {
		BackgroundTaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				final List<UserVo> unActiveUserList = DatabaseManager.getInstance().getContactManager().queryUnActiveUser(orgId);
				if(callback != null) {
					MainThreadRunner.post(new Runnable() {
						@Override
						public void run() {
							callback.onDataReceived(unActiveUserList);
						}
					});
				}
			}
		});
	}


	/**
	 * Runs only when checkNew flagged a changed user state. For each organization id it asks for
	 * active users since the stored version, with 0 when none is stored, then updates the
	 * database. The new versions are saved in one write after the loop.
	 */
	private void handleOrgActiveUser() {
		if (needSyncUserState) {
			List<Long> orgIds = AccountManager.getInstance().getOrgIds();
			if(orgIds == null || orgIds.isEmpty()) {
				return;
			}
			TreeMap<Long,Long> verOrgMap = ContactHelper.INSTANCE.getVerMap("orgactivevermap");
			for(Long orgId : orgIds) {
				Long ver = verOrgMap.get(orgId);
				if(ver == null) {
					ver = 0l;
				}
				ArrayList<String> userList = new ArrayList<>();
				LongHolder verHolder = new LongHolder();
				ContactsClient.getInstance().getActiveUsers(orgId, ver, userList, verHolder);
				verOrgMap.put(orgId, verHolder.getValue());
				DatabaseManager.getInstance().getContactManager().updateUsersActive(userList);
			}
			ContactHelper.INSTANCE.setVerMap("orgactivevermap", verOrgMap);
		}
	}

	/**
	 * 工作线程
	 */
	class ContactWorker extends Thread {
		private CountDownLatch			latch;
		private CopyOnWriteArrayList<Long>	successIds;
		private long					orgId;

		public ContactWorker(CountDownLatch latch, CopyOnWriteArrayList<Long> successIds, long orgId) {
			this.latch = latch;
			this.successIds = successIds;
			this.orgId = orgId;
		}

		@Override
		public void run() {
			// The finally block counts down the latch even after an exception, so doSync's wait is
			// not held to its full timeout by a failed worker.
			try {
				doWork();
			} catch (Exception e) {
				Logger.error("sync_contacts", "ContactWorker exception=" + e.getMessage(), e);
			} finally {
				latch.countDown();
			}
		}

		/**
		 * Fetches organization info and the department list and drops departments that are gone.
		 * It then takes the full path, pulling every user when the user version changed, or the
		 * partial path, pulling only changed departments.
		 */
		private void doWork() throws Exception {
			Logger.info("sync_contacts", "ContactWorker start orgId=" + orgId);
			OrgInfo org = updateOrgInfo(orgId);
			if(org == null) {
				Logger.info("sync_contacts", "getOrgInfo error");
				return;
			}

			LongHolder ver = new LongHolder();
			ArrayList<DepartmentInfo> departments = new ArrayList<DepartmentInfo>();
			boolean result = getAllDeptFromNet(orgId, departments, ver);
			if(!result) {
				Logger.info("sync_contacts", "getAllDeptFromNet error");
				return;
			}
			// Read before any department is written, so the comparison in getChangedDepts uses the
			// previous run's versions.
			Map<Long, Long> dbDeptMap = getAllDeptFromDB(orgId);

			ArrayList<DepartmentInfo> changeDepartments = null;
			// 删除已经不存在的部门
			delUnExistDept(orgId, dbDeptMap ,departments);
			// 判断是否需要全量更新
			if(isUpdateAll(orgId, org.getUserVersion())) {
				// On the full path every department is stored with version -1, and
				// updateNotify(null) asks for users without a department filter.
				changeDepartments = departments;
				insertDepartments(org, changeDepartments);

				updateNotify(null);
			} else {
				// 获取到需要请求拉取用户列表的部门
				changeDepartments = getChangedDepts(dbDeptMap, departments);
				//先将部门数据保存掉，以免用户更新明细晚于更新部门数据，导致部门值需要更新而明细数据没有更新
				insertAllDepartments(org, departments);
				if(!changeDepartments.isEmpty()) {
					insertDepartments(org, changeDepartments);
				}
				partUpdateNotify(ver, changeDepartments);
			}
			Logger.info("sync_contacts", "ContactWorker end orgId=" + orgId);
		}

		/**
		 * 更新明细
		 *
		 * @param changedIds
		 * @throws Exception
		 */
		private void updateNotify(ArrayList<Long> changedIds) throws Exception {
			// Asks for users changed since this organization's staged version. Code 0 records
			// success and sets the hasNew flag. Code 705 stores the version the server returned in
			// the staged map and reruns doWork from the start.
			Logger.info("sync_contacts", "updateNotify start orgId=" + orgId);
			LongHolder userVer = new LongHolder();
			int rc = ContactsClient.getInstance().getChangedUsers(orgId, ContactHelper.INSTANCE.getVerMap("latestorgvermap").get(orgId), changedIds, userVer);
			if(rc == 0) {
				successIds.add(orgId);
                ContactsSettingVO contactsSettingVO = PreferenceStore.getInstance().get("contactsSetting",ContactsSettingVO.class);
                if(contactsSettingVO == null) {
					contactsSettingVO = new ContactsSettingVO();
				}
                contactsSettingVO.setHasNew(true);
                PreferenceStore.getInstance().put("contactsSetting",contactsSettingVO);
			} else {
				Logger.info("sync_contacts", "updateNotify error retCode=" + rc);
				if(rc == 705) {
					TreeMap<Long, Long> userNewVer = ContactHelper.INSTANCE.getVerMap("latestorgvermap");
					userNewVer.put(orgId, userVer.getValue());
					ContactHelper.INSTANCE.setVerMap("latestorgvermap", userNewVer);
					// On the rerun isUpdateAll has already stored this user version, so unless the
					// server's user version changed again, the rerun takes the partial path.
					doWork();
				}
			}
		}

		/**
		 * 部分更新 有变化的部门进行拉取
		 * @param directVer 顶级部门版本号
		 * @param changedDeparments
		 * @throws Exception
		 */
		private void partUpdateNotify(LongHolder directVer, ArrayList<DepartmentInfo> changedDeparments) throws Exception {
			// Builds the department list for updateNotify. Example: stored top-level version 3,
			// new 4 and changed departments [12,15] give [0,12,15]. A top-level version of -1
			// deletes the users stored under department 0 instead of requesting it, and an empty
			// list counts as success without a server call.
			ArrayList<Long> changedIds = new ArrayList<>();

			// The direct-version map holds Long values. On the next line, a boxed Long is compared
			// with a primitive long, which unboxes it, so this is a value comparison.
			Long oldDirectVer = ContactHelper.INSTANCE.getDirectVerMap().get(orgId);
			if(directVer.getValue() == -1) {
				DatabaseManager.getInstance().getContactManager().delUsersByDepartment(orgId, 0);
			} else if(oldDirectVer == null || oldDirectVer != directVer.getValue()) {
				changedIds.add(0l);
			}

			for(DepartmentInfo tr : changedDeparments) {
				changedIds.add(tr.getDepartmentId());
			}
			if(!changedIds.isEmpty()) {
				updateNotify(changedIds);
			} else {
				successIds.add(orgId);
			}
		}
	}
}

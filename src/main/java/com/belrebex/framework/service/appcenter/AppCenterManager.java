/*
 * Keeps the user's subscribed apps in memory, loaded first from the local database and then merged
 * with the server's list, and writes every change back to the database. mCacheMap, keyed by app
 * id, is the master copy; refresh rebuilds the sorted mAppList from it and posts an
 * AppSubscribeEvent on the EventBus so listeners can redraw. A separate map of 0/1 flags, seeded
 * from preference values, decides which apps show a red dot. Other helpers read and write
 * preference flags for "new" labels and shared disk files. Network calls are Volley requests
 * queued on AppRuntime, and most of them report back through an ApiCallback.
 */
package com.belrebex.framework.service.appcenter;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevio.freeza.AppRuntime;
import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.event.AppSubscribeEvent;
import com.belrebex.framework.common.ApiErrorHandler;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.appcenter.model.HWApp;
import com.belrebex.framework.service.appcenter.request.AddOrDelRequest;
import com.belrebex.framework.service.appcenter.request.AppCenterRequest;
import com.belrebex.framework.service.appcenter.request.GetHWAppsRequest;
import com.belrebex.framework.service.appcenter.request.GetSsoauthRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.appcenter.AppInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppCenterManager {

    /**
     * These ids are compared with AppInfo.getAppId(). app_yingxiao is dropped from the server list
     * for accounts that are not ZJ mobile, and app_yingfuli is the only id that can show a "new"
     * label.
     */
    public static final String app_step = "7";
    public static final String app_card = "8";
    public static final String app_vote = "6";
    public static final String app_mail = "16";
    public static final String app_shenpi = "5";
    public static final String app_chongzhi = "13";
    public static final String app_qiandao = "4";
    public static final String app_yc = "1";
    public static final String app_multi = "2";
    public static final String app_envelope = "15";
    public static final String app_yingxiao = "18";
    public static final String app_mail_zhejiang = "3";
    public static final String app_smart_parking = "17";
    public static final String app_yingfuli = "20952392";
    /**
     * Master set of subscribed apps, keyed by app id; mAppList is always rebuilt from its values.
     */
    Map<String, AppInfo> mCacheMap;
    /**
     * getAppInfo() returns this list itself, so callers see it cleared and refilled on every
     * refresh.
     */
    List<AppInfo> mAppList;
    /**
     * App id mapped to 1 (show red dot) or 0. Only initMap and setAppDotVisibility fill it.
     */
    private Map<String, Integer> map = new HashMap<String, Integer>();
    /**
     * The full preference key is this prefix followed by the app id.
     */
    public final static String KEY_NEW_APP = "new_app_";

    public AppCenterManager() {
        this.mCacheMap = new HashMap<>();
        this.mAppList = new ArrayList<>();
    }

    public AppInfo getAppInfo(String appId) {
        return mCacheMap.get(appId);
    }

    /**
     * The database is read only while the cache is empty, which means the first call or the first
     * call after recycle. For example, if the database holds 3 apps and isRefresh is false, the
     * cache fills with 3 apps and no network request is sent.
     */
    public void syncAppList(boolean isRefresh) {
        if (mCacheMap.size() == 0) {
            mAppList.clear();
            List<AppInfo> apps = DatabaseManager.getInstance().getAppCenterManager().query();
            if (apps != null && apps.size() > 0) {
                for (AppInfo app : apps) {
                    mCacheMap.put(app.getAppId(), app);
                }
                // Listeners receive two events on this path: one from initMap and one from
                // refresh.
                initMap(apps);
                AppSubscribeEvent lockEvent = new AppSubscribeEvent();
                refresh(lockEvent);
            }
        }
        // The server is asked when a refresh is forced, or when the database had no apps to fill
        // the cache.
        if (isRefresh) {
            getAppListFromNet();
        } else if (mCacheMap.size() == 0) {
            getAppListFromNet();
        }

    }

    public List<AppInfo> getAppInfo() {
        return mAppList;
    }

    /**
     * Merges the server list into the cache. For example, with cache {A,B} and server {A,C}, A is
     * updated in place, C is added, and B is removed from the cache. The sequences become A=0,
     * B=1, C=2, and refresh then rebuilds the list as {A,C}.
     */
    private void getAppListFromNet() {
        AppCenterRequest call = new AppCenterRequest(new Response.Listener<List<AppInfo>>() {
            @Override
            public void onResponse(List<AppInfo> app) {
                if (app != null && app.size() > 0) {
                    List<AppInfo> saveList = new ArrayList<AppInfo>();
                    for (AppInfo appInfo : app) {
                        // When the server leaves the id empty, the app code is used instead.
                        // getHWApps and addOrDel apply the same fallback, so keys stay consistent.
                        if (TextUtils.isEmpty(appInfo.getAppId())) {
                            appInfo.setAppId(appInfo.getAppCode());
                        }

                        if (AppCenterManager.app_yingxiao.equals(appInfo.getAppId()) && !AccountManager.getInstance().isZjMobile()) {
                            continue;
                        }

                        // A known app keeps its existing object, updated by setFromNet, so
                        // references already held in mAppList stay the same.
                        AppInfo cache = mCacheMap.get(appInfo.getAppId());
                        if (cache != null) {
                            cache.setFromNet(appInfo);
                            saveList.add(cache);
                        } else {
                            // New apps are appended to mAppList so the numbering loop below places
                            // them after the apps already listed.
                            mAppList.add(appInfo);
                            saveList.add(appInfo);
                            mCacheMap.put(appInfo.getAppId(), appInfo);
                        }
                    }
                    // Any listed app that the server did not return leaves the cache; mAppList
                    // itself is not trimmed until refresh runs.
                    for (AppInfo info : mAppList) {
                        boolean isSave = false;
                        for (AppInfo saveInfo : saveList) {
                            if (info.getAppId().equals(saveInfo.getAppId())) {
                                isSave = true;
                                break;
                            }
                        }
                        if (!isSave) {
                            mCacheMap.remove(info.getAppId());
                        }
                    }
                    // Sequence follows list position, counting apps just removed from the cache,
                    // so the numbers saved for the remaining apps can skip values.
                    for (int i = 0; i < mAppList.size(); i++) {
                        mAppList.get(i).setSequence(i);
                    }
                    DatabaseManager.getInstance().getAppCenterManager().refresh(saveList, true);

                }
                // This also runs when the server returns an empty list: the cache is left as it is
                // and only the list is rebuilt and announced.
                AppSubscribeEvent lockEvent = new AppSubscribeEvent();
                refresh(lockEvent);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        AppRuntime.getInstance().addRequest(call);
    }

    /**
     * Sorting uses AppInfo's natural ordering. The event passed in is posted after the list is
     * rebuilt, so listeners read the new order.
     */
    final void refresh(AppSubscribeEvent lockEvent) {
        mAppList.clear();
        for (AppInfo appInfo : mCacheMap.values()) {
            mAppList.add(appInfo);
        }
        Collections.sort(mAppList);
        EventBus.getDefault().post(lockEvent);
    }

    /**
     * The server's token string is passed straight to the callback; errors become a code plus a
     * readable message.
     */
    public void getSsoAuth(final ApiCallback<String> apiCallback, String url, String params) {
        GetSsoauthRequest request = new GetSsoauthRequest(new Response.Listener<String>() {
            @Override
            public void onResponse(String token) {
                if (apiCallback != null) {
                    apiCallback.onDataReceived(token);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (apiCallback != null) {
                    apiCallback.onException(volleyError.code, ApiErrorHandler.getErrorMessage(volleyError));
                }
            }
        }, url, params);
        AppRuntime.getInstance().addRequest(request);
    }

    public boolean haveApp(String appId) {
        return mCacheMap.containsKey(appId);
    }

    /*
     * 是否显示应用的小红点
     */
    public boolean isShowAppDot(String key) {
        // A dot shows only for a key stored with a non-zero value; unknown keys mean no dot.
        if (map.size() != 0 && map.get(key) != null) {
            return map.get(key) != 0;
        }
        return false;
    }

    /**
     * 是否显示应用的新字样
     */
    public boolean isShowAppNew(String appId) {
        // The value defaults to true, so the label shows until clickAppNew stores false.
        if (appId.equals(app_yingfuli)) {
            return PreferenceStore.getInstance().getBoolean(KEY_NEW_APP + appId, true);
        }
        return false;
    }

    /**
     * 点击新字样去掉
     */
    public void clickAppNew(String appId) {
        if (appId.equals(app_yingfuli)) {
            PreferenceStore.getInstance().putBoolean(KEY_NEW_APP + appId, false);
        }
    }

    /*
     * 设置应用的小红点
     */
    public void setAppDotVisibility(String key, boolean flag) {
        // Only the vote, disk-share and envelope flags are saved across restarts. Every key is
        // updated in the in-memory map, and the posted event lets badges redraw.
        if (key.equals(app_vote)) {
            PreferenceStore.getInstance().putBoolean("have_new_vote", flag);
        } else if (key.equals(app_yc)) {
            PreferenceStore.getInstance().putBoolean("have_new_disk_share", flag);
        } else if (key.equals(app_envelope)) {
            PreferenceStore.getInstance().putBoolean("have_new_envelope", flag);
        }
        map.put(key, (flag ? 1 : 0));
        AppSubscribeEvent lockEvent = new AppSubscribeEvent();
        EventBus.getDefault().post(lockEvent);
    }

    /**
     * Reads the saved dot flag for the three saved app ids; every other id gives false.
     */
    private boolean isVisibility(String key) {

        PreferenceStore mPreferences = PreferenceStore.getInstance();

        boolean flag = false;
        if (key.equals(app_vote)) {
            flag = mPreferences.getBoolean("have_new_vote", false);
        } else if (key.equals(app_yc)) {
            flag = mPreferences.getBoolean("have_new_disk_share", false);
        } else if (key.equals(app_envelope)) {
            flag = mPreferences.getBoolean("have_new_envelope", false);
        }
        return flag;
    }

    /*
     * 初始化map，是否需要显示小红点的
     */
    private void initMap(List<AppInfo> apps) {
        for (int i = 0; i < apps.size(); i++) {
            // Only apps of type 1 get a dot entry. Because syncAppList calls this with database
            // apps, the starting flags come from preferences.
            if (apps.get(i).getType() == 1) {
                map.put(apps.get(i).getAppId(), (isVisibility(apps.get(i).getAppId()) ? 1 : 0));
            }
        }
        AppSubscribeEvent lockEvent = new AppSubscribeEvent();
        EventBus.getDefault().post(lockEvent);

    }

    /**
     * Returns true at the first flagged key that is still subscribed; flags for apps no longer in
     * the cache are ignored. For example, with map {6:1, 7:0} and app 6 unsubscribed, the result
     * is false.
     */
    public boolean tabHaveAppDot() {

        int sum = 0;
        if (map.size() != 0) {
            for (String key : map.keySet()) {
                if (haveApp(key)) {
                    sum += map.get(key);
                    if (sum > 0) {
                        return true;
                    }
                }

            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Ids are filled in for both the subscribed and unsubscribed lists before the callback runs.
     * The callback receives hwApp even when it is null.
     */
    public void getHWApps(final ApiCallback<HWApp> apiCallback) {
        GetHWAppsRequest request = new GetHWAppsRequest(new Response.Listener<HWApp>() {
            @Override
            public void onResponse(HWApp hwApp) {
                if (hwApp != null) {
                    if (hwApp.subscibe != null) {
                        for (AppInfo appInfo : hwApp.subscibe) {
                            if (TextUtils.isEmpty(appInfo.getAppId())) {
                                appInfo.setAppId(appInfo.getAppCode());
                            }
                        }
                    }
                    if (hwApp.notSubscibe != null) {
                        for (AppInfo appInfo : hwApp.notSubscibe) {
                            if (TextUtils.isEmpty(appInfo.getAppId())) {
                                appInfo.setAppId(appInfo.getAppCode());
                            }
                        }
                    }
                }
                if (apiCallback != null) {
                    apiCallback.onDataReceived(hwApp);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (apiCallback != null) {
                    apiCallback.onException(error.code, ApiErrorHandler.getErrorMessage(error));
                }
            }
        });
        AppRuntime.getInstance().addRequest(request);
    }

    /**
     * The cache and database change only after the server confirms; on failure, local state is
     * left untouched.
     */
    public void addOrDel(final AppInfo info, final boolean addOrDel, final ApiCallback<Void> apiCallback) {
        if (TextUtils.isEmpty(info.getAppId())) {
            info.setAppId(info.getAppCode());
        }
        AddOrDelRequest request = new AddOrDelRequest(info.getAppId(), addOrDel, info.getEcid(), new Response.Listener<Void>() {
            @Override
            public void onResponse(Void aVoid) {
                if (addOrDel) {
                    mCacheMap.put(info.getAppId(), info);
                    // A new app gets one more than the highest sequence in mAppList. For example,
                    // sequences 0, 1 and 4 give 5, and an empty list gives 1.
                    int sequence = 0;
                    for (AppInfo appInfo : mAppList) {
                        if (appInfo.getSequence() > sequence) {
                            sequence = appInfo.getSequence();
                        }
                    }
                    info.setSequence(sequence + 1);
                    DatabaseManager.getInstance().getAppCenterManager().refresh(info);
                } else {
                    mCacheMap.remove(info.getAppId());
                    DatabaseManager.getInstance().getAppCenterManager().delete(info);
                }
                // The event carries the app id and whether it was added, so listeners can tell
                // which app changed.
                AppSubscribeEvent event = new AppSubscribeEvent();
                event.setAppChange(info.getAppId(), addOrDel);
                refresh(event);
                if (apiCallback != null) {
                    apiCallback.onDataReceived(aVoid);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (apiCallback != null) {
                    apiCallback.onException(error.code, ApiErrorHandler.getErrorMessage(error));

                }
            }
        });
        AppRuntime.getInstance().addRequest(request);
    }

    public boolean isShowAppDotForDiskTab() {
        PreferenceStore mPreferences = PreferenceStore.getInstance();
        // This flag is read only here and is never written by this class.
        return mPreferences.getBoolean("have_new_disk_share_tab", false);
    }

    public boolean fileHaveDot(String fileId) {
        PreferenceStore mPreferences = PreferenceStore.getInstance();
        return mPreferences.getBoolean("have_new_disk_share_file" + fileId, false);
    }

    public void setFileHaveDot(String fileId, boolean flag) {
        // Clearing deletes the key rather than storing false; fileHaveDot reports false in both
        // cases.
        if (!flag) {
            PreferenceStore
                    .getInstance()
                    .getEditor()
                    .remove("have_new_disk_share_file" + fileId)
                    .commit();
        } else {
            PreferenceStore.getInstance().putBoolean("have_new_disk_share_file" + fileId, flag);
        }
    }

    /**
     * Sequence is set from each id's position in appIds. Every id must be in the cache, or get
     * returns null and the call throws. mAppList is saved but not re-sorted here.
     */
    public void sequece(List<String> appIds) {
        int size = appIds.size();
        for (int i = 0; i < size; i++) {
            mCacheMap.get(appIds.get(i)).setSequence(i);
        }
        DatabaseManager.getInstance().getAppCenterManager().refresh(mAppList, false);
    }

    /**
     * mAppList is left as it is, but the empty cache makes the next syncAppList reload from the
     * database, which clears the list first.
     */
    public void recycle() {
        mCacheMap.clear();
        map.clear();
    }
}

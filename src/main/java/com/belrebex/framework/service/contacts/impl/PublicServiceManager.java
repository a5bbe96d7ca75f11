/*
 * Supplies the public-service phone list for the signed-in user in two ways. A sync asks the
 * server for anything newer than the locally stored version. A query reads the per-user cache,
 * then the database, and falls back to that sync. A successful sync writes the list to the
 * database, the cache and the phone store and records the new version, so a later query finds it
 * in the cache. Results reach the callback on the main handler, except a cache hit in the query,
 * which is delivered at once on the calling thread.
 */
package com.belrebex.framework.service.contacts.impl;

import com.belnevio.freeza.util.PreferenceStore;
import com.belnevio.freeza.AppRuntime;
import com.belrebex.framework.datacache.CacheBucket;
import com.belrebex.framework.datacache.CacheProvider;
import com.belrebex.framework.datacache.CacheType;
import com.belrebex.framework.cache.CacheManager;
import com.belrebex.framework.common.ApiErrorHandler;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.contacts.IPublicServiceManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.publicservice.ServiceVO;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.publicservice.PublicServiceClient;
import com.belrebex.publicservice.PublicServiceHandler;
import com.belrebex.publicservice.ServiceAccount;

import java.util.ArrayList;
import java.util.List;

public class PublicServiceManager implements IPublicServiceManager {

    @Override
    public void syncPublicServicePhone(final ApiCallback<List<ServiceVO>> callback) {
        // Version from the last successful sync. It is written back only after the new list is
        // stored, so a sync that throws before that point is repeated with the old version.
        final int version = PreferenceStore.getInstance().getInt("serviceversion");
        PublicServiceClient.getInstance().sendServiceRequest(version, new PublicServiceHandler() {

            @Override
            protected void process(int code, int newVersion, final ArrayList<ServiceAccount> serviceSeq) {
                super.process(code, newVersion, serviceSeq);
                // Stops without delivering a list when the error check fails, when the server
                // reports the same non-zero version (stored 5, reply 5), or when the reply holds
                // no accounts. A reply version of 0 never counts as unchanged, so 0 against 0
                // still refreshes.
                if (!ApiErrorHandler.checkContactsError(code, callback)
                        || (version == newVersion && newVersion != 0)
                        || serviceSeq == null
                        || serviceSeq.size() <= 0) {
                    return;
                }

                BackgroundTaskRunner.execute(new Runnable() {

                    @Override
                    public void run() {
                        // Conversion and storage run on a background task rather than on the
                        // handler's thread. The cache is opened per user id, so each account keeps
                        // its own list.
                        CacheBucket cache = CacheProvider.getInstance()
                                .openCache(AccountManager.getInstance().getUserId(),
                                        CacheType.PUBLIC_SERVICE_CACHE, 1, -1L);
                        final List<ServiceVO> serviceVOs = new ArrayList<>();
                        for (ServiceAccount account : serviceSeq) {
                            ServiceVO serviceVO = new ServiceVO();
                            serviceVO.setFromNet(account);
                            serviceVOs.add(serviceVO);
                        }

                        DatabaseManager.getInstance().getPublicServiceManager().refreshPublicService(serviceVOs);
                        cache.put(CacheType.PUBLIC_SERVICE_CACHE.ordinal(), serviceVOs);
                        PreferenceStore.getInstance().putInt("serviceversion", newVersion);

                        // The phone store is rebuilt from the same list that was just cached, so
                        // both hold the same entries.
                        CacheManager.instance.getServicePhoneStore().rebuild(serviceVOs);

                        AppRuntime.getInstance().getMainHandler().post(new Runnable() {

                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onDataReceived(serviceVOs);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void queryPublicServicePhone(final ApiCallback<List<ServiceVO>> callback) {
        final CacheBucket cache = CacheProvider.getInstance()
                .openCache(AccountManager.getInstance().getUserId(),
                        CacheType.PUBLIC_SERVICE_CACHE, 1, -1L);
        // A hit answers synchronously on the caller's thread, before this method returns.
        List<ServiceVO> vos = (List<ServiceVO>) cache.get(CacheType.PUBLIC_SERVICE_CACHE.ordinal());

        if (vos != null) {
            callback.onDataReceived(vos);
        } else {
            BackgroundTaskRunner.execute(new Runnable() {

                @Override
                public void run() {
                    final List<ServiceVO> serviceVOs = DatabaseManager.getInstance()
                            .getPublicServiceManager()
                            .queryPublicService();

                    // A null or empty database result counts as no data: nothing is cached, and a
                    // network sync is started from the main handler, whose result goes to the same
                    // callback.
                    if (serviceVOs != null && serviceVOs.size() > 0) {
                        cache.put(CacheType.PUBLIC_SERVICE_CACHE.ordinal(), serviceVOs);
                        AppRuntime.getInstance().getMainHandler().post(new Runnable() {

                            @Override
                            public void run() {
                                callback.onDataReceived(serviceVOs);
                            }
                        });
                    } else {
                        AppRuntime.getInstance().getMainHandler().post(new Runnable() {

                            @Override
                            public void run() {
                                syncPublicServicePhone(callback);
                            }
                        });
                    }
                }
            });
        }
    }
}

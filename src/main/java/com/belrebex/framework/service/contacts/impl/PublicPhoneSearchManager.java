/*
 * Looks up public service phone entries that match a keyword through a cached search index and
 * wraps each one as a search result of type 6. Service ids are read from the index cursor, up to a
 * caller-given limit of at least six, and then loaded from the public service table. The
 * asynchronous entry point uses a limit of 200 on a background task and posts the result to the
 * AppRuntime handler.
 */
package com.belrebex.framework.service.contacts.impl;

import com.belnevio.freeza.AppRuntime;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.framework.cache.CacheManager;
import com.belrebex.framework.cache.SearchCursor;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.publicservice.ServiceVO;
import com.belrebex.qoffice.biz.contacts.search.ContactSearchResult;

import java.util.ArrayList;
import java.util.List;

public class PublicPhoneSearchManager {

    private static final int DEFAULT_COUNT = 6;
    /**
     * Limit used by searchAllServicePhone, so the asynchronous search reads at most 200 ids.
     */
    private static final int MAX_COUNT = 200;


    public void searchAllServicePhone(String keyword, ApiCallback<List<ContactSearchResult>> callback) {

        BackgroundTaskRunner.execute(new Runnable() {
            public void run() {
                final List<ContactSearchResult> phoneItemList = searchServicePhoneItems(keyword, MAX_COUNT);

                AppRuntime.getInstance().getHandler().post(new Runnable() {
                    public void run() {
                        callback.onDataReceived(phoneItemList);
                    }
                });
            }
        });

    }

    /**
     * Unlike the group search, the caller's count is passed through as the index limit, and an
     * empty list is returned when no ids are found.
     */
    public List<ContactSearchResult> searchServicePhoneItems(String keyword, int count) {
        List<ContactSearchResult> phoneItemList = new ArrayList<>();
        ArrayList<Long> serviceIds  = queryServiceIdsFromEntry(keyword, count);
        if (!serviceIds.isEmpty()) {
            phoneItemList = buildListFromServicePhoneTable(serviceIds);
        }
        return phoneItemList;
    }

    private ArrayList<Long> queryServiceIdsFromEntry(String keyword, int count) {
        ArrayList<Long> servicdIds = new ArrayList<Long>();

        // Any limit below six, including zero or a negative value, is raised to six, which also
        // keeps the do-while countdown from starting at or below zero.
        if (count < DEFAULT_COUNT) {
            count = DEFAULT_COUNT;
        }

        SearchCursor serviceStore = CacheManager.instance.getServicePhoneStore().getIndex().search(keyword);
        if (serviceStore != null) {
            // Reads one id per pass until the cursor reports no match or count ids are collected;
            // a limit of 200 gives at most 200 ids.
            do {
                if (!serviceStore.isFound()) {
                    return servicdIds;
                }
                servicdIds.add(serviceStore.advance());
            } while (--count != 0);
        }

        return servicdIds;
    }

    private List<ContactSearchResult> buildListFromServicePhoneTable(ArrayList<Long> serviceSearchVoList) {
        List<ContactSearchResult> serviceSearchList = new ArrayList<>();
        if (serviceSearchVoList.isEmpty()) {
            return  serviceSearchList;
        }

        // Ids are passed to the table query as read, without deduplication, and the results follow
        // the order the query returns.
        List<ServiceVO> serviceList = DatabaseManager.getInstance().getPublicServiceManager().query(serviceSearchVoList);
        if (serviceList != null && serviceList.size() > 0) {

            for (ServiceVO service : serviceList) {
                // Every returned service becomes one result, with no filtering.
                ContactSearchResult serviceSearchVO = new ContactSearchResult();
                // result type of a public service phone
                serviceSearchVO.type = 6;
                serviceSearchVO.service = service;
                serviceSearchList.add(serviceSearchVO);
            }
        }

        return serviceSearchList;
    }

}

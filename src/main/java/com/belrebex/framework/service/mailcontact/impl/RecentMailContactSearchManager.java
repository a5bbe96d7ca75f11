/*
 * Searches the recent mail contact table for rows whose personal name or address contains a key,
 * newest modify time first, and wraps up to a limit of them as contact search results.
 * searchAllMailContact runs this query as a background task capped at five and posts the list back
 * through the app runtime handler, so the callback runs on that handler's thread.
 * searchMailContactItems can also be called directly and blocks its caller while the query runs.
 */
package com.belrebex.framework.service.mailcontact.impl;

import com.belnevio.freeza.AppRuntime;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.DaoSession;
import com.belrebex.framework.database.generator.RecentMailContact;
import com.belrebex.framework.database.generator.RecentMailContactDao;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.mailcontact.IRecentMailContactSearchManager;
import com.belrebex.framework.vo.mailcontact.RecentMailContactVo;
import com.belrebex.qoffice.biz.contacts.search.ContactSearchResult;

import java.util.ArrayList;
import java.util.List;

public class RecentMailContactSearchManager implements IRecentMailContactSearchManager {

    /**
     * Result cap that searchAllMailContact passes to searchMailContactItems.
     */
    private static final int   MAX_COUNT             = 5;

    @Override
    public void searchRecentMailContact(String key, final ApiCallback<List<ContactSearchResult>> apiCallback) {
    }

    public void searchAllMailContact(final String key, final ApiCallback<List<ContactSearchResult>> apiCallback) {
        BackgroundTaskRunner.execute(new Runnable() {

            @Override
            public void run() {
                // The query runs here, off the handler thread; items is final so the posted
                // runnable can capture it.
                final List<ContactSearchResult> items = searchMailContactItems(key, MAX_COUNT);
                // deliver the result on the main thread
                AppRuntime.getInstance().getHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        // The callback gets an empty list, not null, when there is no session or
                        // no match.
                        apiCallback.onDataReceived(items);
                    }
                });
            }
        });
    }
    
    public List<ContactSearchResult> searchMailContactItems(String key, int maxCount) {
        // Wrapping the key in % makes LIKE a substring match: key "ann" gives "%ann%", which
        // matches "Joanna" or "ann@host"; a null key becomes "%null%".
        String searchKey = "%" + key + "%";
        List<ContactSearchResult> result = new ArrayList<ContactSearchResult>();
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        // Without a DAO session the method returns the empty list instead of querying.
        if (session != null) {

            // Every matching row is loaded, ordered by Modifytime descending; the maxCount cap is
            // applied in the loop below, not in the query.
            List<RecentMailContact> recentMailContacts = session.getRecentMailContactDao().queryBuilder()
                    .whereOr(RecentMailContactDao.Properties.Personal.like(searchKey),
                            RecentMailContactDao.Properties.Address.like(searchKey))
                    .orderDesc(RecentMailContactDao.Properties.Modifytime).build().list();

            if (recentMailContacts != null && recentMailContacts.size() > 0) {
                // Stops at the smaller bound: with maxCount 5 and 12 matches, indexes 0 to 4 (the
                // five most recent) are kept; with 3 matches, all three; maxCount 0 or less gives
                // an empty list.
                for (int i = 0; i < maxCount && i < recentMailContacts.size(); i++) {
                    RecentMailContactVo recentMailContactVo = new RecentMailContactVo();
                    recentMailContactVo.setRecentMailContactFromDb(recentMailContacts.get(i));
                    ContactSearchResult contactSearchResult = new ContactSearchResult();
                    contactSearchResult.recentMailContact = recentMailContactVo;
                    result.add(contactSearchResult);
                }
            }
        }

        return result;
    }

}

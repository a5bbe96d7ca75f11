/*
 * Saves and reads IM conversations through the DAO session, converting ConversationImpl to and
 * from the Conversation entity. Writes and deletes are posted to the Handler given at construction
 * and run in post order there, while the query methods read synchronously on the caller's thread.
 * Single-row lookups and deletes use a key formed by concatenating type and category.
 */
package com.belrebex.framework.database.manager;

import android.os.Handler;

import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.Conversation;
import com.belrebex.framework.database.generator.ConversationDao;
import com.belrebex.framework.database.generator.DaoSession;
import com.belrebex.framework.service.im.IConversation;
import com.belrebex.framework.service.im.impl.ConversationImpl;

import java.util.ArrayList;
import java.util.List;

public class DbConversationManager {
    private Handler mHandler;

    public DbConversationManager(Handler handler) {
        mHandler = handler;
    }

    /**
     * The entity is taken from impl inside the task, so it reflects impl's state when the task
     * runs, not when refresh was called.
     */
    public void refresh(final ConversationImpl impl) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    Conversation conversation = impl.getFromDb();
                    daoSession.getConversationDao().insertOrReplace(conversation);
                }
            }
        });
    }

    /**
     * Entities are taken on the caller's thread, which fixes the batch at call time. An empty list
     * still posts a task, but that task writes nothing.
     */
    public void refresh(List<ConversationImpl> list) {
        final List<Conversation> conversationList = new ArrayList<>();
        for (ConversationImpl impl : list) {
            conversationList.add(impl.getFromDb());
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession  daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null && conversationList.size() > 0) {
                    daoSession.getConversationDao().insertOrReplaceInTx(conversationList);
                }

            }
        });

    }

    /**
     * Returns conversations newest first by LastModifyTime, or null when there is no session or no
     * row.
     */
    public List<IConversation> query() {
        List<IConversation> list = null;
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            List<Conversation> dbList = daoSession.getConversationDao().queryBuilder().orderDesc(ConversationDao.Properties.LastModifyTime).build().list();
            if (dbList != null && dbList.size() > 0) {
                list = new ArrayList<>();
                for (Conversation conversation : dbList) {
                    ConversationImpl impl = new ConversationImpl();
                    impl.setFromDb(conversation);
                    list.add(impl);
                }
            }
        }
        return list;
    }

    public ConversationImpl query(String category,int type) {
        ConversationImpl impl = null;
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // The key is type followed by category as one string. For example, type 2 with
            // category "team" gives "2team".
            Conversation dbEntity = daoSession.getConversationDao().load(type + category);
            if (dbEntity != null) {
                impl = new ConversationImpl();
                impl.setFromDb(dbEntity);
            }
        }
        return impl;
    }


    public void deleteAll() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    daoSession.getConversationDao().deleteAll();
                }
            }
        });
    }

    /**
     * Builds the same key as query(String,int), even though the parameter order here puts type
     * first.
     */
    public void delete(final int type,final String category) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession  daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    daoSession.getConversationDao().deleteByKey(type + category);
                }

            }
        });
    }



}

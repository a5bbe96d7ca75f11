/*
 * Hands out one DAO per table for a single unit of work, creating each one on first request. Each
 * DAO gets its own clone of the shared config, so its identity scope (its entity cache) belongs to
 * this session alone. The config map is the DaoMaster's own map. A DAO class missing from it is
 * registered through the master and then becomes visible to other sessions too.
 */
package com.belrebex.mail.db.generator;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.HashMap;
import java.util.Map;

public final class DaoSession extends AbstractDaoSession {

    /**
     * Each DAO field stays null until its getter first runs, and is then reused for the rest of
     * the session.
     */
    private FoldersDao foldersDao;
    private MailMessagesDao mailMessagesDao;
    private MailSettingDao mailSettingDao;
    private MessagePartsDao messagePartsDao;
    private PendingCommandsDao pendingCommandsDao;
    private ThreadsDao threadsDao;

    private final Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap;
    private final IdentityScopeType type;
    private final DaoMaster daoMaster;
    /**
     * Holds only the configs this session has cloned. A DAO that was never requested has no entry
     * here, so clear() has no cache of it to empty.
     */
    private final Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> sessionDaoConfigs =
            new HashMap<Class<? extends AbstractDao<?, ?>>, DaoConfig>();

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, 
            DaoConfig>daoConfigMap, DaoMaster daoMaster) {
        super(db);
        this.daoConfigMap = daoConfigMap;
        this.type = type;
        this.daoMaster = daoMaster;
    }
    
    public void clear() {
        for (DaoConfig config : sessionDaoConfigs.values()) {
            // With IdentityScopeType.None no scope is built, so this check skips configs that have
            // no cache.
            if (config.getIdentityScope() != null) {
                config.getIdentityScope().clear();
            }
        }
    }

    /** Registers the DAO class on first use and returns a copy of its config. */
    private DaoConfig getDaoConfig(Class<? extends AbstractDao<?, ?>> daoClass) {
        DaoConfig config = daoConfigMap.get(daoClass);
        // A miss means the class is not yet known. Registering through the master adds its config
        // to this same map, so the second lookup finds it.
        if (config == null) {
            daoMaster.registerDaoClass(daoClass);
            config = daoConfigMap.get(daoClass);
        }
        // Cloning leaves the master's config untouched. initIdentityScope then gives this copy its
        // own cache of the session's type, so two sessions do not share cached entities.
        DaoConfig sessionConfig = config.clone();
        sessionConfig.initIdentityScope(type);
        sessionDaoConfigs.put(daoClass, sessionConfig);
        return sessionConfig;
    }

    public FoldersDao getFoldersDao() {
        if (foldersDao == null) {
            DaoConfig foldersDaoConfig = getDaoConfig(FoldersDao.class);
            foldersDao = new FoldersDao(foldersDaoConfig, this);
            // Registering under the entity class lets the session's generic insert, load and
            // delete methods find this DAO from an entity or its class.
            registerDao(Folders.class, foldersDao);
        }
        return foldersDao;
    }

    public MailMessagesDao getMailMessagesDao() {
        if (mailMessagesDao == null) {
            DaoConfig mailMessagesDaoConfig = getDaoConfig(MailMessagesDao.class);
            mailMessagesDao = new MailMessagesDao(mailMessagesDaoConfig, this);
            registerDao(MailMessages.class, mailMessagesDao);
        }
        return mailMessagesDao;
    }

    public PendingCommandsDao getPendingCommandsDao() {
        if (pendingCommandsDao == null) {
            DaoConfig pendingCommandsDaoConfig = getDaoConfig(PendingCommandsDao.class);
            pendingCommandsDao = new PendingCommandsDao(pendingCommandsDaoConfig, this);
            registerDao(PendingCommands.class, pendingCommandsDao);
        }
        return pendingCommandsDao;
    }

    public ThreadsDao getThreadsDao() {
        if (threadsDao == null) {
            DaoConfig threadsDaoConfig = getDaoConfig(ThreadsDao.class);
            threadsDao = new ThreadsDao(threadsDaoConfig, this);
            registerDao(Threads.class, threadsDao);
        }
        return threadsDao;
    }

    public MessagePartsDao getMessagePartsDao() {
        if (messagePartsDao == null) {
            DaoConfig messagePartsDaoConfig = getDaoConfig(MessagePartsDao.class);
            messagePartsDao = new MessagePartsDao(messagePartsDaoConfig, this);
            registerDao(MessageParts.class, messagePartsDao);
        }
        return messagePartsDao;
    }

    public MailSettingDao getMailSettingDao() {
        if (mailSettingDao == null) {
            DaoConfig mailSettingDaoConfig = getDaoConfig(MailSettingDao.class);
            mailSettingDao = new MailSettingDao(mailSettingDaoConfig, this);
            registerDao(MailSetting.class, mailSettingDao);
        }
        return mailSettingDao;
    }

}

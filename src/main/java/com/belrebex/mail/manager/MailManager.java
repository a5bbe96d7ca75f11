/*
 * Keeps the signed-in user's mail accounts, stored as one list in PreferenceStore, and moves mail
 * between each account's remote store, its LocalStore, and the app's chat and conversation layers.
 * A folder read through loadMessages first replays queued commands. It then fetches a window of
 * the newest server messages, classifies them against the local folder, downloads bodies in a
 * large batch and a small batch, syncs flags, and drops local messages that are missing from that
 * window. Deletes, flag toggles, draft saves and mark-all-read requests are stored as
 * LocalStore.PendingCommand entries and replayed against the server by processPendingCommands,
 * which removes a command only after it finishes or fails permanently. Sending appends to the
 * outbox, hands the message to a Transport, moves it to the sent folder and notifies contacts over
 * chat. Shared mutable state is the singleton, the cached account list, the last-listed message
 * cache and a static map of per-folder sync times.
 */
package com.belrebex.mail.manager;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.belnevio.freeza.BaseApplication;
import com.belnevio.freeza.util.Logger;
import com.belnevio.freeza.util.PreferenceStore;
import com.belnevio.freeza.util.ToastUtils;
import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.FetchProfile;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.Folder;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.Part;
import com.fsck.k9.mail.Store;
import com.fsck.k9.mail.Transport;
import com.fsck.k9.mail.internet.MessageExtractor;
import com.google.gson.Gson;
import com.belrebex.aace.BooleanHolder;
import com.belrebex.aace.StringHolder;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.chat.handler.SingleChatSender;
import com.belrebex.chat.model.SyncMessage;
import com.belrebex.protocol.contacts.ContactsClient;
import com.belrebex.publicemail.PublicEmailClient;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.DaoSession;
import com.belrebex.framework.database.generator.RecentMailContact;
import com.belrebex.framework.database.generator.RecentMailContactDao;
import com.belrebex.framework.event.MailEvent;
import com.belrebex.framework.event.MailInfoRemovedEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.framework.vo.mailcontact.RecentMailContactVo;
import com.belrebex.mail.Account;
import com.belrebex.mail.bean.MailBeanForIm;
import com.belrebex.mail.provider2.MailPrefHelper;
import com.belrebex.mail.provider2.MailUtils;
import com.belrebex.mail.store.Folder2;
import com.belrebex.mail.store.LocalStore;
import com.belrebex.mail.model.MailMessage;
import com.belrebex.mail.store.SendAddressHelper;
import com.belrebex.mail.vo.MailConfig;
import com.belrebex.mail.vo.MailConfigResult;
import com.belrebex.mail.vo.ScheduleAttach;
import com.belrebex.qoffice.YbApplication;
import com.belrebex.qoffice.util.StringUtils;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements MailOperations as a process-wide singleton. Every method works on Account objects and
 * their local and remote stores. The only locking is on getInstance and downloadAttachment.
 */
public class MailManager implements MailOperations {
    private static MailManager instance;
    /**
     * Time in milliseconds when a sync last started, keyed by account email + "_" + folder name,
     * such as "<email>_INBOX". loadMessages reads it for its five-minute refresh limit. The map is
     * static and unsynchronized, and reset() replaces it with an empty one.
     */
    private static Map<String,Long> lastSyncTimes = new HashMap<String, Long>();
    /**
     * Account list cached from PreferenceStore under getAccountListKey(). It stays null while
     * nothing is stored, and each method that changes it writes the whole list back.
     */
    private List<Account> accounts;
    /**
     * Uids that begin with this prefix are never looked up on the server by processMoveOrCopyBulk
     * or processAppendCommand. applyFlagCommand tests the same text as a literal, so the two must
     * change together.
     */
    public static final String LOCAL_UID_PREFIX = "K9LOCAL:";

    /**
     * Loads the stored account list for the current user id. The Type from AccountListTokenA tells
     * PreferenceStore which element class to rebuild. A missing entry leaves accounts null, and
     * getAccounts retries the load later.
     */
    private MailManager(){
        accounts = (List<Account>) PreferenceStore.getInstance().getObject(getAccountListKey(), new AccountListTokenA(this).getType());
    }

    /**
     * Lazily builds the single instance under the class lock. The constructor reads the list keyed
     * by the current user id, so the instance has to be dropped through reset() when that user
     * changes.
     */
    public static synchronized MailManager getInstance(){
        if(instance==null){
            instance = new MailManager();
        }
        return instance;
    }

    /**
     * Drops the singleton and empties the sync-time map. The next getInstance then reloads
     * accounts for whatever user id AccountManager reports, and loadMessages no longer throttles
     * any folder. Unlike getInstance, it takes no lock.
     */
    public static void reset(){
        instance = null;
        lastSyncTimes = new HashMap<String, Long>();
    }

    /**
     * True when the list is empty or holds fewer than getMaxAccountCount() entries. For example, 9
     * accounts give true and 10 give false.
     */
    public boolean canAddAccount(){
        List<Account> accounts = getAccounts();
        return accounts==null||accounts.size()<=0||accounts.size()<getMaxAccountCount();
    }

    /**
     * Fixed cap of 10 accounts, read only by canAddAccount. addAccount does not check it itself.
     */
    public int getMaxAccountCount(){
        return 10;
    }

    /**
     * Retries loading from PreferenceStore while the field is null. When nothing is stored it
     * returns a fresh empty list that is not kept in the field, so items added to that list are
     * not saved. Callers must go through addAccount or setAccounts to persist.
     */
    public List<Account> getAccounts(){
        if(accounts==null){
            accounts = (List<Account>) PreferenceStore.getInstance().getObject(getAccountListKey(), new AccountListTokenB(this).getType());
            return accounts==null ? new ArrayList<Account>() : accounts;
        }
        return accounts;
    }

    /**
     * Linear search by exact, case-sensitive email match on the cached field only. Unlike
     * getAccounts it never loads from PreferenceStore, so it returns null both before the list is
     * loaded and when no account matches.
     */
    public Account getAccount(String email){
        if(accounts!=null){
            for (Account account:accounts){
                if(account.getEmail().equals(email)){
                    return account;
                }
            }
        }
        return null;
    }

    /**
     * Same linear search as getAccount, matching on the account uuid instead. It returns null when
     * the list is unloaded or has no such uuid.
     */
    public Account getAccountByUuid(String uuid){
        if(accounts != null){
            for(Account account : accounts){
                if(account.getUuid().equals(uuid)){
                    return account;
                }
            }
        }
        return null;
    }

    /**
     * Per-user key: "account_list_" followed by the current AccountManager user id, so each
     * signed-in user keeps a separate account list.
     */
    private String getAccountListKey(){
        return "account_list_"+AccountManager.getInstance().getUserId();
    }

    /**
     * Replaces the whole list and persists it. Unlike addAccount and removeAccount, it posts no
     * EventBus event.
     */
    public void setAccounts(List<Account> accounts){
        this.accounts = accounts;
        PreferenceStore.getInstance().putObject(getAccountListKey(),accounts);
    }

    /**
     * Replaces an account by email. removeAccount first drops any entry with the same email,
     * posting the account if one was found, and then the new object is appended. An updated
     * account therefore moves to the end of the list, and one with an unknown email is simply
     * added.
     */
    public void updateAccount(Account account){
        removeAccount(account);
        if(accounts==null){
            accounts = new ArrayList<Account>();
        }
        accounts.add(account);
        PreferenceStore.getInstance().putObject(getAccountListKey(),accounts);
    }

    /**
     * Appends without checking for a duplicate email or the account cap, posts the Account itself
     * on EventBus, then persists the list.
     */
    public void addAccount(Account account){
        if(accounts==null){
            accounts = new ArrayList<Account>();
        }
        accounts.add(account);
        EventBus.getDefault().post(account);
        PreferenceStore.getInstance().putObject(getAccountListKey(),accounts);
    }

    /**
     * Removes the first account whose email equals the given one, posts the given account on
     * EventBus and persists. The break is required: removing from the list inside the for-each
     * loop would throw ConcurrentModificationException on the next iteration. No match changes
     * nothing and posts nothing.
     */
    public void removeAccount(Account account){
        if(accounts==null||accounts.size()==0){
            return;
        }
        for(Account account2:accounts){
            if(account2.getEmail().equals(account.getEmail())){
                accounts.remove(account2);
                EventBus.getDefault().post(account);
                PreferenceStore.getInstance().putObject(getAccountListKey(),accounts);
                break;
            }
        }
    }

    /**
     * The remote store's checkSettings throws MessagingException on bad settings, so reaching the
     * return means the check passed. A passing check also runs syncFolders, so local folders are
     * already created when this returns true.
     */
    @Override
    public boolean checkIncomingSettings(Account account) throws MessagingException {
        Store store = account.getRemoteStore();
        store.checkSettings();
        syncFolders(account);
        return true;
    }

    /**
     * open() is the step that throws MessagingException on bad outgoing settings, so true means a
     * connection succeeded. The close() before it makes the check start from a closed connection,
     * and the close() after it releases the connection.
     */
    @Override
    public boolean checkOutgoingSettings(Account account) throws MessagingException {
        Transport transport = Transport.getInstance(YbApplication.getInstance(), account);
        transport.close();
        transport.open();
        transport.close();
        return true;
    }

    /**
     * Mirrors the server's folder list into the LocalStore. Remote names with no local folder are
     * created. The outbox, and for a store URI containing "pop3" also the localized drafts, sent
     * and deleted names, join the remote name set, so they are created if missing and never
     * deleted. Local folders whose names are not in that set are then deleted. Example on IMAP:
     * remote {INBOX, Work}, local {INBOX, Old}, outbox "Outbox" creates Work and Outbox and
     * deletes Old.
     */
    @Override
    public void syncFolders(Account account) throws MessagingException {
        List<? extends Folder> folders = account.getRemoteStore().getPersonalNamespaces(false);
        Set<String> remoteFolderNames = new HashSet<String>();
        Set<String> localFolderNames = new HashSet<String>();
        List<Folder2> foldersToCreate = new LinkedList<Folder2>();
        LocalStore localStore = account.getLocalStore();
        List<? extends Folder2> localFolders = localStore.getPersonalNamespaces(false);

        // Local names are gathered first so the remote loop below can tell which folders still
        // need creating.
        if(localFolders!=null&&localFolders.size()>0){
            for(Folder2 localFolder : localFolders) {
                localFolderNames.add(localFolder.getName());
            }
        }

        Resources resources = BaseApplication.getInstance().getResources();
        List<String> foldersToClear = new ArrayList<String>();
        for (Folder folder : folders) {
            remoteFolderNames.add(folder.getName());
            if (!localFolderNames.contains(folder.getName())) {
                foldersToCreate.add(localStore.getLocalFolder(folder.getName()));
            }
        }
        // The outbox exists only on the device, so it is added to remoteFolderNames here.
        // Otherwise the deletion pass below would remove the local outbox.
        if(!remoteFolderNames.contains(account.getOutboxFolderName())) {
            String folderName = account.getOutboxFolderName();
            remoteFolderNames.add(folderName);
            if (!localFolderNames.contains(folderName)) {
                foldersToCreate.add(localStore.getLocalFolder(folderName));
            }
        }

        // A POP3 server exposes only an inbox, so the drafts, sent and deleted folders come from
        // string resources and are kept locally the same way as the outbox.
        if(account.getStoreUri().contains("pop3")){
            if(!remoteFolderNames.contains(resources.getString(R.string.special_mailbox_name_drafts))) {
                String folderName = resources.getString(R.string.special_mailbox_name_drafts);
                remoteFolderNames.add(folderName);
                if (!localFolderNames.contains(folderName)) {
                    foldersToCreate.add(localStore.getLocalFolder(folderName));
                }
            }
            if(!remoteFolderNames.contains(resources.getString(R.string.special_mailbox_name_sent))) {
                String folderName = resources.getString(R.string.special_mailbox_name_sent);
                remoteFolderNames.add(folderName);
                if (!localFolderNames.contains(folderName)) {
                    foldersToCreate.add(localStore.getLocalFolder(folderName));
                }
            }
            if(!remoteFolderNames.contains(resources.getString(R.string.special_mailbox_name_deleted))) {
                String folderName = resources.getString(R.string.special_mailbox_name_deleted);
                remoteFolderNames.add(folderName);
                if (!localFolderNames.contains(folderName)) {
                    foldersToCreate.add(localStore.getLocalFolder(folderName));
                }
            }
        }

        // Creation runs before the deletion pass. Both passes use the name sets built above, so no
        // folder is created and deleted in the same call.
        localStore.createFolders(foldersToCreate);

        if(localFolders!=null&&localFolders.size()>0) {
            for (Folder2 localFolder : localFolders) {
                if(!remoteFolderNames.contains(localFolder.getName())) {
                    localFolder.delete(false);
                }
            }
        }
        localStore.clearFolders(foldersToClear);
        // Special names are read from the raw remote list, not from the extended name set. The
        // POP3 resource names therefore never reach the account through this call.
        updateSpecialFolderNames(account, folders);
        // Only the local folders read at the start are closed. Folders created above are not in
        // this list.
        if(localFolders!=null&&localFolders.size()>0) {
            for (Folder folder : localFolders) {
                closeFolder(folder);
            }
        }
    }

    /**
     * Uses case-insensitive exact matches and keeps the server's spelling. "deleted" or "deleted
     * messages" sets the deleted folder, "drafts" the drafts folder, and "sent" or "sent messages"
     * the sent folder, so "Sent Messages" is stored as is. A later match in the list overwrites an
     * earlier one. A name such as "Sent Items" matches nothing and leaves the current setting.
     */
    private void updateSpecialFolderNames(Account account, List<? extends Folder> remoteFolders) {
        for (int i = 0; i < remoteFolders.size(); i++) {
            Folder remoteFolder = remoteFolders.get(i);
            if (remoteFolder.getName().toLowerCase().equals("deleted messages") || remoteFolder.getName().toLowerCase().equals("deleted")) {
                account.setDeletedFolderName(remoteFolder.getName());
            }
            if (remoteFolder.getName().toLowerCase().equals("drafts")) {
                account.setDraftsFolderName(remoteFolder.getName());
            }
            if (remoteFolder.getName().toLowerCase().equals("sent") || remoteFolder.getName().toLowerCase().equals("sent messages")) {
                account.setSentFolderName(remoteFolder.getName());
            }
        }
    }

    /**
     * Null-safe close used in finally blocks, where a folder variable may still be null if its
     * lookup threw.
     */
    void closeFolder(Folder f) {
        if (f != null) {
            f.close();
        }
    }

    /**
     * Exposes the shared cachedMessages list, which each listing method below overwrites when it
     * runs.
     */
    public List getEditMessages() {
        return cachedMessages;
    }

    /**
     * Replaces the shared cache. The next listing call overwrites it again.
     */
    public void setEditMessages(List cachedMessages) {
        this.cachedMessages = cachedMessages;
    }

    /**
     * Last list produced by getMessages, getAllInboxMessages, getInboxMessages or
     * getOutboxMessages. It is a raw List so get/setEditMessages can pass it around untyped, and
     * it is not synchronized.
     */
    List<MailMessage> cachedMessages = new ArrayList<MailMessage>();
    /**
     * Opens the named local folder read-write, refreshes it and lists every message into the
     * cache. On a MessagingException or NullPointerException the cache is left as it was, so the
     * caller gets the previous listing rather than an empty one.
     */
    public List getMessages(Account account,String folderName) {
        Folder2 localFolder;
        try {
            localFolder = account.getLocalStore().getLocalFolder(folderName);
            localFolder.open(Folder.OPEN_MODE_RW);
            localFolder.refresh();
            cachedMessages = localFolder.listMessages(null);
        } catch (MessagingException e1) {
            e1.printStackTrace();
        } catch (NullPointerException e1) {
            e1.printStackTrace();
        }
        return cachedMessages;
    }

    /**
     * Merges each account's inbox messages and sorts them newest first. msgs is reset to an empty
     * list before each account, so an account whose inbox throws contributes nothing instead of
     * repeating the previous account's messages.
     */
    public List getAllInboxMessages() {
        List<MailMessage> localMessages = new ArrayList<MailMessage>();
        List<Account> accounts = getAccounts();
        List<MailMessage> msgs = null;
        for(int i=0;i<accounts.size();i++){
            msgs = new ArrayList<MailMessage>();
            Account account = accounts.get(i);
            Folder2 localFolder;
            try {
                localFolder = account.getLocalStore().getLocalFolder(account.getInboxFolderName());
                localFolder.open(Folder.OPEN_MODE_RW);
                localFolder.refresh();
                msgs = localFolder.listAccountMessages(account);
            } catch (MessagingException e1) {
                e1.printStackTrace();
            } catch (NullPointerException e1) {
                e1.printStackTrace();
            }
            localMessages.addAll(msgs);
        }

        MailUtils.sortByDateDesc(localMessages);
        cachedMessages = localMessages;
        return cachedMessages;
    }

    /**
     * Single-account form of getAllInboxMessages. On failure it still caches and returns an empty
     * list rather than the previous cache.
     */
    public List getInboxMessages(Account account) {
        List<MailMessage> localMessages = new ArrayList<MailMessage>();
        try {
            Folder2 localFolder = account.getLocalStore().getLocalFolder(account.getInboxFolderName());
            localFolder.open(Folder.OPEN_MODE_RW);
            localFolder.refresh();
            localMessages = localFolder.listAccountMessages(account);
        } catch (MessagingException e1) {
            e1.printStackTrace();
        } catch (NullPointerException e1) {
            e1.printStackTrace();
        }
        MailUtils.sortByDateDesc(localMessages);
        cachedMessages = localMessages;
        return cachedMessages;
    }

    /**
     * Collects every account's outbox messages into one list and passes it to
     * MailUtils.sortByDateDesc. An account that throws MessagingException is skipped.
     */
    public List getOutboxMessages() {
        List<MailMessage> localMessages = new ArrayList<MailMessage>();
        List<Account> accounts = getAccounts();
        for(int i=0;i<accounts.size();i++){
            Account account = accounts.get(i);
            Folder2 localFolder;
            try {
                localFolder = account.getLocalStore().getLocalFolder(account.getOutboxFolderName());
                localFolder.open(Folder.OPEN_MODE_RW);
                localFolder.refresh();
                localMessages.addAll(localFolder.listMessages(null));
            } catch (MessagingException e1) {
                e1.printStackTrace();
            }
        }
        cachedMessages = MailUtils.sortByDateDesc(localMessages);
        return localMessages;
    }

    /**
     * Sums the outbox message counts of all accounts, and an account whose folder throws adds 0.
     * notifySendFailure and syncAll put this total into their failure text.
     */
    public int getOutboxCount(){
        int count = 0;
        List<Account> accounts = getAccounts();
        for(int i=0;i<accounts.size();i++){
            Folder localFolder;
            try {
                localFolder = accounts.get(i).getLocalStore().getLocalFolder(accounts.get(i).getOutboxFolderName());
                localFolder.open(Folder.OPEN_MODE_RW);
                count += localFolder.getMessageCount();
            } catch (MessagingException e1) {
                e1.printStackTrace();
            }
        }
        return count;
    }

    /**
     * Same as loadMessages with no count listener.
     */
    @Override
    public void fetchMessages(Account account, String folder, boolean refresh, BaseTask task) throws MessagingException {
        this.loadMessages(account,folder,refresh,task,null);
    }

    /**
     * Synchronizes one folder from the server; the outbox is never synced remotely. Pending
     * commands are replayed first, so queued local changes reach the server before its state is
     * read back. MessagingException is rethrown as is. Any other exception becomes a new
     * MessagingException with a fixed message, and the original cause is not attached. Only the
     * remote folder is closed in the finally block.
     */
    @Override
    public void loadMessages(final Account account, final String folder, boolean refresh, BaseTask task, MailManagerListener listener) throws MessagingException {
        long now = System.currentTimeMillis();
        // The throttle applies only when refresh is true: a folder whose last sync began under 5 *
        // 60000 ms (five minutes) ago is skipped. A first sync finds no entry and uses 0, so it
        // always runs. The time is recorded before any work, so a sync that fails still blocks
        // refreshes of that folder for five minutes.
        Long lastTime = lastSyncTimes.get(account.getEmail() + "_" + folder);
        long lastSyncTime = lastTime==null?0:lastTime;

        //限制刷新频率 5分钟
        if (!refresh || now - lastSyncTime >= (5 * 60000)) {
            lastSyncTimes.put(account.getEmail() + "_" + folder, now);
            if (!folder.equals(account.getOutboxFolderName())) {
                processPendingCommands(account);

                Folder2 localFolder = null;
                Folder remoteFolder = null;
                try {
                    localFolder = account.getLocalStore().getLocalFolder(folder);
                    localFolder.open(Folder.OPEN_MODE_RW);
                    localFolder.refresh();

                    List<MailMessage> localMessages = localFolder.listMessages(null);
                    Map<String,Message> localUidMap = new HashMap<String,Message>();

                    remoteFolder = account.getRemoteStore().getFolder(folder);
                    remoteFolder.open(Folder.OPEN_MODE_RW);
                    int remoteMessageCount = remoteFolder.getMessageCount();
                    // The listener, which may be null, receives the server's message count right
                    // after the folder opens and before any download.
                    if(listener!=null){
                        listener.onMessageCount(remoteMessageCount);
                    }
                    // The window size is the larger of the account's current size setting and the
                    // local message count. Example: 120 remote, current size 50 and 30 local give
                    // maxBody 50, start 70 and remoteStart 71, so messages 71..120 are fetched.
                    // With only 20 remote, start is clamped to 0 and all 20 are fetched. A maxBody
                    // of 0 leaves remoteStart at 1 and fetches everything.
                    int maxBody = account.getCurrentSize();
                    if(localFolder.getMessageCount()>maxBody){
                        maxBody = localFolder.getMessageCount();
                    }
                    int remoteStart = 1;
                    List<Message> remoteMessages = new ArrayList<Message>();
                    if (remoteMessageCount > 0) {
                        if (maxBody > 0) {
                            int start = remoteMessageCount - maxBody;
                            if(start<0){
                                start = 0;
                            }
                            remoteStart = start + 1;
                        }
                        remoteMessages = remoteFolder.getMessages(remoteStart, remoteMessageCount, null, null);
                        // The uids of the fetched window are indexed before download. The deletion
                        // pass below keeps a local message only if its uid is in this map.
                        for(Message message:remoteMessages){
                            localUidMap.put(message.getUid(),message);
                        }
                        processSyncedMessages(account, remoteFolder, localFolder, remoteMessages, false, task);
                        // The last-checked time is updated only when the server folder holds
                        // messages.
                        localFolder.setLastChecked(System.currentTimeMillis());
                    }
                    // 服务器上已不存在的本地邮件
                    List<Message> localDeleteMsgs = new ArrayList<Message>();
                    // localUidMap holds only the fetched window. A local message whose uid falls
                    // outside it is therefore deleted here too, and an empty server folder deletes
                    // every local message in the folder.
                    for(Message message : localMessages){
                        if(localUidMap.get(message.getUid())==null){
                            localDeleteMsgs.add(message);
                        }
                    }

                    if(!localDeleteMsgs.isEmpty()){
                        localFolder.deleteLocalMessages(localDeleteMsgs);
                    }

                } catch (MessagingException e1) {
                    throw e1;
                }catch (Exception e){
                    throw new MessagingException("synchronizeMailbox excption!");
                } finally {
                    if (remoteFolder != null) {
                        remoteFolder.close();
                    }
                }
            }
        }
    }

    /**
     * Returns how many newly stored messages are not marked SEEN. classifyMessage splits the
     * messages into unsynced ones, which need a download, and undeleted ones, which need only a
     * flag sync. If both lists are empty, a MailEvent with code 2 is posted and 0 returned.
     * Unsynced messages are sorted by descending numeric uid and fetched with ENVELOPE (plus FLAGS
     * when supported), so their sizes can split them into large and small lists. Flags are synced
     * last.
     */
    private int processSyncedMessages(final Account account, final Folder remoteFolder,
                        final Folder2 localFolder, List<Message> messageArrayList,
                        boolean fullSync, BaseTask task) throws MessagingException {
        final String folder = remoteFolder.getName();
        List<Message> unsyncedMessages = new ArrayList<Message>();
        List<Message> undeletedMessages = new ArrayList<Message>();
        final AtomicInteger newMessages = new AtomicInteger(0);
        // Classification runs over a copy, so the caller's list is never modified. The copy is
        // cleared once classification is done.
        List<Message> unsyncedMessagesCopy = new ArrayList<Message>(messageArrayList);
        //先对消息分类
        for (Message message : unsyncedMessagesCopy) {
            classifyMessage(message,folder,localFolder,remoteFolder,account,unsyncedMessages,undeletedMessages, fullSync);
        }

        int progress = 0;
        AtomicInteger progressReceiver = new AtomicInteger(progress);
        int todo = unsyncedMessages.size() + undeletedMessages.size();
        if (todo == 0) {
            MailEvent mailEvent = new MailEvent(2);
            EventBus.getDefault().post(mailEvent);
            return 0;
        }
        unsyncedMessagesCopy.clear();
        List<Message> largeMessages = new ArrayList<Message>();
        List<Message> smallMessages = new ArrayList<Message>();
        if (!unsyncedMessages.isEmpty()) {
            Collections.sort(unsyncedMessages, new UidComparator());
            FetchProfile fp = new FetchProfile();
            if (remoteFolder.supportsFetchingFlags()) {
                fp.add(FetchProfile.Item.FLAGS);
            }
            fp.add(FetchProfile.Item.ENVELOPE);
            fetchStructures(account, remoteFolder, unsyncedMessages, largeMessages, smallMessages, fp);
        }
        unsyncedMessages.clear();
        // fp is shared by both download passes: BODY for the large pass, then STRUCTURE for the
        // small pass. downloadSmallMessages later clears it and refills it with BODY_SANE for
        // single bodies.
        FetchProfile fp = new FetchProfile();
        fp.add(FetchProfile.Item.BODY);
        downloadLargeMessages(account, remoteFolder, localFolder, largeMessages, newMessages, fp, progressReceiver, todo, task);
        // The task hears each batch size after its pass ends. The lists are cleared right after,
        // so the size has to be read first.
        if(task!=null&&largeMessages!=null)task.onMessagesFetched(largeMessages.size());
        largeMessages.clear();
        fp.clear();
        fp.add(FetchProfile.Item.STRUCTURE);
        this.downloadSmallMessages(account, remoteFolder, localFolder, smallMessages,
                newMessages, fp,
                progressReceiver, todo, task);
        if(task!=null&&smallMessages!=null)task.onMessagesFetched(smallMessages.size());
        smallMessages.clear();
        // Flag sync runs last and covers only the undeleted list, which also holds messages marked
        // DELETED on the server.
        this.fetchFlags(account, remoteFolder, localFolder, undeletedMessages,todo);
        return newMessages.get();
    }

    /**
     * 下载整个邮件
     */
    public void downloadEntireMessage(Account account, String folder, Message message) {
        // Fetches the full BODY of one message, looked up on the server by its local uid, and
        // gives FullDownloadListener the opened local folder for the result. Any exception is only
        // logged, so callers cannot tell success from failure. Only the remote folder is closed.
        Folder remoteFolder = null;
        try {
            remoteFolder = account.getRemoteStore().getFolder(folder);
            remoteFolder.open(Folder.OPEN_MODE_RW);
            Folder2 localFolder = account.getLocalStore().getLocalFolder(folder);
            localFolder.open(Folder.OPEN_MODE_RW);
            Message rMessage = remoteFolder.getMessage(message.getUid());
            FetchProfile fp = new FetchProfile();
            fp.add(FetchProfile.Item.BODY);
            remoteFolder.fetch(Collections.singletonList(rMessage), fp, new FullDownloadListener(
                    this, localFolder));
        } catch (Exception e) {
            Logger.error("downloadEntire", e.getMessage());
        }finally {
            if (remoteFolder != null) {
                remoteFolder.close();
            }
        }
    }

    /**
     * Only servers that support flag fetching are queried. FLAGS are fetched for messages not
     * marked DELETED. Then every message in the list, deleted ones included, is passed to
     * syncFlags against its local copy found by uid.
     */
    private void fetchFlags(final Account account, final Folder remoteFolder,
                            final Folder2 localFolder, List<Message> undeletedMessages,
                            int todo) throws MessagingException {
        final String folder = remoteFolder.getName();
        if (remoteFolder.supportsFetchingFlags()) {
            FetchProfile fp = new FetchProfile();
            fp.add(FetchProfile.Item.FLAGS);
            List<Message> msgs = new LinkedList<Message>();
            for (Message msg : undeletedMessages) {
                if (!msg.isSet(Flag.DELETED)) {
                    msgs.add(msg);
                }
            }
            remoteFolder.fetch(msgs, fp, null);
            for (Message remoteMessage : undeletedMessages) {
                MailMessage localMessage = localFolder.getMessageByUid(remoteMessage.getUid());
                syncFlags(localMessage,remoteMessage);
            }
        }
    }

    /**
     * Returns whether the local copy changed. A missing or locally DELETED copy is left alone and
     * gives false. A message DELETED on the server marks the local copy DELETED and gives true.
     * Otherwise each SYNC_FLAGS flag that differs is copied from the server. Example: remote SEEN
     * and FLAGGED, local only SEEN, so FLAGGED is set locally and the result is true.
     */
    private boolean syncFlags(MailMessage localMessage, Message remoteMessage)
            throws MessagingException {
        boolean didSync = true;
        if (localMessage != null && !localMessage.isSet(Flag.DELETED)) {
            if (remoteMessage.isSet(Flag.DELETED)) {
                localMessage.setFlag(Flag.DELETED, true);
            } else {
                didSync = false;
                for (Flag flag : SYNC_FLAGS) {
                    if (remoteMessage.isSet(flag) != localMessage.isSet(flag)) {
                        localMessage.setFlag(flag, remoteMessage.isSet(flag));
                        didSync = true;
                    }
                }
            }
        } else {
            didSync = false;
        }
        return didSync;
    }

    /**
     * Flags that syncFlags copies from the server. DELETED is handled separately there, and local
     * download markers such as X_DOWNLOADED_FULL are never copied.
     */
    private static final Set<Flag> SYNC_FLAGS = EnumSet.of(
            Flag.SEEN,
            Flag.FLAGGED,
            Flag.ANSWERED,
            Flag.FORWARDED
    );

    //下载小邮件并保存到本地
    private <T extends Message> void downloadSmallMessages(final Account account, final Folder<T> remoteFolder,
                                       final Folder2 localFolder, List<T> smallMessages,
                                       final AtomicInteger newMessages, final FetchProfile fp,
                                       final AtomicInteger progress,
                                       final int todo, BaseTask task)
            throws MessagingException {
        final String folder = remoteFolder.getName();

        // The first fetch uses the caller's STRUCTURE profile. task may be null, in which case
        // no progress is reported.
        remoteFolder.fetch(smallMessages, fp, null);
        // A null body after the STRUCTURE fetch means the body still has to be fetched. Such a
        // message gets its own BODY_SANE fetch and is appended. Unless the server copy already
        // carries X_DOWNLOADED_FULL, it is marked fully downloaded when the auto-download limit is
        // 0 or its size is below that limit, and partially downloaded otherwise. Example: limit
        // 32768 and size 40000 make should false, giving X_DOWNLOADED_PARTIAL.
        for (T message : smallMessages) {
            if (message.getBody() == null) {
                //将全部“小”消息下载到我们的本地存储空间
                // To save on IO, we have already downloaded the full message body for all
                // large messages in the previous pass.  So only download body for the "small" ones.

                fp.clear();
                // This changes the caller's FetchProfile, so after the first single-body fetch fp
                // holds only BODY_SANE.
                fp.add(FetchProfile.Item.BODY_SANE);
                remoteFolder.fetch(Collections.singletonList(message), fp, null);
                boolean should = account.getMaximumAutoDownloadMessageSize() == 0
                        || (message.getSize() < account.getMaximumAutoDownloadMessageSize());
                localFolder.appendMessages(Collections.singletonList(message));
                // Download flags are set on the copy read back from the local folder by uid, not
                // on the remote message object.
                Message localMsg = localFolder.getMessageByUid(message.getUid());
                if (!message.isSet(Flag.X_DOWNLOADED_FULL)) {
                    if (!should) {
                        localMsg.setFlag(Flag.X_DOWNLOADED_PARTIAL, true);
                    }else{
                        localMsg.setFlag(Flag.X_DOWNLOADED_FULL,true);
                    }
                }
            } else {
                // Body has been prefetched but not stored in the database yet, so store it.

                List<Part> viewables = MessageExtractor.collectTextParts(message);
                // When the body is already present, only the text parts are fetched one by one.
                // The message is then always marked partial, whatever its size.
                for(Part part:viewables){
                    remoteFolder.fetchPart(message,part,null);
                }
                localFolder.appendMessages(Collections.singletonList(message));
                Message localMsg = localFolder.getMessageByUid(message.getUid());
                localMsg.setFlag(Flag.X_DOWNLOADED_PARTIAL,true);
            }
            // A message counts as new when its stored copy is not SEEN. Progress, the task
            // callback and recent contacts are updated for each message, whichever branch stored
            // it.
            MailMessage localMessage = localFolder.getMessageByUid(message.getUid());
            if(!localMessage.isSet(Flag.SEEN)){
                newMessages.incrementAndGet();
            }
            progress.incrementAndGet();
            if(task!=null)task.onMessageProgress(todo,progress.get(),localMessage);
            saveRecentContacts(localMessage);
        }

    }

    //下载大邮件正文
    private <T extends Message> void downloadLargeMessages(final Account account, final Folder<T> remoteFolder,
                                       final Folder2 localFolder, List<T> largeMessages,
                                       final AtomicInteger newMessages, final FetchProfile fp,
                                       final AtomicInteger progress,
                                       final int todo, BaseTask task)
            throws MessagingException {
        final String folder = remoteFolder.getName();
        remoteFolder.fetch(largeMessages, fp,
                new SmallMessageFetchListener(this, localFolder, newMessages, progress, task, todo, account, folder));
    }

    //获取邮件大小 将邮件分类
    private <T extends Message> void fetchStructures(final Account account, final Folder<T> remoteFolder,
                                             List<T> unsyncedMessages, final List<Message> largeMessages, final List<Message> smallMessages,
                                             final FetchProfile fp)
            throws MessagingException {

        // Fetches envelopes, plus flags when requested, for all unsynced messages in one call. The
        // split into smallMessages and largeMessages is left to MessageSizeFilterListener, which
        // receives both lists and the account.
        remoteFolder.fetch(unsyncedMessages, fp, new MessageSizeFilterListener(this, account,smallMessages,largeMessages));
    }

    //消息分类
    private void classifyMessage(Message remoteMessage, String folder, Folder2 local, Folder remoteFolder, Account account, List<Message> unsyncedMessages
            , List<Message> undeletedMessages, boolean fullSync) throws MessagingException {
        // Routes one remote message. One marked DELETED on the server goes to undeletedMessages so
        // syncFlags can mark the local copy deleted. With no local copy and fullSync false, a
        // message already carrying a download flag is appended directly with both flags copied;
        // any other is queued for download. With fullSync true and no local copy, the message is
        // skipped. A local copy not marked DELETED is queued for download when it has neither
        // download flag, and otherwise for a flag sync. processSyncedMessages always passes false.
        if (remoteMessage.isSet(Flag.DELETED)) {
            undeletedMessages.add(remoteMessage);
            return;
        }
        Message localMessage = local.getMessageByUid(remoteMessage.getUid());
        if (localMessage == null) {
            if (!fullSync) {
                if (remoteMessage.isSet(Flag.X_DOWNLOADED_FULL) ||
                        remoteMessage.isSet(Flag.X_DOWNLOADED_PARTIAL)) {
                    local.appendMessages(Collections.singletonList(remoteMessage));

                    Message localMsg = local.getMessageByUid(remoteMessage.getUid());
                    localMsg.setFlag(Flag.X_DOWNLOADED_FULL,remoteMessage.isSet(Flag.X_DOWNLOADED_FULL));
                    localMsg.setFlag(Flag.X_DOWNLOADED_PARTIAL,remoteMessage.isSet(Flag.X_DOWNLOADED_PARTIAL));
                } else {
                    unsyncedMessages.add(remoteMessage);
                }
            }
        } else if (!localMessage.isSet(Flag.DELETED)) {
            if (!localMessage.isSet(Flag.X_DOWNLOADED_FULL) &&
                    !localMessage.isSet(Flag.X_DOWNLOADED_PARTIAL)) {
                unsyncedMessages.add(remoteMessage);
            } else {
                undeletedMessages.add(remoteMessage);
            }
        } else {
            // Local message is marked as deleted.
            unsyncedMessages.add(remoteMessage);
        }
    }

    /**
     * Builds one RecentMailContactVo per address with a non-empty address, stamped with the
     * current time. An empty display name is filled from the first stored recent contact with the
     * same address, if there is one. A null or empty array, or no database session, gives an empty
     * list.
     */
    public List<RecentMailContactVo> getRecentContacts(Address[] addrs){
        List<RecentMailContactVo> result = new ArrayList<RecentMailContactVo>();
        RecentMailContactDao recentMailContactDao;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if(session!=null){
            recentMailContactDao = session.getRecentMailContactDao();
        }else{
            return result;
        }

        if(addrs!=null&&addrs.length>0){
            for(int i=0;i<addrs.length;i++){
                Address address = addrs[i];
                if(!TextUtils.isEmpty(address.getAddress())){
                    RecentMailContactVo recentMailContactVo = new RecentMailContactVo();
                    if(TextUtils.isEmpty(address.getPersonal())){
                        List<RecentMailContact> allRcentContacts = recentMailContactDao
                                .queryBuilder()
                                .where(RecentMailContactDao.Properties.Address.eq(address.getAddress()))
                                .build()
                                .list();
                        if(allRcentContacts!=null&&allRcentContacts.size()>0){
                            recentMailContactVo.setPersonal(allRcentContacts.get(0).getPersonal());
                        }

                    }else{
                        recentMailContactVo.setPersonal(address.getPersonal());
                    }
                    recentMailContactVo.setAddress(address.getAddress());
                    recentMailContactVo.setModifytime(System.currentTimeMillis());
                    result.add(recentMailContactVo);
                }
            }
        }
        return result;
    }

    /**
     * Concatenates the To, Cc and Bcc results in that order. An address that appears in several
     * lists yields several entries.
     */
    public List<RecentMailContactVo> collectRecentContacts(Address[] to,Address[] cc,Address[] bcc){
        List<RecentMailContactVo> allRecentContacts = new ArrayList<RecentMailContactVo>();
        allRecentContacts.addAll(getRecentContacts(to));
        allRecentContacts.addAll(getRecentContacts(cc));
        allRecentContacts.addAll(getRecentContacts(bcc));
        return allRecentContacts;
    }

    /**
     * Records the message's recipients as recent contacts through the recent mail contact manager.
     * A MessagingException while reading recipients is printed and nothing is saved.
     */
    public void saveRecentContacts(Message message){
        try {
            List<RecentMailContactVo> result = collectRecentContacts(
                    message.getRecipients(Message.RecipientType.TO),
                    message.getRecipients(Message.RecipientType.CC),
                    message.getRecipients(Message.RecipientType.BCC));
            DatabaseManager.getInstance().getRecentMailContactManager().refresh(result);
        } catch (MessagingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves, sends and files one message. A message without a uid is new: it is marked SEEN and
     * X_SEND_IN_PROGRESS and appended to the outbox, and message.getUid() then reads the stored
     * copy back. A message that has a uid must already exist in the given folder, or
     * MessagingException is thrown. It is re-appended there so edits are stored. A MailEvent with
     * code 9 carrying the uid is posted before the Transport is asked to send.
     */
    @Override
    public boolean sendMessage(Account account, Message message, List<String> recipientname,
                                        String folder) throws MessagingException {
        LocalStore localStore = account.getLocalStore();

        saveRecentContacts( message);//保存联系人
        Folder2 localFolder;
        MailMessage localMessage=null;
        if(message.getUid() == null) {
            message.setFlag(Flag.SEEN, true);
            message.setFlag(Flag.X_SEND_IN_PROGRESS, true);
            localFolder = localStore.getLocalFolder(account.getOutboxFolderName());

            localFolder.open(Folder.OPEN_MODE_RW);

            localFolder.appendMessages(Collections.singletonList(message));
            localMessage = localFolder.getMessageByUid(message.getUid());
            localMessage.setFlag(Flag.X_DOWNLOADED_FULL, true);
            localFolder.close();
        }else{
            localFolder = localStore.getLocalFolder(folder);
            localFolder.open(Folder.OPEN_MODE_RW);

            localMessage = localFolder.getMessageByUid(message.getUid());
            if (localMessage == null || localMessage.getId() == 0) {
                throw new MessagingException("Message not found: folder=, uid=");
            }
            localFolder.appendMessages(Collections.singletonList(message));//先保存
        }

        MailEvent mailEvent = new MailEvent(9);
        mailEvent.uid = message.getUid();
        EventBus.getDefault().post(mailEvent);

        //2.send
        Transport transport=null;
        try{
            // The in-memory message is sent with SEEN cleared. The stored copy gets SEEN again
            // after a successful send.
            message.setFlag(Flag.SEEN,false);
            transport = Transport.getInstance(YbApplication.getInstance(), account);

            transport.sendMessage(message);//失败会抛

        }catch(MessagingException e){
            // transport stays null if Transport.getInstance itself threw, and then only
            // notifySendFailure runs. On any failure the exception is rethrown, leaving the
            // message wherever it was stored above. The error address list is reset so it does not
            // carry over into later reports.
            if (transport != null) {
                //处理发送失败的地址
                SendAddressHelper.handleErrorAddresses(transport.getErrorAddressList());
                //显示toast
                if(transport.getErrorAddressList()!=null&&transport.getErrorAddressList().size()>0) {
                    // One rejected address uses the single-address message. Two or more use the
                    // plural message, which also shows only the first address.
                    if(transport.getErrorAddressList().size()==1) {
                        ToastUtils.showToast(YbApplication.getInstance().getApplicationContext(),
                                YbApplication.getInstance().getString(R.string.sendmail_filed_sin_toasttext,transport.getErrorAddressList().get(0)));
                    }
                    else{
                        ToastUtils.showToast(YbApplication.getInstance().getApplicationContext(),
                        YbApplication.getInstance().getString(R.string.sendmail_filed_mull_toasttext,transport.getErrorAddressList().get(0)));
                    }
                }
                transport.setErrorAddressList(new ArrayList<String>());
            }
            notifySendFailure(message);

            throw e;
        }

        // When MailUtils.getFolderType reports type 6 for the source folder, the addresses the
        // transport recorded as normal go to SendAddressHelper and the list is reset.
        if(6 == MailUtils.getFolderType(folder)) {
            SendAddressHelper.handleNormalAddresses(transport.getNormalAddressList());
            transport.setNormalAddressList(new ArrayList<String>());
        }

        // Envelope and body are loaded into the stored copy, which is marked SEEN before it is
        // moved to the sent folder. moveMessages returns a map from source uid to the uid in the
        // sent folder, which the server move below uses.
        FetchProfile fp = new FetchProfile();
        fp.add(FetchProfile.Item.ENVELOPE);
        fp.add(FetchProfile.Item.BODY);
        localMessage.setFlag(Flag.SEEN,true);
        localFolder.fetch(Collections.singletonList(localMessage), fp, null);
        //3.move msg to sent

        Folder2 localSentFolder = localStore.getLocalFolder(account.getSentFolderName());
        Map<String, String> uids = localFolder.moveMessages(Collections.singletonList(localMessage), localSentFolder);

        // A sent draft is moved from drafts to sent on the server, and the uid map lets the local
        // sent copy take the server's new uid. Otherwise an APPEND of the sent copy is queued,
        // except for accounts whose email contains one specific domain string, which get no server
        // copy. Either way the queue is replayed at once and failures are only logged.
        if(folder.equals(account.getDraftsFolderName())) {
            String[] messageUids = new String[1];
            messageUids[0] = message.getUid();
            enqueueMoveOrCopyBulkWithMap(account, folder, account.getSentFolderName(), false, messageUids, uids);
            processPendingCommandsSilently(account);
        } else{
            if(!account.getEmail().contains("@163.com")) {
                LocalStore.PendingCommand command = new LocalStore.PendingCommand();
                command.name = MailManager.APPEND_COMMAND;
                command.arguments = new String[]{account.getSentFolderName(), localMessage.getUid()};
                enqueueCommand(account, command);
                processPendingCommandsSilently(account);
            }
        }
        //提醒
        String personal = "";
        String fromAddress = "";
        if(message.getFrom().length > 0) {
            personal = message.getFrom()[0].getPersonal();
            fromAddress = message.getFrom()[0].getAddress();
            if(TextUtils.isEmpty(personal)) {
                if(!TextUtils.isEmpty(fromAddress)) {
                    UserVo userVo = DatabaseManager.getInstance().getContactManager().getUserByMail(fromAddress);
                    if(userVo != null) {
                        personal = userVo.name;
                    } else {
                        personal = fromAddress;
                    }
                } else {
                    personal = "";
                }
            }
        }
        MailBeanForIm im = new MailBeanForIm(message.getSubject() , personal, message.getSentDate().getTime());
        im.fromAddress = fromAddress;
        sendMailNotification(im, recipientname);

        return true;
    }

    /**
     * Posts a conversation item with type 11 and status 2, whose text includes the current outbox
     * count and whose time is the message's sent date. It then recomputes the unread mail count.
     */
    private void notifySendFailure(Message message){
        Resources resources = BaseApplication.getInstance().getResources();
        MessageVo messageVo = new MessageVo();
        messageVo.type = 11;
        messageVo.content =resources.getString(R.string.mail_send_fail_size,getOutboxCount());
        messageVo.status = 2;
        messageVo.sendTime = message.getSentDate().getTime();
        ServiceManager.getInstance().getConversationManager().refreshMail(messageVo);

        refreshUnreadCount();
    }

    /**
     * Log tag shared by the Log and Logger calls in this class.
     */
    private static final String TAG = "MailManager";

    /**
     * True only when the outbox exists and holds at least one message. Any exception is logged and
     * reported as false, and the folder is closed in every case.
     */
    public boolean hasUnsentMessages(Account account) {
        Folder localFolder = null;
        try {
            localFolder = account.getLocalStore().getLocalFolder(account.getOutboxFolderName());
            if (!localFolder.exists()) {
                return false;
            }
            localFolder.open(Folder.OPEN_MODE_RW);
            if (localFolder.getMessageCount() > 0) {
                return true;
            }
        } catch (Exception e) {
            Logger.error(TAG, "Exception while checking for unsent messages", e);
        } finally {
            closeFolder(localFolder);
        }
        return false;
    }

    /**
     * Reads one stored message by uid with its body loaded. A missing row or an id of 0 throws
     * MessagingException naming the folder and uid. The local folder is closed before returning.
     */
    @Override
    public MailMessage getMessage(Account account,String folderName,String uid)
            throws MessagingException {
        MailMessage message = null;
        Folder2 localFolder = null;

        localFolder = account.getLocalStore().getLocalFolder(folderName);
        localFolder.open(Folder.OPEN_MODE_RW);
        message = localFolder.getMessageByUid(uid);
        if (message == null || message.getId() == 0) {
            throw new MessagingException("Message not found: folder=" + folderName + ", uid=" + uid);
        }

        FetchProfile fp = new FetchProfile();
        fp.add(FetchProfile.Item.BODY);
        localFolder.fetch(Collections.singletonList(message), fp, null);
        localFolder.close();

        return message;
    }

    /**
     * Only queues a MARK_ALL_AS_READ command, whose single argument is the folder name, and
     * replays the queue. The local SEEN flags are set by processMarkAllAsRead during replay, so if
     * replay stops at an earlier command the folder stays unread locally until the queue runs
     * again.
     */
    @Override
    public void markAllRead(Account account ,String folderName)
            throws MessagingException {
        List<String> folderNames = new ArrayList<String> ();
        folderNames.add(folderName);
        LocalStore.PendingCommand command;
        command = new LocalStore.PendingCommand();
        command.name = MARK_ALL_AS_READ_COMMAND;
        command.arguments = folderNames.toArray(EMPTY_UIDS);
        enqueueCommand(account, command);
        processPendingCommandsSilently(account);
    }

    /**
     * Fetches one part of a message from the server, found by the message's own local folder name
     * and uid, and saves it locally through saveAttachment. The method is synchronized on the
     * manager, so only one attachment download runs at a time. Exceptions propagate after both
     * folders are closed.
     */
    @Override
    public synchronized void downloadAttachment(Account account, MailMessage message, Part part,BaseTask task)
            throws MessagingException {

        Folder2 localFolder = null;
        Folder remoteFolder = null;

        try {
            String folder = message.getLocalFolder().getName();
            localFolder = account.getLocalStore().getLocalFolder(folder);
            remoteFolder = account.getRemoteStore().getFolder(folder);
            remoteFolder.open(Folder.OPEN_MODE_RW);
            // Get the remote message and fetch the attachment
            Message remoteMessage = remoteFolder.getMessage(message.getUid());
            remoteFolder.fetchPart(remoteMessage, part, new LoggingRetrievalListener(this));
            localFolder.saveAttachment(message,part);
        } finally {
            closeFolder(localFolder);
            closeFolder(remoteFolder);
        }
    }
    /**
     * Opens and closes the server folder that matches the message's local folder. A
     * MessagingException is printed and not reported, and nothing is returned either way.
     */
    public void verifyFolder(Account account,MailMessage message){
        try{
            String folder = message.getLocalFolder().getName();
            Folder2 localFolder = account.getLocalStore().getLocalFolder(folder);

            Folder remoteFolder = account.getRemoteStore().getFolder(folder);
            remoteFolder.open(Folder.OPEN_MODE_RW);
            remoteFolder.close();

            localFolder.close();

        }catch(MessagingException e){
            e.printStackTrace();
        }
    }

    /**
     * A null account searches every account's inbox through searchAllAccounts and ignores
     * folderName; otherwise the named local folder is searched. Returns null when the search
     * throws MessagingException.
     */
    @Override
    public List listMessages(Account account, String query, int type, String folderName) {

        List listMessages = null;

        try {
            if(account==null){
                listMessages = searchAllAccounts(query,type);
            }else{

                Folder folder = account.getLocalStore().getFolder(folderName);

                listMessages = folder.search(query,type);
            }
        } catch (MessagingException e) {
            e.printStackTrace();
        }
        return listMessages;
    }

    /**
     * Returns null for an empty or null query. Otherwise each account's local inbox is searched
     * with searchForFlagBox and the merged results are sorted newest first. A MessagingException
     * from any account discards everything found so far and returns null.
     */
    public List searchAllAccounts(String query, int type){
        List listMessages = null;
        try {
            if(TextUtils.isEmpty(query)){
                return listMessages;
            }
            listMessages = new ArrayList<MailMessage>();
            List<Account> accounts = getAccounts();
            int count = accounts.size();
            for(int i=0;i<count;i++){
                Folder folder = accounts.get(i).getLocalStore().getFolder(accounts.get(i).getInboxFolderName());
                listMessages.addAll(folder.searchForFlagBox(query,type));
            }
            MailUtils.sortByDateDesc(listMessages);
        } catch (MessagingException e) {
            e.printStackTrace();
            return null;
        }
        return listMessages;
    }
    /**
     * Updates the server first, and a non-zero result code is thrown as MessagingException with
     * the code in its message. The local contact database is updated only after the server call
     * returns 0.
     */
    @Override
    public void modifyUserEmail(long id, String guid) throws MessagingException{
        int code = ContactsClient.getInstance().updateOrgEmail(id,guid);
        if(code!=0) {
            throw new MessagingException("code=" + code);
        }
        DatabaseManager.getInstance().getContactManager().updateOrgEmail(id,guid);
    }

    /**
     * Asks PublicEmailClient for the stored configuration of an email. A result is returned only
     * when the call gives 0 and yields non-empty JSON that Gson can parse, and the boolean holder
     * becomes isUser. Every other case returns null, including a parse failure, which is logged.
     */
    public MailConfigResult fetchMailConfig(String email) {
        StringHolder stringHolder = new StringHolder();
        BooleanHolder booleanHolder = new BooleanHolder();
        int code = PublicEmailClient.getInstance().getValue(email, stringHolder, booleanHolder);
        if (code == 0) {
            if (!TextUtils.isEmpty(stringHolder.getValue())) {
                Gson gson = new Gson();
                try {
                    MailConfig mailConfig = gson.fromJson(stringHolder.getValue(),
                            MailConfig.class);
                    MailConfigResult mailConfigResult = new MailConfigResult();
                    mailConfigResult.setIsUser(booleanHolder.getValue());
                    mailConfigResult.setMailConfig(mailConfig);
                    return mailConfigResult;
                } catch (Exception e) {
                    Logger.error(TAG, e.getMessage(), e);
                }
            }
        }
        return null;
    }

    /**
     * Serializes the configuration with Gson and stores it for the email. A non-zero result code
     * is thrown as MessagingException.
     */
    public void saveMailConfig(String email,MailConfig mailConfig)throws MessagingException{
        Gson gson = new Gson();
        int code = PublicEmailClient.getInstance().setValue(email, gson.toJson(mailConfig));
        if(code!=0) {
            throw new MessagingException("code=" + code);
        }
    }

    /**
     * Folder name meaning no destination. When processMoveOrCopyBulk deletes on the server and the
     * destination equals this text, null is passed to delete instead.
     */
    public static final String NONE_FOLDER_NAME = "-NONE-";
    /**
     * Command names are stored with each PendingCommand and matched by processPendingCommands on
     * replay. Changing one of these texts would stop commands already queued under the old text
     * from being handled.
     */
    private static final String MOVE_OR_COPY_COMMAND = "MessagingController.moveOrCopy";
    private static final String MOVE_OR_COPY_BULK_COMMAND = "MessagingController.moveOrCopyBulk";
    private static final String MOVE_OR_COPY_BULK_NEW_COMMAND = "MessagingController.moveOrCopyBulkNew";
    private static final String EMPTY_TRASH_COMMAND = "MessagingController.emptyTrash";
    private static final String SET_FLAG_BULK_COMMAND = "MessagingController.setFlagBulk";
    private static final String SET_FLAG_COMMAND = "MessagingController.setFlag";
    private static final String APPEND_COMMAND = "MessagingController.append";
    private static final String MARK_ALL_AS_READ_COMMAND = "MessagingController.markAllAsRead";
    private static final String EXPUNGE_COMMAND = "MessagingController.expunge";



    @Override
    public void deleteMessages(List<MailMessage> messagesToDelete) throws MessagingException {

        // Each message's link in the schedule store is removed, and a MailInfoRemovedEvent with the same
        // JSON is posted. The JSON is built from the subject (or the no-subject text), account
        // email, uid and folder name. A set FLAGGED is cleared locally before the server side is
        // queued per folder below.
        for(int i=0;i<messagesToDelete.size();i++){
            MailMessage messageToDelete = messagesToDelete.get(i);
            //同时删除日程中关联的邮件信息
            String subject = messageToDelete.getSubject();
            if (StringUtils.isEmpty(subject)){
                subject = YbApplication.getInstance().getString(R.string.general_no_subject);
            }
            ScheduleAttach attach = new ScheduleAttach(subject,  messageToDelete.getAccount().getEmail(), messageToDelete.getUid(), messageToDelete.getLocalFolder().getName());
            DatabaseManager.getInstance().getScheduleManager().deleteMailInfo(attach.toJson());
            MailInfoRemovedEvent scheduleEvent = new MailInfoRemovedEvent();
            scheduleEvent.mailInfoJson = attach.toJson();
            EventBus.getDefault().post(scheduleEvent);

            if (messageToDelete.isSet(Flag.FLAGGED)) {
                messageToDelete.setFlag(Flag.FLAGGED, false);
            }
        }
        // Messages are grouped by account and by local folder, and FolderMessagesListener receives
        // each group in turn.
        forEachFolderGroup(messagesToDelete, new FolderMessagesListener(this));

    }

    /**
     * Deletes a group of messages from one folder. Inside the deleted folder, messages are flagged
     * DELETED locally and commands clear FLAGGED and set DELETED on the server. Elsewhere the
     * trash folder is created if missing and the messages are moved there locally. The returned
     * old-to-new uid map goes into a move command so the trash copies can take the server uids.
     * Any exception is logged at info level and swallowed; whatever was already applied or queued
     * stays, and both folders are closed.
     */
    void handleFolderMessages(Account account,String folderName, List<? extends Message> messages) {
        Folder localFolder = null;
        Folder trashFolder = null;
        String folder =folderName;
        String[] uids = getUids(messages);

        try {
            Store localStore = account.getLocalStore();
            localFolder = localStore.getFolder(folder);

            Map<String, String> uidMap = null;
            if (folder.equals(account.getDeletedFolderName())) {
                localFolder.setFlags(messages, Collections.singleton(Flag.DELETED), true);
            } else {
                trashFolder = localStore.getFolder(account.getDeletedFolderName());
                if (!trashFolder.exists()) {
                    trashFolder.create(Folder.FolderType.HOLDS_MESSAGES);
                }
                if (trashFolder.exists()) {
                    uidMap = localFolder.moveMessages(messages, trashFolder);
                }
            }

            // FLAGGED is cleared on the server in the source folder, using the uids from before
            // the local move.
            enqueueSetFlagBulk(account, folder, Boolean.toString(false), Flag.FLAGGED.toString(), uids);

            if (folder.equals(account.getDeletedFolderName())) {
                    enqueueSetFlagBulk(account,folder,Boolean.toString(true),Flag.DELETED.toString(),uids);
                    processPendingCommandsSilently(account);
            } else {
                enqueueMoveOrCopyBulkWithMap(account, folder, account.getDeletedFolderName(),
                        false, uids, uidMap);
                processPendingCommandsSilently(account);
            }

        } catch (Exception e) {
            Log.i(TAG, "Failed to delete message because storage is not available - trying again later.");
        } finally {
            closeFolder(localFolder);
            closeFolder(trashFolder);
        }
    }

    private void noop(){
    }

    /**
     * Replays a SET_FLAG_BULK command whose arguments are [folder, "true" or "false", flag name,
     * uid...]. Nothing happens if the server folder is missing, does not support the flag, or
     * cannot be opened read-write. These cases return normally, so the queue drops the command as
     * done. Uids with the local prefix are skipped, and if none remain the call returns without
     * touching the server.
     */
    private void applyFlagCommand(LocalStore.PendingCommand command, Account account) throws MessagingException {
        String folder = command.arguments[0];
        boolean value = Boolean.parseBoolean(command.arguments[1]);
        Flag flag = Flag.valueOf(command.arguments[2]);

        Store remoteStore = account.getRemoteStore();
        Folder remoteFolder = remoteStore.getFolder(folder);
        if ((remoteFolder.exists()) && (remoteFolder.isFlagSupported(flag))) {
            try {
                remoteFolder.open(Folder.OPEN_MODE_RW);
                if (remoteFolder.getMode() != Folder.OPEN_MODE_RW) {
                    return;
                }

                List<Message> messages = new ArrayList<Message>();
                for (int i = 3; i < command.arguments.length; i++) {
                    String uid = command.arguments[i];
                    if (!uid.startsWith("K9LOCAL:")) {
                        messages.add(remoteFolder.getMessage(uid));
                    }
                }

                if (messages.isEmpty()) {
                    return ;
                }

                remoteFolder.setFlags(messages, Collections.singleton(flag),
                        value);
            } finally {
                closeFolder(remoteFolder);
            }
        }
    }


    /**
     * Queues SET_FLAG_BULK in the layout applyFlagCommand reads. For example, uids {"5","7"}
     * clearing FLAGGED in INBOX give ["INBOX", "false", "FLAGGED", "5", "7"].
     */
    private void enqueueSetFlagBulk(Account account, String folder, String newFlag, String name, String[] uids) {
        LocalStore.PendingCommand command = new LocalStore.PendingCommand();
        command.name = SET_FLAG_BULK_COMMAND;
        command.arguments = new String[3 + uids.length];
        command.arguments[0] = folder;
        command.arguments[1] = newFlag;
        command.arguments[2] = name;
        System.arraycopy(uids, 0, command.arguments, 3, uids.length);
        enqueueCommand(account, command);
    }

    /**
     * Without a uid map this falls back to enqueueMoveOrCopyBulk. With one, the arguments are
     * [src, dest, isCopy, "true", keys..., values...]. Keys and values are read from the same map
     * with no change in between, and processMoveOrCopyBulk pairs the key at 4+i with the value at
     * 4+n+i, where n is the map size.
     */
    private void enqueueMoveOrCopyBulkWithMap(Account account, String srcFolder, String destFolder, boolean isCopy,String[] uids, Map<String, String> uidMap) {
        if((uidMap==null||uidMap.isEmpty())){
            enqueueMoveOrCopyBulk(account, srcFolder, destFolder, isCopy, uids);
        }else{
            LocalStore.PendingCommand command = new LocalStore.PendingCommand();
            command.name = MOVE_OR_COPY_BULK_NEW_COMMAND;
            command.arguments = new String[4 + uidMap.keySet().size() + uidMap.values().size()];
            command.arguments[0] = srcFolder;
            command.arguments[1] = destFolder;
            command.arguments[2] = Boolean.toString(isCopy);
            command.arguments[3] = Boolean.toString(true); //newBulk
            System.arraycopy(uidMap.keySet().toArray(), 0, command.arguments, 4, uidMap.keySet().size());
            System.arraycopy(uidMap.values().toArray(), 0, command.arguments, 4 + uidMap.keySet().size(), uidMap.values().size());
            enqueueCommand(account, command);
        }
    }

    /**
     * Old layout: [src, dest, isCopy, "false", uid...]. It uses the same command name as the map
     * variant, and argument 3 tells processMoveOrCopyBulk which layout follows.
     */
    private void enqueueMoveOrCopyBulk(Account account, String srcFolder, String destFolder, boolean isCopy, String[] uids) {
        LocalStore.PendingCommand command = new LocalStore.PendingCommand();
        command.name = MOVE_OR_COPY_BULK_NEW_COMMAND;
        command.arguments = new String[4 + uids.length];
        command.arguments[0] = srcFolder;
        command.arguments[1] = destFolder;
        command.arguments[2] = Boolean.toString(isCopy);
        command.arguments[3] = Boolean.toString(false); //newBulk
        System.arraycopy(uids, 0, command.arguments, 4, uids.length);
        enqueueCommand(account, command);
    }

    /**
     * Returns the uids in list order, one per message, with null for a message that has none.
     */
    private String[] getUids(List<? extends Message> messages) {
        String[] uids = new String[messages.size()];
        for (int i = 0; i < messages.size(); i++) {
            uids[i] = messages.get(i).getUid();
        }

        return uids;
    }

    /**
     * Groups non-null messages by account, then by local folder, using HashMap keys, so grouping
     * relies on the equals and hashCode of Account and Folder2. Group order is unspecified, while
     * each group keeps input order. The handler is called once per account and folder pair.
     */
    private void forEachFolderGroup(List<MailMessage> messageArrayList, FolderMessagesCallback handler){
        Map<Account, Map<Folder2, List<Message>>> groupedMessages = new HashMap<Account, Map<Folder2, List<Message>>>();

        for (MailMessage message : messageArrayList) {
            if(message == null) {
                continue;
            }
            Folder2 messageFolder = message.getLocalFolder();
            Account account = message.getAccount();
            Map<Folder2, List<Message>> groups = groupedMessages.get(account);
            if (groups == null) {
                groups = new HashMap<Folder2, List<Message>>();
                groupedMessages.put(account, groups);
            }

            List<Message> messageList = groups.get(messageFolder);
            if (messageList == null) {
                messageList = new LinkedList<Message>();
                groups.put(messageFolder, messageList);
            }
            messageList.add(message);
        }
        for (Map.Entry<Account, Map<Folder2, List<Message>>> entry : groupedMessages.entrySet()) {
            Account account = entry.getKey();
            Map<Folder2, List<Message>> accountMessages = entry.getValue();
            for (Map.Entry<Folder2, List<Message>> folderEntry : accountMessages.entrySet()) {
                Folder2 folder = folderEntry.getKey();
                List<Message> messages = folderEntry.getValue();
                handler.onFolderMessages(account, folder, messages);
            }
        }
    }

    /**
     * Receives one account and folder group from forEachFolderGroup.
     */
    interface FolderMessagesCallback {
        void onFolderMessages(Account account, Folder folder, List<Message> messages);
    }

    /**
     * Zero-length array passed to toArray so it returns a String[].
     */
    private static final String EMPTY_UIDS[] = new String[0];

    /**
     * Marks one message read at once rather than through the queue. SEEN is set on the stored
     * copy, then on the server if the folder exists, supports SEEN and opens read-write. In those
     * skip cases, and on any MessagingException, only the local change remains and no retry is
     * queued. notifyMessagesChanged runs only after the server update, and nothing happens when
     * the stored copy is already SEEN.
     */
    public void markRead(final Account account,
                                        final MailMessage mailMessage, String folderName)
            throws MessagingException {
        MailMessage localMessage = getLocalMessage(account,mailMessage, folderName);
        if(!localMessage.isSet(Flag.SEEN)){

            Folder remoteFolder = null;
            try {
                localMessage.setFlag(Flag.SEEN, true);
                remoteFolder = account.getRemoteStore().getFolder(folderName);
                if(!remoteFolder.exists()||!remoteFolder.isFlagSupported(Flag.SEEN)){
                    return;
                }
                remoteFolder.open(Folder.OPEN_MODE_RW);
                if (remoteFolder.getMode() != Folder.OPEN_MODE_RW) {
                    return;
                }
                List<Message> messages = new ArrayList<Message>();
                messages.add(localMessage);
                remoteFolder.setFlags(messages, Collections.singleton(Flag.SEEN), true);
                remoteFolder.close();
                notifyMessagesChanged();
            } catch (MessagingException e) {
                return;
            }finally{
                closeFolder(remoteFolder);
            }
        }
    }

    /**
     * Flips the flag on the given message object, queues a SET_FLAG_BULK with the new value for
     * its uid, and replays the queue; if replay fails the command stays queued. Example: an
     * unflagged message becomes FLAGGED locally and queues [folder, "true", "FLAGGED", uid].
     */
    public void toggleFlag(Account account, MailMessage mailMessage,String folderName, Flag flag)
            throws MessagingException {
        if (!mailMessage.isSet(flag)) {
            mailMessage.setFlag(flag, true);
            enqueueSetFlagBulk(account, folderName
                    , Boolean.toString(true), flag.toString(), new String[]{ mailMessage.getUid()});
        } else {
            mailMessage.setFlag(flag, false);
            enqueueSetFlagBulk(account, folderName, Boolean.toString(false),
                    flag.toString(), new String[]{mailMessage.getUid()});
        }
        processPendingCommandsSilently(account);
    }

    /**
     * Looks up the stored copy by the held message's uid without opening the folder. Returns null
     * when the uid is not found or the lookup throws.
     */
    private MailMessage getLocalMessage(Account account, MailMessage heldMessage, String FolderName) {
        MailMessage localMessage = null;
        try {
            localMessage = account.getLocalStore().getLocalFolder(FolderName).getMessageByUid(heldMessage.getUid());
        } catch (MessagingException e) {
            e.printStackTrace();
        }
        return localMessage;
    }

    /**
     * Posts a MailEvent with code 10; markRead calls it after a server flag update.
     */
    final void notifyMessagesChanged() {
        MailEvent mailEvent = new MailEvent(10);
        EventBus.getDefault().post(mailEvent);
    }

    /**
     * Only a stored copy that is SEEN is handed to MarkSeenTask on a new thread. The method
     * returns before that work runs, so callers see no result or error from it.
     */
    public void markUnread(Account account,MailMessage mailMessage,
                                String folderName)
            throws MessagingException {
        MailMessage localMessage = getLocalMessage(account,mailMessage,folderName);
        if(localMessage.isSet(Flag.SEEN)){
            new Thread(new MarkSeenTask(this,localMessage,account,folderName)).start();
        }
    }

    /**
     * Replays a move or copy on the server. In the old layout every argument from index 4 is a
     * source uid; in the map layout the tail holds source uids followed by the matching local
     * uids. Local-prefix uids are skipped. A missing source folder, or one not opened read-write,
     * throws with the permanent flag set, so the queue drops the command. A move into trash
     * becomes a server delete, other moves and copies use moveMessages or copyMessages, and every
     * move expunges the source.
     */
    private void processMoveOrCopyBulk(LocalStore.PendingCommand command,Account account) throws MessagingException {
        Folder2 localDestFolder;
        Folder remoteSrcFolder = null;
        Folder remoteDestFolder = null;
        try {
            String srcFolder = command.arguments[0];
            String destFolder = command.arguments[1];
            String isCopyS = command.arguments[2];
            String newBulk = command.arguments[3];
            boolean newBulkB = false;
            if(newBulk!=null){
                newBulkB = Boolean.parseBoolean(newBulk);
            }
            Store remoteStore = account.getRemoteStore();
            remoteSrcFolder = remoteStore.getFolder(srcFolder);
            localDestFolder = account.getLocalStore().getFolder(destFolder);
            List<Message> messages = new ArrayList<Message>();
            Map<String, String> newUidMap = new HashMap<String, String>();
            if(!newBulkB){
                for(int i=4;i<command.arguments.length;i++){
                    String messageUid = command.arguments[i];
                    if (!messageUid.startsWith(LOCAL_UID_PREFIX)) {
                        messages.add(remoteSrcFolder.getMessage(messageUid));
                    }
                }
            }else{
                // 参数后半部分是与前半部分对应的新 uid
                int offset = (command.arguments.length - 4) / 2;
                for (int i = 4; i < offset + 4; i++) {
                    newUidMap.put(command.arguments[i], command.arguments[i + offset]);
                    String messageUid = command.arguments[i];
                    if (!messageUid.startsWith(LOCAL_UID_PREFIX)) {
                        messages.add(remoteSrcFolder.getMessage(messageUid));
                    }
                }
            }

            boolean isCopy = false;
            if(isCopyS!=null){
                isCopy = Boolean.parseBoolean(isCopyS);
            }

            if (!remoteSrcFolder.exists()) {
                throw new MessagingException("processingPendingMoveOrCopy: remoteFolder " + srcFolder + " does not exist", true);
            }
            remoteSrcFolder.open(Folder.OPEN_MODE_RW);
            if (remoteSrcFolder.getMode() != Folder.OPEN_MODE_RW) {
                throw new MessagingException("processingPendingMoveOrCopy: could not open remoteSrcFolder " + srcFolder + " read/write", true);
            }

            Map<String, String> remoteUidMap = null;

            if (!isCopy && destFolder.equals(account.getTrashFolderName()) ) {
                remoteSrcFolder.delete(messages, NONE_FOLDER_NAME.equals(destFolder) ? null : destFolder);
            }else {
                remoteDestFolder = remoteStore.getFolder(destFolder);

                if (isCopy) {
                    remoteUidMap = remoteSrcFolder.copyMessages(messages, remoteDestFolder);
                } else {
                    remoteUidMap = remoteSrcFolder.moveMessages(messages, remoteDestFolder);
                }
            }
            if (!isCopy) remoteSrcFolder.expunge();

            // The server map goes from source uid to new server uid. Each source uid is translated
            // through newUidMap to the uid the local copy got in the destination, and that copy is
            // renamed to the server uid. Only the map layout fills newUidMap, and the trash delete
            // yields no map, so no uid is rewritten in those cases.
            if(!newUidMap.isEmpty()&&remoteUidMap!=null&&!remoteUidMap.isEmpty()){
                for(Map.Entry<String,String> entry:remoteUidMap.entrySet()){
                    String newOldUid = newUidMap.get(entry.getKey());
                    String newNewUid = entry.getValue();
                    MailMessage localMessage = localDestFolder.getMessageByUid(newOldUid);
                    if (localMessage != null) {
                        localMessage.setUid(newNewUid);
                        localDestFolder.updateMessageUid(localMessage);
                    }
                }
            }
        } finally {
            closeFolder(remoteSrcFolder);
            closeFolder(remoteDestFolder);
        }
    }

    /**
     * Each recipient that is a known contact gets a chat message of type 11 whose payload is the
     * UTF-8 JSON of mailBeanForIm. The shared bean's toAddress is set to that contact's email
     * before each serialization, so every payload names its own recipient. Recipients not found as
     * contacts are skipped, a null or empty list does nothing, and sending is asynchronous.
     */
    public void sendMailNotification(MailBeanForIm mailBeanForIm, List<String> recipientname){
        if(recipientname == null || recipientname.isEmpty()) {
            return;
        }
        String from = AccountManager.getInstance().getName();

        for(String email : recipientname) {
            UserVo userVo = DatabaseManager.getInstance().getContactManager().getUserByMail(email);
            if(userVo != null) {
                SyncMessage syn = new SyncMessage();
                syn.setSeqId(System.currentTimeMillis());
                syn.setType(11);
                syn.setUserName(from);
                mailBeanForIm.toAddress = userVo.email;
                Gson gson = new Gson();
                try {
                    syn.setMessage(gson.toJson(mailBeanForIm).getBytes("UTF-8"));
                    SingleChatSender.getInstance().sendMsgAsync(String.valueOf(userVo.uid), 11, PackBuffer.pack(syn),
                            false, new SendMailProgressCallback(this));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stores a draft locally and queues an APPEND to the server drafts folder. An id other than -1
     * first gives the message the uid of that existing local row, so the append targets the
     * existing draft. The stored copy is marked fully downloaded and SEEN, and the queue is
     * replayed at once. On MessagingException the error is logged and null is returned.
     */
    @Override
    public Message saveDraftMessage(Account account, Message message, long id) {
        Message msg = null;
        try {
            Folder2 localFolder = account.getLocalStore().getLocalFolder(account.getDraftsFolderName());
            localFolder.open(Folder.OPEN_MODE_RW);
            if(id != -1) {
                message.setUid(localFolder.getUidById(id));
            }
            localFolder.appendMessages(Collections.singletonList(message));
            msg = localFolder.getMessageByUid(message.getUid());
            msg.setFlag(Flag.X_DOWNLOADED_FULL, true);
            msg.setFlag(Flag.SEEN, true);
            LocalStore.PendingCommand command = new LocalStore.PendingCommand();
            command.name = APPEND_COMMAND;
            command.arguments = new String[] {localFolder.getName(), msg.getUid()};
            enqueueCommand(account, command);
            processPendingCommandsSilently(account);
        } catch(MessagingException e) {
            Log.e(TAG, "Unable to save message as draft.", e);
        }
        return msg;
    }

    /**
     * Sets or clears a flag on the stored copy only, with no server command queued. A message with
     * an empty or null uid is ignored, and one without a folder is looked up in the outbox. Errors
     * from the local store are printed, not thrown.
     */
    @Override
    public void setFlag(Account account, Message message, Flag flag, boolean set) throws MessagingException {
        if(TextUtils.isEmpty(message.getUid())) {
            return;
        }
        try {
            String folderName = message.getFolder() == null ? account.getOutboxFolderName() : message.getFolder().getName();
            Folder2 localFolder = account.getLocalStore().getLocalFolder(folderName);
            localFolder.open(Folder.OPEN_MODE_RW);
            MailMessage localMessage = localFolder.getMessageByUid(message.getUid());
            if (localMessage != null){
                localMessage.setFlag(flag, set);
            }
            localFolder.close();
        } catch (MessagingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replays an APPEND command whose arguments are [folder, uid]. If the local message is gone,
     * or the server folder cannot be created or opened read-write, the method returns and the
     * queue drops the command as done. Local-prefix uids are never looked up on the server.
     * X_REMOTE_COPY_STARTED is set before each upload. A later replay that finds it set, with no
     * server message for the uid, adopts a server message with the same Message-ID instead of
     * uploading twice.
     */
    private void processAppendCommand(LocalStore.PendingCommand command, Account account) throws MessagingException {
        Folder remoteFolder = null;
        Folder2 localFolder = null;
        try {
            String folder = command.arguments[0];
            String uid = command.arguments[1];
            localFolder = account.getLocalStore().getLocalFolder(folder);
            MailMessage localMessage = localFolder.getMessageByUid(uid);
            if (localMessage == null) {
                return;
            }
            remoteFolder = account.getRemoteStore().getFolder(folder);
            if (!remoteFolder.exists()) {
                if (!remoteFolder.create(Folder.FolderType.HOLDS_MESSAGES)) {
                    return ;
                }
            }
            remoteFolder.open(Folder.OPEN_MODE_RW);
            if (remoteFolder.getMode() != Folder.OPEN_MODE_RW) {
                return;
            }

            Message remoteMessage = null;
            if (!localMessage.getUid().startsWith(LOCAL_UID_PREFIX)) {
                remoteMessage = remoteFolder.getMessage(localMessage.getUid());
            }
            if (remoteMessage == null) {
                if (localMessage.isSet(Flag.X_REMOTE_COPY_STARTED)) {
                    /*
                     * The copy was already started earlier; check if there is a remote
                     * message with the same Message-ID.
                     */
                    Log.w(TAG, "Local message with uid " + localMessage.getUid() +
                            " has flag " + Flag.X_REMOTE_COPY_STARTED + " already set, checking for remote message with " +
                            " same message id");
                    String rUid = remoteFolder.getUidFromMessageId(localMessage);
                    if (rUid != null) {
                        Log.w(TAG, "Local message has flag " + Flag.X_REMOTE_COPY_STARTED + " already set, and there is a remote message with " +
                                " uid " + rUid + ", assuming message was already copied and aborting this copy");

                        localMessage.setUid(rUid);
                        localFolder.updateMessageUid(localMessage);
                        return ;
                    } else {
                        Log.w(TAG, "No remote message with message-id found, proceeding with append");
                    }
                }
                /*
                 * If the message does not exist remotely we just upload it and then
                 * update our local copy with the new uid.
                 */
                FetchProfile fp = new FetchProfile();
                fp.add(FetchProfile.Item.BODY);
                localFolder.fetch(Collections.singletonList(localMessage), fp, null);
                localMessage.setFlag(Flag.X_REMOTE_COPY_STARTED, true);
                remoteFolder.appendMessages(Collections.singletonList(localMessage));
                // updateMessageUid stores whatever uid the message holds after the server append.
                localFolder.updateMessageUid(localMessage);
            } else {
                /*
                 * If the remote message exists we need to determine which copy to keep.
                 * See if the remote message is newer than ours.
                 */
                FetchProfile fp = new FetchProfile();
                fp.add(FetchProfile.Item.ENVELOPE);
                remoteFolder.fetch(Collections.singletonList(remoteMessage), fp, null);
                Date localDate = localMessage.getInternalDate();
                Date remoteDate = remoteMessage.getInternalDate();
                // Example: a local internal date of 10:00 against a remote 10:05 gives compareTo
                // above 0, so the local copy is destroyed. Equal dates or a newer local copy
                // upload the local message and delete the server copy. That delete is skipped when
                // the remote date is null.
                if (remoteDate != null && remoteDate.compareTo(localDate) > 0) {
                    /*
                     * If the remote message is newer than ours we'll just
                     * delete ours and move on.
                     */
                    localMessage.destroy();
                } else{
                    /*
                     * Otherwise we'll upload our message and then delete the remote message.
                     */
                    fp.clear();
                    fp = new FetchProfile();
                    fp.add(FetchProfile.Item.BODY);
                    localFolder.fetch(Collections.singletonList(localMessage), fp, null);
                    localMessage.setFlag(Flag.X_REMOTE_COPY_STARTED, true);
                    remoteFolder.appendMessages(Collections.singletonList(localMessage));
                    localFolder.updateMessageUid(localMessage);
                    if(remoteDate != null) {
                        remoteMessage.setFlag(Flag.DELETED, true);
                        remoteFolder.expunge();
                    }
                }
            }
        } finally {
            closeFolder(remoteFolder);
            closeFolder(localFolder);
        }
    }

    /**
     * Sums, over all accounts, the inbox messages unread since the last check time stored in
     * MailPrefHelper, then pushes the total to the conversation manager. An exception for one
     * account resets the running total to 0, and later accounts still add to it: with A=3, B
     * failing and C=2 the result is 2.
     */
    public int refreshUnreadCount(){
        List<Account> accounts = getAccounts();
        int unreadCount=0;
        for(int i=0;i<accounts.size();i++){
            Account account = accounts.get(i);
            try {
                long receiveMailTime = MailPrefHelper.getLastCheckTime();
                unreadCount+= account.getLocalStore().getLocalFolder(account.getInboxFolderName()).getUnreadCountSince(receiveMailTime);
            } catch (Exception e) {
                e.printStackTrace();
                unreadCount = 0;
            }
        }
        ServiceManager.getInstance().getConversationManager().refreshMailUnReadCount(unreadCount);
        return unreadCount;
    }

    /**
     * Stores the newest inbox date across accounts as the last check time, then runs syncAll. An
     * account with no latest message or no date sets the candidate to now, which older dates from
     * later accounts cannot replace; with no accounts, now is used as well. Example: latest dates
     * of 09:00 for A and 10:00 for B give 10:00.
     */
    public void updateLastCheckTime(){
        List<Account> accounts = getAccounts();
        Date date = null;
        for(int i=0;i<accounts.size();i++){
            Account account = accounts.get(i);
            try {
                MailMessage localMessage = account.getLocalStore().getLocalFolder(account.getInboxFolderName()).getLatestMessage();
                if(localMessage == null || localMessage.getInternalDate() == null) {
                    date = new Date();
                } else {
                    if(date == null) {
                        date = localMessage.getInternalDate();
                    } else if(date.getTime() < localMessage.getInternalDate().getTime()) {
                        date = localMessage.getInternalDate();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(date == null) {
            date = new Date();
        }
        MailPrefHelper.setLastCheckTime(date.getTime());
        syncAll();
    }

    /**
     * Recomputes the unread count, then updates the mail item in the conversation list. With an
     * empty outbox, the newest inbox mail is shown. Otherwise a failure item with the outbox count
     * and the sent date of the first listed outbox message is shown when the newest outbox message
     * is newer than the newest inbox message, or nothing is unread. In the remaining case the
     * newest inbox mail is shown.
     */
    @Override
    public void syncAll(){

        int unreadCount = refreshUnreadCount();

        if(getInstance().getOutboxCount()==0) {
            notifyLatestMail();
        }else{
            List<MailMessage> mailMessages = getLatestMessages();
            List<MailMessage> outboxesMessages = getOutboxMessages();
            long latestInboxeTime = latestInternalTime(mailMessages);
            long outboxesTime = latestInternalTime(outboxesMessages);
            if(outboxesTime > latestInboxeTime || unreadCount == 0) {
                Resources resources = BaseApplication.getInstance().getResources();
                MessageVo messageVo = new MessageVo();
                messageVo.type = 11;
                messageVo.content =resources.getString(R.string.mail_send_fail_size,getOutboxCount());
                messageVo.status = 2;
                messageVo.sendTime = outboxesMessages.get(0).getSentDate().getTime();
                ServiceManager.getInstance().getConversationManager().refreshMail(messageVo);
            }else{
                notifyLatestMail();
            }
        }
    }

    /**
     * Returns the largest internal date in milliseconds, or -1 when the list is null or empty or
     * no message has a date. Null messages are skipped.
     */
    public long latestInternalTime(List<MailMessage> mailMessages){
        long latestTime = -1,temp=-1;
        if(mailMessages==null||mailMessages.size()==0){
            return latestTime;
        }
        for(MailMessage mailMessage:mailMessages){
            if(mailMessage!=null&&mailMessage.getInternalDate()!=null){
                temp = mailMessage.getInternalDate().getTime();
                if(latestTime<temp){
                    latestTime = temp;
                }
            }
        }
        return latestTime;

    }

    /**
     * Shows the newest of the per-account latest inbox messages. It posts the subject or the
     * no-subject text, the sent time, and the first From entry's display name, or its address when
     * the name is empty. Nothing is posted when no account has a message.
     */
    public void notifyLatestMail(){
        List<MailMessage> mailMessages = getLatestMessages();
        if(mailMessages != null && mailMessages.size() > 0) {
            MailUtils.sortByDateDesc(mailMessages);
            MailMessage mailMessage = mailMessages.get(0);
            MessageVo messageVo = new MessageVo();
            messageVo.type = 11;
            messageVo.content = TextUtils.isEmpty(mailMessage.getSubject())?BaseApplication.getInstance().getString(R.string.mail_no_subject):mailMessage.getSubject();
            messageVo.status = 0;
            messageVo.sendTime = mailMessage.getSentDate().getTime();
            String name = mailMessage.getFrom()[0].getPersonal();
            messageVo.name = TextUtils.isEmpty(name)?mailMessage.getFrom()[0].getAddress():name;
            ServiceManager.getInstance().getConversationManager().refreshMail(messageVo);
        }
    }

    /**
     * One latest inbox message per account. Accounts with no message or with a MessagingException
     * are left out, so the list may be shorter than the account list.
     */
    public List<MailMessage> getLatestMessages() {
        List<Account> accounts = getAccounts();
        List<MailMessage> mailMessages = new ArrayList<MailMessage>();
        for(int i=0;i<accounts.size();i++){
            Account account = accounts.get(i);
            try {
                MailMessage latestMsg = account.getLocalStore().getLocalFolder(account.getInboxFolderName()).getLatestMessage();
                if(latestMsg != null) {
                    mailMessages.add(latestMsg);
                }
            } catch (MessagingException e1) {
                e1.printStackTrace();
            }
        }
        return mailMessages;
    }

    /**
     * Persists a command in the account's LocalStore. Any failure is rethrown as RuntimeException,
     * which passes through callers that catch only MessagingException.
     */
    private void enqueueCommand(Account account, LocalStore.PendingCommand command) {
        try {
            LocalStore localStore = account.getLocalStore();
            localStore.addPendingCommand(command);
        } catch (Exception e) {
            throw new RuntimeException("Unable to enqueue pending command", e);
        }
    }

    /**
     * Replays the queue and only logs a MessagingException. Unprocessed commands stay in the
     * LocalStore and run at the next replay, such as the one at the start of loadMessages.
     */
    private void processPendingCommandsSilently(Account account) {
        try {
            processPendingCommands(account);
        } catch (MessagingException me) {
            Log.e(TAG, "processPendingCommands", me);
        }
    }
    /**
     * Runs stored commands in the order the LocalStore returns them. A command that finishes is
     * removed, and one that fails with a permanent MessagingException is logged and removed. A
     * transient MessagingException stops the loop and is rethrown, so that command and the ones
     * after it stay queued in order. Other exception types propagate without removing anything.
     */
    private void processPendingCommands(Account account) throws MessagingException {
        LocalStore localStore = account.getLocalStore();
        List<LocalStore.PendingCommand> commands = localStore.getPendingCommands();
        int progress = 0;
        if (commands.size() == 0) {
            return;
        }
        LocalStore.PendingCommand command = null;
        try {
            for (Iterator<LocalStore.PendingCommand> iterator = commands.iterator(); iterator.hasNext(); progress++) {
                command = iterator.next();
                String[] components = command.name.split("\\.");
                String commandTitle = components[components.length - 1];
                try {
                    if (MOVE_OR_COPY_BULK_COMMAND.equals(command.name)) {
                    } else if (MOVE_OR_COPY_BULK_NEW_COMMAND.equals(command.name)) {
                        processMoveOrCopyBulk(command,account);
                    } else if (MOVE_OR_COPY_COMMAND.equals(command.name)) {
                    } else if (EMPTY_TRASH_COMMAND.equals(command.name)) {
                    } else if (SET_FLAG_BULK_COMMAND.equals(command.name)) {
                        applyFlagCommand(command,account);
                    } else if (SET_FLAG_COMMAND.equals(command.name)) {
                    } else if (APPEND_COMMAND.equals(command.name)) {
                        processAppendCommand(command,account);
                    } else if (MARK_ALL_AS_READ_COMMAND.equals(command.name)) {
                        processMarkAllAsRead(command,account);
                    } else if (EXPUNGE_COMMAND.equals(command.name)) {
                    }

                    localStore.removePendingCommand(command);
                } catch (MessagingException me) {
                    if (me.isPermanentFailure()) {
                        Log.e(TAG, "Failure of command '" + command + "' was permanent, removing command from queue");
                        localStore.removePendingCommand(command);
                    } else {
                        throw me;
                    }
                }
            }
        } catch (MessagingException me) {
            Log.e(TAG, "Could not process command '" + command + "'", me);
            throw me;
        }
    }

    /**
     * Replays MARK_ALL_AS_READ for the folder in arguments[0]. Every local message lacking SEEN
     * gets it, then SEEN is set on the whole server folder when it exists and supports the flag. A
     * folder that cannot be opened read-write returns with only the local change, and an
     * UnsupportedOperationException is logged. Both cases count as success, so the command leaves
     * the queue.
     */
    private void processMarkAllAsRead(LocalStore.PendingCommand command, Account account)
            throws MessagingException {
        String folder = command.arguments[0];
        Folder2 localStoreFolder = null;
        Folder remoteFolder = null;
        try {
            LocalStore localStore = account.getLocalStore();
            localStoreFolder = localStore.getFolder(folder);
            localStoreFolder.open(Folder.OPEN_MODE_RW);
            List<? extends Message> messages = localStoreFolder.getAllMessages(null, false);

            for (Message message : messages) {
                if (!message.isSet(Flag.SEEN)) {
                    message.setFlag(Flag.SEEN, true);

                }
            }

            remoteFolder = account.getRemoteStore().getFolder(folder);
            if (remoteFolder.exists() && remoteFolder.isFlagSupported(Flag.SEEN)) {
                remoteFolder.open(Folder.OPEN_MODE_RW);
                if (remoteFolder.getMode() != Folder.OPEN_MODE_RW) {
                    return;
                }
                remoteFolder.setFlags(Collections.singleton(Flag.SEEN), true);
                remoteFolder.close();
            }
        } catch (UnsupportedOperationException uoe) {
            Log.w(TAG, "Could not mark all server-side as read because store doesn't support operation", uoe);
        } finally {
            closeFolder(localStoreFolder);
            closeFolder(remoteFolder);
        }
    }

    /**
     * Orders messages by numeric uid, highest first; processSyncedMessages uses it to sort
     * unsynced messages before their structures are fetched. It is a raw Comparator, so compare
     * casts both objects to Message.
     */
    public static class UidComparator implements Serializable,Comparator{

        @Override
        public int compare(Object message1, Object message2) {
            return compareByUid((Message)message1, (Message)message2);
        }

        // 按数字 uid 倒序
        public int compareByUid(Message message1, Message message2) {
            // Null messages or uids, and uids that do not parse as int, compare as equal. Example:
            // uids "10" and "7" give uid1 > uid2, so -1 is returned and "10" comes first.
            if(message1 == null || message2 == null || message1.getUid() == null || message2.getUid() == null) {
                return 0;
            }
            try {
                int uid1 = Integer.parseInt(message1.getUid());
                int uid2 = Integer.parseInt(message2.getUid());

                if(uid1 == uid2)
                    return 0;
                else
                    return uid1 < uid2 ? 1 : -1;
            } catch (NumberFormatException e) {
                return 0;
            }
        }

    }

    /**
     * Callback for loadMessages, which reports the server's message count for the folder once the
     * remote folder is open.
     */
    public interface MailManagerListener{
        public void onMessageCount(int count);
    }


}

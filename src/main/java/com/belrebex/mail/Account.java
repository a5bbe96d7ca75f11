/*
 * Describes one mail account as the StoreConfig that the K-9 mail classes read, holding the store
 * and transport URIs, folder names, compression flags and signature. A random UUID made at
 * construction identifies the account. LocalStore.getInstance and delDBFile use it, and delDBFile
 * uses it as the database file name. getRemoteStore passes this object to RemoteStore, and isImap
 * infers the protocol from the store URI. Several StoreConfig answers are hardcoded rather than
 * stored.
 */
package com.belrebex.mail;

import android.content.Context;

import com.belnevio.freeza.BaseApplication;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.NetworkType;
import com.fsck.k9.mail.Store;
import com.fsck.k9.mail.store.RemoteStore;
import com.fsck.k9.mail.store.StoreConfig;
import com.belrebex.mail.store.LocalStore;
import com.belrebex.mail.manager.MailSettingsStore;
import com.belrebex.mail.vo.MailConfig;
import com.belrebex.qoffice.YbApplication;
import com.belrebex.uban.R;

import java.io.File;
import java.io.Serializable;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Account implements StoreConfig, Serializable {

	public static final String OutboxFolderName = "Outbox";
	public static final int DEFAULT_VISIBLE_LIMIT = 20;
	private String email;
	private boolean isDefault;

	private boolean subscribedFoldersOnly;

	private String mTransportUri;
	private String mStoreUri;
    private String mSentFolderName;

	private String mDraftsFolderName;

	private String mTrashFolderName;
	private String mSpamFolderName;
	private String mArchiveFolderName;
	private String mOutboxFolderName;
	private String mDeletedFolderName;

	private String mAutoExpandFolderName;
	private String mInboxFolderName;


	private String mUuid;

	/**
	 * The number of messages currently shown, starting at DEFAULT_VISIBLE_LIMIT, which is 20.
	 */
	private int currentSize = DEFAULT_VISIBLE_LIMIT; // 当前的邮件展示数量

	/**
	 * No setter exists, so this stays 32768.
	 */
	private int maximumAutoDownloadMessageSize = 32768;

	private String mSignature = null;

	public MailConfig config = null;

	/**
	 * A concurrent map, so reads and writes stay consistent even outside the synchronized
	 * accessors.
	 */
	private final Map<NetworkType, Boolean> compressionMap = new ConcurrentHashMap<NetworkType, Boolean>();

	/**
	 * pop3 is checked first, so a URI containing both words counts as not IMAP, and a URI with
	 * neither also gives false. The store URI must be set before this is called, because
	 * toLowerCase is called on it.
	 */
	public boolean isImap() {
		String lowerUri = getStoreUri().toLowerCase();
		if(lowerUri.contains("pop3")){
			return false;
		}
		else if(lowerUri.contains("imap")){
			return true;
		}
		else{
			return false;
		}
	}
    
	public Account() {
		mUuid = UUID.randomUUID().toString();
		// Construction needs the BaseApplication instance to be available, because the default
		// signature is loaded from the mail_from string resource.
		mSignature = BaseApplication.getInstance().getResources().getString(R.string.mail_from);
	}

	@Override
	public synchronized String getStoreUri() {
		return mStoreUri;
	}

	@Override
	public synchronized String getTransportUri() {
		return mTransportUri;
	}

	 public synchronized void setStoreUri(String storeUri) {
		this.mStoreUri = storeUri;
	}

	public synchronized void setTransportUri(String transportUri) {
		this.mTransportUri = transportUri;
	}
    
	@Override
	public synchronized boolean subscribedFoldersOnly() {
		return subscribedFoldersOnly;
	}

	public synchronized void setSubscribedFoldersOnly(boolean subscribedFoldersOnly) {
		this.subscribedFoldersOnly = subscribedFoldersOnly;
	}

	public synchronized void setCompression(NetworkType networkType, boolean useCompression) {
		compressionMap.put(networkType, useCompression);
	}

	/**
	 * A network type with no stored setting defaults to using compression.
	 */
	@Override
	public synchronized boolean useCompression(NetworkType type) {
		Boolean useCompression = compressionMap.get(type);
		if (useCompression == null) {
			return true;
		} else {
			return useCompression;
		}
	}

	/**
	 * Always returns "INBOX" and ignores any name passed to setInboxFolderName.
	 */
	@Override
	public String getInboxFolderName() {
		return "INBOX";
	}
	@Override
	public void setInboxFolderName(String name) {
		this.mInboxFolderName = name;
	}

	@Override
	public String getOutboxFolderName() {
		return OutboxFolderName;
	}
	
	@Override
	public String getDraftsFolderName() {
		return mDraftsFolderName;
	}

	@Override
	public void setArchiveFolderName(String mArchiveFolderName) {
		this.mArchiveFolderName = mArchiveFolderName;
	}

	public String getArchiveFolderName() {
		return mArchiveFolderName;
	}

	@Override
	public void setDraftsFolderName(String mDraftsFolderName) {
		this.mDraftsFolderName = mDraftsFolderName;
	}

	@Override
	public void setTrashFolderName(String mTrashFolderName) {
		this.mTrashFolderName = mTrashFolderName;
	}

	public String getTrashFolderName() {
		return mTrashFolderName;
	}

	@Override
	public void setSpamFolderName(String mSpamFolderName) {
		this.mSpamFolderName = mSpamFolderName;
	}

	public String getSpamFolderName() {
		return mSpamFolderName;
	}
	
	@Override
	public void setSentFolderName(String name) {
		this.mSentFolderName = name;
	}
	
	public String getSentFolderName() {
		return mSentFolderName;
	}

	@Override
	public void setAutoExpandFolderName(String mAutoExpandFolderName) {
		this.mAutoExpandFolderName = mAutoExpandFolderName;
	}

	@Override
	public int getMaximumAutoDownloadMessageSize() {
		return maximumAutoDownloadMessageSize;
	}

	/**
	 * Remote search, push-poll on connect, display count and idle refresh are fixed at off or zero
	 * for every account.
	 */
	@Override
	public boolean allowRemoteSearch() {
		return false;
	}
	@Override
	public boolean isRemoteSearchFullText() {
		return false;
	}

	@Override
	public boolean isPushPollOnConnect() {
		return false;
	}

	@Override
	public int getDisplayCount() {
		return 0;
	}

	@Override
	public int getIdleRefreshMinutes() {
		return 0;
	}

	public Store getRemoteStore() throws MessagingException {
		return RemoteStore.getInstance(YbApplication.getInstance(), this);
	}

	public String getUuid() {
		return mUuid;
	}

	public void setUuid(String mUuid) {
		this.mUuid = mUuid;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean aDefault) {
		isDefault = aDefault;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public LocalStore getLocalStore() throws MessagingException {
		return LocalStore.getInstance(this);
	}

	public String getDeletedFolderName() {
		return mDeletedFolderName;
	}

	public void setDeletedFolderName(String mDeletedFolderName) {
		this.mDeletedFolderName = mDeletedFolderName;
	}

	public int getCurrentSize() {
		return currentSize;
	}

	public void setCurrentSize(int currentSize) {
		this.currentSize = currentSize;
	}

	/**
	 * The inbox is matched case-insensitively and the other folders exactly. A null folder gives
	 * false, and a folder name that was never set matches nothing.
	 */
	public boolean isSpecialFolder(String folder) {
		return folder != null && (folder.equalsIgnoreCase(getInboxFolderName())
				|| folder.equals(getTrashFolderName())
				|| folder.equals(getDraftsFolderName())
				|| folder.equals(getArchiveFolderName())
				|| folder.equals(getSpamFolderName())
				|| folder.equals(getOutboxFolderName())
				|| folder.equals(getSentFolderName()));
	}

	// when allowShared is set, the signature shared by all accounts takes precedence if enabled
	public String getSignature(boolean allowShared) {
		// For example, with allowShared true and the shared signature turned on, the all-accounts
		// signature replaces this account's own signature.
		if (!allowShared) {
			return mSignature;
		} else if (MailSettingsStore.isSignatureForAll()) {
			return MailSettingsStore.getAllAccountSignature();
		} else {
			return mSignature;
		}
	}

	public void setSignature(String signature) {
		this.mSignature = signature;
	}

	/**
	 * 删除本地数据库中该账号的数据
	 */
	public void delDBFile(Context context) {
		// Removes the database file named after the account UUID and its SQLite "-journal" file
		// beside it. The delete results are ignored, and any exception is printed and swallowed.
		try {
			String accountUuid = getUuid();
			File dbFile = context.getDatabasePath(accountUuid);
			if (dbFile != null && dbFile.exists()) {
				dbFile.delete();
				File journal = new File(dbFile.getAbsolutePath() + "-journal");
				if (journal != null && journal.exists()) {
					journal.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

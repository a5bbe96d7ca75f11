/*
 * Hands out the app's service managers from one shared instance: each getter creates its manager
 * on first use and returns the same object afterwards. init opens the per-user state
 * (conversations, account, caches, frequent contacts) for a user id. recycle closes the database,
 * runtime and caches, cleans up the managers that hold state, and drops most references, so later
 * getter calls build fresh managers. Callers therefore call init after login and recycle when the
 * session ends.
 */
package com.belrebex.framework.service;

import com.belnevio.freeza.AppRuntime;
import com.belrebex.framework.cache.CacheManager;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.MailAttachmentDownLoad.AttachmentDownloadManager;
import com.belrebex.framework.service.appcenter.AppCenterManager;
import com.belrebex.framework.service.call.OpenPhoneManager;
import com.belrebex.framework.service.clouddisk.ICloudDiskManager;
import com.belrebex.framework.service.clouddisk.impl.CloudDiskManager;
import com.belrebex.framework.service.contacts.IContactManager;
import com.belrebex.framework.service.contacts.IFrequentContactsManager;
import com.belrebex.framework.service.contacts.IGroupManager;
import com.belrebex.framework.service.contacts.IPublicServiceManager;
import com.belrebex.framework.service.contacts.ISearchManager;
import com.belrebex.framework.service.contacts.impl.ContactManager;
import com.belrebex.framework.service.contacts.impl.FrequentContactsManager;
import com.belrebex.framework.service.contacts.impl.GroupManager;
import com.belrebex.framework.service.contacts.impl.PublicServiceManager;
import com.belrebex.framework.service.contacts.impl.SearchManager;
import com.belrebex.framework.service.envelope.IRedEnvelopeManager;
import com.belrebex.framework.service.envelope.impl.RedEnvelopeManager;
import com.belrebex.framework.service.file.IFileManager;
import com.belrebex.framework.service.file.impl.FileManager;
import com.belrebex.framework.service.flowenvelope.IBonusManager;
import com.belrebex.framework.service.friend.FriendManager;
import com.belrebex.framework.service.friend.impl.FriendManagerImpl;
import com.belrebex.framework.service.im.IConversationManager;
import com.belrebex.framework.service.im.impl.ConversationManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.service.login.ILoginManager;
import com.belrebex.framework.service.login.impl.LoginManager;
import com.belrebex.framework.service.pedometer.PedometerManager;
import com.belrebex.framework.service.pedometer.PedometerManagerImpl;
import com.belrebex.framework.service.phonecontacts.IPhoneContactsManager;
import com.belrebex.framework.service.phonecontacts.impl.PhoneContactsManager;
import com.belrebex.framework.service.rolodex.IRolodexManager;
import com.belrebex.framework.service.rolodex.IRolodexSearchManager;
import com.belrebex.framework.service.rolodex.impl.RolodexManger;
import com.belrebex.framework.service.rolodex.impl.RolodexSearchManager;
import com.belrebex.framework.service.schedule.IScheduleManager;
import com.belrebex.framework.service.schedule.impl.ScheduleManager;
import com.belrebex.framework.service.umeet.IPhoneRecordManager;
import com.belrebex.framework.service.umeet.IUmeetManager;
import com.belrebex.framework.service.umeet.impl.PhoneRecordManager;
import com.belrebex.framework.service.umeet.impl.UmeetManager;
import com.belrebex.framework.service.upgrade.UpgradeManager;
import com.belrebex.framework.service.vote.IVoteManager;
import com.belrebex.framework.service.vote.impl.VoteManager;
import com.belrebex.framework.service.youban.IAnnounceManager;
import com.belrebex.framework.service.youban.INoteManager;
import com.belrebex.framework.service.youban.impl.AnnounceManager;
import com.belrebex.framework.service.youban.impl.NoteManager;
import com.belrebex.mail.manager.MailManager;

public class ServiceManager {
	/**
	 * Set on the first getInstance call and never cleared, so the instance outlives recycle and
	 * only its manager fields are reset.
	 */
	private static ServiceManager sInstance;
	
	private IFileManager mFileManager;
	private ICloudDiskManager mDiskManager;	
	private IRolodexManager mRolodexManager;
	private IRolodexSearchManager mRolodexSearchManager;
	private ILoginManager mLoginManager;
	private IConversationManager mConversationManager;

	private IContactManager mContactManager;

	private INoteManager mNoteManager;

	private IAnnounceManager mAnnounceManager;

	private IScheduleManager mScheduleManager;
	private IGroupManager mGroupManager;
	private ISearchManager mSearchManager;
	private IPublicServiceManager mPublicManager;
	private UpgradeManager mUpgradeManager;
	private AppCenterManager appCenterManager;
	private AttachmentDownloadManager attachmentDownloadManager;
	private IPhoneContactsManager phoneContactsManager;
	private IVoteManager voteManager;

	private IRedEnvelopeManager redEnvelopeManager;
	private IBonusManager BonusManager;
	private OpenPhoneManager openPhoneManager;
	private IUmeetManager iUmeetManager;
	private IPhoneRecordManager mPhoneRecordManager;
	private PedometerManager pedometerManager;
	
	private FriendManager friendManager;
	private IFrequentContactsManager frequentContactsManager;
	
	/**
	 * Private, so getInstance is the only place an instance is made.
	 */
	private ServiceManager() {

	}
	
	/**
	 * Builds the concrete FriendManagerImpl on first call; later calls return the same object
	 * until recycle clears the field.
	 */
	public FriendManager getFriendManager() {
		if (friendManager == null) {
			friendManager = new FriendManagerImpl();
		}

		return friendManager;
	}
	
	/**
	 * Not reset by recycle, so the first VoteManager built is kept for the life of the process.
	 */
	public IVoteManager getVoteManager() {
		if (voteManager == null) {
			voteManager = new VoteManager();
		}

		return voteManager;
	}
	
	/**
	 * Like the vote manager, this instance is not cleared in recycle and survives across sessions.
	 */
	public IRedEnvelopeManager getRedEnvelopeManager() {
		if (redEnvelopeManager == null) {
			redEnvelopeManager = new RedEnvelopeManager();
		}

		return redEnvelopeManager;
	}
	
	public IBonusManager getBonusManager(){
		if (BonusManager == null) {
			// The implementation is named by its full package path because only its interface is
			// imported. The field is not cleared in recycle.
			BonusManager = new com.belrebex.framework.service.flowenvelope.impl.BonusManager();
		}

		return BonusManager;
	}

	/**
	 * The check and assignment are not synchronized; the first caller creates the instance and
	 * every later call returns it.
	 */
	public static ServiceManager getInstance() {
		if (sInstance == null) {
			sInstance = new ServiceManager();
		}

		return sInstance;

	}
	
	public ICloudDiskManager getCloudDiskManager() {	
		if (mDiskManager == null) {
			mDiskManager = new CloudDiskManager();
		}
		return mDiskManager;
	}
	
	public IRolodexManager getRolodexManager() {	
		if (mRolodexManager == null) {
			mRolodexManager = new RolodexManger();
		}
		return mRolodexManager;
	}
	
	public IConversationManager getConversationManager() {
		if (mConversationManager == null) {
			mConversationManager = new ConversationManager();
		}

		return mConversationManager;
	}
	
	public ILoginManager getLoginManager() {
		if (mLoginManager == null) {
			mLoginManager = new LoginManager();
		}

		return mLoginManager;
	}

	public IContactManager getContactManager() {

		if (mContactManager == null) {
			mContactManager = new ContactManager();
		}

		return mContactManager;
	}



	public INoteManager getNoteManager() {

		if (mNoteManager == null) {
			mNoteManager = new NoteManager();
		}

		return mNoteManager;
	}

	public IAnnounceManager getAnnounceManager() {
		if (mAnnounceManager == null) {
			mAnnounceManager = new AnnounceManager();
		}
		return mAnnounceManager;
	}

	public IScheduleManager getScheduleManager() {
		if (mScheduleManager == null) {
			mScheduleManager = new ScheduleManager();
		}
		return mScheduleManager;
	}
	
	public IFileManager getFileManager() {
		if (mFileManager == null) {
			mFileManager = new FileManager();
		}

		return mFileManager;
	}
	
	public IGroupManager getGroupManager() {
		if (mGroupManager == null) {
			mGroupManager = new GroupManager();
		}
		return mGroupManager;
	}

	public ISearchManager getSearchManager() {
		if (mSearchManager == null) {
			mSearchManager = new SearchManager();
		}

		return mSearchManager;
	}

	public IRolodexSearchManager getRolodexSearchManager() {
		if (mRolodexSearchManager == null) {
			mRolodexSearchManager = new RolodexSearchManager();
		}

		return mRolodexSearchManager;
	}
	
	/**
	 * Returns the PublicServiceManager behind the lowercase-named getter; it is nulled in recycle
	 * without any cleanup call.
	 */
	public IPublicServiceManager getpublicManager() {
		if (mPublicManager == null) {
			mPublicManager = new PublicServiceManager();
		}

		return mPublicManager;
	}

	public UpgradeManager getUpgradeManager() {
		if (mUpgradeManager == null) {
			mUpgradeManager = new UpgradeManager();
		}
		return mUpgradeManager;
	}
	
	public AppCenterManager getAppCenterManager() {
		if (appCenterManager == null) {
			appCenterManager = new AppCenterManager();
		}
		return appCenterManager;
	}
	
	/**
	 * Also called from init and recycle, so it may create the manager before any other caller asks
	 * for it.
	 */
	public IFrequentContactsManager getFrequentContactsManager() {
		if (frequentContactsManager == null) {
			frequentContactsManager = new FrequentContactsManager();
		}
		return frequentContactsManager;
	}
	
	public OpenPhoneManager getOpenPhoneManager() {
		if (openPhoneManager == null) {
			openPhoneManager = new OpenPhoneManager();
		}
		return openPhoneManager;
	}
	
	public IUmeetManager getUmeetManager() {
		if (iUmeetManager == null) {
			iUmeetManager = new UmeetManager();
		}
		return iUmeetManager;
	}
	
	public IPhoneRecordManager getPhoneRecordManager() {
		if (mPhoneRecordManager == null) {
			mPhoneRecordManager = new PhoneRecordManager();
		}
		return mPhoneRecordManager;
	}
	
	public PedometerManager getPedometerManager() {
		if (pedometerManager == null) {
			pedometerManager = new PedometerManagerImpl();
		}
		return pedometerManager;
	}
	
	public IPhoneContactsManager getPhoneContactsManager() {
		if (phoneContactsManager == null) {
			phoneContactsManager = new PhoneContactsManager();
		}
		return phoneContactsManager;
	}
	
	public AttachmentDownloadManager getAttachmentDownloadManager() {
		if (attachmentDownloadManager == null) {
			attachmentDownloadManager = new AttachmentDownloadManager();
		}
		return attachmentDownloadManager;
	}
	
	/**
	 * Order matters: the conversation manager is set up first, then the account, then the caches
	 * for aUid, then frequent contacts. The cast is needed because init exists on the concrete
	 * ConversationManager, which is the only type the getter assigns.
	 */
	public void init(String aUid) {
		((ConversationManager) getConversationManager()).init();
		// AccountManager is a separate singleton; it is initialised here but not released in
		// recycle.
		AccountManager.getInstance().init();
		// Caches are opened per user id, so they must be opened before managers that read cached
		// data.
		CacheManager.instance.openAll(aUid);
		getFrequentContactsManager().init();
	}
	
	/**
	 * The database, runtime and caches are shut first, then each stateful manager is cleaned up
	 * and its reference dropped. After this, any getter builds a new manager on its next call.
	 */
	public void recycle() {
		DatabaseManager.getInstance().recycle();
		AppRuntime.getInstance().release();
		// flushAll writes cached data out; the matching openAll with a user id happens in init.
		CacheManager.instance.flushAll();
		
		// getFrequentContactsManager creates a manager if none exists, so there is always one to
		// recycle here; the block further down recycles the same object again before clearing the
		// field.
		getInstance().getFrequentContactsManager().recycle();
		
		if(mContactManager != null) {
			// The contact manager uses recycle while the conversation and group managers use
			// clear, so each kind keeps its own cleanup method.
			mContactManager.recycle();
			mContactManager = null;
		}
		if (mConversationManager != null) {
			mConversationManager.clear();
			mConversationManager = null;
		}
		
		if(mGroupManager != null){
			mGroupManager.clear();
			mGroupManager = null;
		}
		if(mNoteManager != null){
			((NoteManager)mNoteManager).clear();
			mNoteManager = null;
		}
		
		if (mAnnounceManager != null) {
			((AnnounceManager)mAnnounceManager).clear();
			mAnnounceManager = null;
		}
		
		if (appCenterManager != null) {
			appCenterManager.recycle();
			appCenterManager = null;
		}
		
		if (frequentContactsManager != null) {
			frequentContactsManager.recycle();
			frequentContactsManager = null;
		}
		
		if (attachmentDownloadManager != null) {
			attachmentDownloadManager.recycle();
			attachmentDownloadManager = null;
		}
		
		// Managers from here on are dropped without a cleanup call; a few (note, announce, app
		// center) were already nulled above.
		mLoginManager = null;
		mDiskManager=null;
		mNoteManager = null;
		mAnnounceManager = null;
		mScheduleManager = null;
		mFileManager = null;
		mSearchManager = null;
		mPublicManager = null;
		mUpgradeManager = null;
		appCenterManager = null;
		openPhoneManager = null;
		iUmeetManager = null;
		mPhoneRecordManager = null;
		pedometerManager = null;
		mRolodexManager = null;
		mRolodexSearchManager=null;
		phoneContactsManager = null;
		
		if (friendManager != null) {
			// The friend manager is recycled last among the managers, after all the other
			// references are dropped.
			friendManager.recycle();
			friendManager = null;
		}
		// Mail state is reset through a static call rather than a field held here.
		MailManager.reset();
	}
}

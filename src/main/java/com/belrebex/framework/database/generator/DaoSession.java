/*
 * Builds and holds one data-access object per entity table for a single open SQLiteDatabase, with
 * every table sharing that database and the same identity-scope setting. The constructor runs in
 * three fixed stages. First, for each of the 31 tables it copies the shared DaoConfig from the map
 * and gives the copy an identity scope. Then it builds the DAO over that copy with this session as
 * owner. Last, it registers the DAO under its entity class with the greenDAO base session. clear
 * empties every per-table identity cache without touching stored rows, and the getters hand out
 * the DAOs made once in the constructor.
 */
package com.belrebex.framework.database.generator;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Extends AbstractDaoSession, whose registerDao map lets session-wide calls that take only an
 * entity object or class find the matching DAO held below.
 */
public class DaoSession extends AbstractDaoSession {

	/**
	 * Per-session DaoConfig copies, one per DAO. Each carries the identity scope set up in the
	 * constructor and is kept as a field so clear can reach that scope later. Each DAO field below
	 * is built from the config of the same name.
	 */
	private final DaoConfig cloudDiskDaoConfig;
	private final DaoConfig diskShareDaoConfig;
	private final DaoConfig diskOrgShareDaoConfig;
	private final DaoConfig organizationDaoConfig;
	private final DaoConfig departmentDaoConfig;
	private final DaoConfig userDaoConfig;
	private final DaoConfig conversationDaoConfig;
	private final DaoConfig groupMemberDaoConfig;
	private final DaoConfig singleMessageDaoConfig;
	private final DaoConfig groupMessageDaoConfig;
	private final DaoConfig scheduleDaoConfig;
	private final DaoConfig groupDaoConfig;
	private final DaoConfig singleDaoConfig;
	private final DaoConfig noteDaoConfig;
	private final DaoConfig announcementListDaoConfig;
	private final DaoConfig addressBookDaoConfig;
	private final DaoConfig publicServiceDaoConfig;
	private final DaoConfig diskRecordDaoConfig;
	private final DaoConfig phoneRecordDaoConfig;
	private final DaoConfig rolodexInfoDaoConfig;
	private final DaoConfig bCradInfoDaoConfig;
	private final DaoConfig stepsDaoConfig;
	private final DaoConfig voteDaoConfig;
	private final DaoConfig appCenterDaoConfig;
	private final DaoConfig frequentDaoConfig;
	private final DaoConfig recentMailContactDaoConfig;
	private final DaoConfig cloudContactDaoConfig;
	private final DaoConfig approveInfoDaoConfig;
	private final DaoConfig friendEntityDaoConfig;
	private final DaoConfig friendReqEntityDaoConfig;
	private final DaoConfig contactMatchedDaoConfig;

	/**
	 * DAO instances, final and created exactly once per session. Each is bound to its own config
	 * copy above and to this session, so all of them share one database and one scope type.
	 */
	private final CloudDiskDao cloudDiskDao;
	private final DiskShareDao diskShareDao;
	private final DiskOrgShareDao diskOrgShareDao;
	private final OrganizationDao organizationDao;
	private final DepartmentDao departmentDao;
	private final UserDao userDao;
	private final ConversationDao conversationDao;
	private final GroupMemberDao groupMemberDao;
	private final SingleMessageDao singleMessageDao;
	private final GroupMessageDao groupMessageDao;
	private final ScheduleDao scheduleDao;
	private final GroupDao groupDao;
	private final SingleDao singleDao;
	private final NoteDao noteDao;
	private final AnnouncementListDao announcementListDao;
	private final AddressBookDao addressBookDao;
	private final PublicServiceDao publicServiceDao;
	private final DiskRecordDao diskRecordDao;
	private final PhoneRecordDao phoneRecordDao;
	private final RolodexInfoDao rolodexInfoDao;
	private final BCradInfoDao bCradInfoDao;
	private final StepsDao stepsDao;
	private final VoteDao voteDao;
	private final AppCenterDao appCenterDao;
	private final FrequentDao frequentDao;
	private final RecentMailContactDao recentMailContactDao;
	private final CloudContactDao cloudContactDao;
	private final ApproveInfoDao approveInfoDao;
	private final FriendEntityDao friendEntityDao;
	private final FriendReqEntityDao friendReqEntityDao;
	private final ContactMatchedDao contactMatchedDao;

	/**
	 * daoConfigMap must hold an entry for every DAO class used below, keyed by the DAO class. A
	 * missing key makes get return null, and the clone right after it throws NullPointerException
	 * before the constructor finishes. type is passed unchanged to every config's
	 * initIdentityScope, so all tables in one session use the same kind of identity scope.
	 */
	public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		// Hands the database to the base session first, since it must be in place before any DAO
		// is built or registered against this session.
		super(db);

		// clone gives this session its own DaoConfig object, so initIdentityScope acts on the copy
		// rather than on the map's shared entry. The scope has to be set up before the DAO is
		// constructed from the config. The same clone-then-scope pair repeats for every table
		// below.
		cloudDiskDaoConfig = daoConfigMap.get(CloudDiskDao.class).clone();
		cloudDiskDaoConfig.initIdentityScope(type);

        diskShareDaoConfig = daoConfigMap.get(DiskShareDao.class).clone();
        diskShareDaoConfig.initIdentityScope(type);

        diskOrgShareDaoConfig = daoConfigMap.get(DiskOrgShareDao.class).clone();
        diskOrgShareDaoConfig.initIdentityScope(type);

		organizationDaoConfig = daoConfigMap.get(OrganizationDao.class).clone();
		organizationDaoConfig.initIdentityScope(type);

		departmentDaoConfig = daoConfigMap.get(DepartmentDao.class).clone();
		departmentDaoConfig.initIdentityScope(type);

		userDaoConfig = daoConfigMap.get(UserDao.class).clone();
		userDaoConfig.initIdentityScope(type);

		conversationDaoConfig = daoConfigMap.get(ConversationDao.class).clone();
		conversationDaoConfig.initIdentityScope(type);

		groupMemberDaoConfig = daoConfigMap.get(GroupMemberDao.class).clone();
		groupMemberDaoConfig.initIdentityScope(type);

		singleMessageDaoConfig = daoConfigMap.get(SingleMessageDao.class).clone();
		singleMessageDaoConfig.initIdentityScope(type);

		groupMessageDaoConfig = daoConfigMap.get(GroupMessageDao.class).clone();
		groupMessageDaoConfig.initIdentityScope(type);

		scheduleDaoConfig = daoConfigMap.get(ScheduleDao.class).clone();
		scheduleDaoConfig.initIdentityScope(type);

		groupDaoConfig = daoConfigMap.get(GroupDao.class).clone();
		groupDaoConfig.initIdentityScope(type);

		singleDaoConfig = daoConfigMap.get(SingleDao.class).clone();
		singleDaoConfig.initIdentityScope(type);

		noteDaoConfig = daoConfigMap.get(NoteDao.class).clone();
		noteDaoConfig.initIdentityScope(type);

		announcementListDaoConfig = daoConfigMap.get(AnnouncementListDao.class).clone();
		announcementListDaoConfig.initIdentityScope(type);

		addressBookDaoConfig = daoConfigMap.get(AddressBookDao.class).clone();
		addressBookDaoConfig.initIdentityScope(type);

		publicServiceDaoConfig = daoConfigMap.get(PublicServiceDao.class).clone();
		publicServiceDaoConfig.initIdentityScope(type);

		diskRecordDaoConfig = daoConfigMap.get(DiskRecordDao.class).clone();
		diskRecordDaoConfig.initIdentityScope(type);
		
		phoneRecordDaoConfig = daoConfigMap.get(PhoneRecordDao.class).clone();
		phoneRecordDaoConfig.initIdentityScope(type);
		
		rolodexInfoDaoConfig = daoConfigMap.get(RolodexInfoDao.class).clone();
		rolodexInfoDaoConfig.initIdentityScope(type);
		
		bCradInfoDaoConfig = daoConfigMap.get(BCradInfoDao.class).clone();
		bCradInfoDaoConfig.initIdentityScope(type);

		stepsDaoConfig = daoConfigMap.get(StepsDao.class).clone();
		stepsDaoConfig.initIdentityScope(type);
        voteDaoConfig = daoConfigMap.get(VoteDao.class).clone();
        voteDaoConfig.initIdentityScope(type);

		appCenterDaoConfig = daoConfigMap.get(AppCenterDao.class).clone();
		appCenterDaoConfig.initIdentityScope(type);
		frequentDaoConfig = daoConfigMap.get(FrequentDao.class).clone();
		frequentDaoConfig.initIdentityScope(type);
		recentMailContactDaoConfig = daoConfigMap.get(RecentMailContactDao.class).clone();
		recentMailContactDaoConfig.initIdentityScope(type);
		cloudContactDaoConfig = daoConfigMap.get(CloudContactDao.class).clone();
		cloudContactDaoConfig.initIdentityScope(type);
		approveInfoDaoConfig = daoConfigMap.get(ApproveInfoDao.class).clone();
		approveInfoDaoConfig.initIdentityScope(type);
        friendEntityDaoConfig = daoConfigMap.get(FriendEntityDao.class).clone();
        friendEntityDaoConfig.initIdentityScope(type);
        friendReqEntityDaoConfig = daoConfigMap.get(FriendReqEntityDao.class).clone();
        friendReqEntityDaoConfig.initIdentityScope(type);
        // Last clone-then-scope pair. Adding a table means adding its pair here, plus matching
        // steps in the two stages below, in clear and as a getter.
        contactMatchedDaoConfig = daoConfigMap.get(ContactMatchedDao.class).clone();
        contactMatchedDaoConfig.initIdentityScope(type);

		// Second stage: each DAO is constructed over its already scoped config and this session.
		// Moving a construction above its config's initIdentityScope call would build that DAO
		// before the scope chosen by type exists.
		cloudDiskDao = new CloudDiskDao(cloudDiskDaoConfig, this);
        diskShareDao = new DiskShareDao(diskShareDaoConfig, this);
        diskOrgShareDao = new DiskOrgShareDao(diskOrgShareDaoConfig, this);
		organizationDao = new OrganizationDao(organizationDaoConfig, this);
		departmentDao = new DepartmentDao(departmentDaoConfig, this);
		userDao = new UserDao(userDaoConfig, this);
		conversationDao = new ConversationDao(conversationDaoConfig, this);
		groupMemberDao = new GroupMemberDao(groupMemberDaoConfig, this);
		singleMessageDao = new SingleMessageDao(singleMessageDaoConfig, this);
		groupMessageDao = new GroupMessageDao(groupMessageDaoConfig, this);
		scheduleDao = new ScheduleDao(scheduleDaoConfig, this);
		groupDao = new GroupDao(groupDaoConfig, this);
		singleDao = new SingleDao(singleDaoConfig, this);
		noteDao = new NoteDao(noteDaoConfig, this);
		announcementListDao = new AnnouncementListDao(announcementListDaoConfig, this);
		addressBookDao = new AddressBookDao(addressBookDaoConfig, this);
		publicServiceDao = new PublicServiceDao(publicServiceDaoConfig, this);
		diskRecordDao = new DiskRecordDao(diskRecordDaoConfig, this);
		phoneRecordDao = new PhoneRecordDao(phoneRecordDaoConfig, this);
		rolodexInfoDao = new RolodexInfoDao(rolodexInfoDaoConfig, this);
		bCradInfoDao = new BCradInfoDao(bCradInfoDaoConfig, this);
		stepsDao = new StepsDao(stepsDaoConfig, this);
		voteDao = new VoteDao(voteDaoConfig, this);
		appCenterDao = new AppCenterDao(appCenterDaoConfig, this);
		frequentDao = new FrequentDao(frequentDaoConfig, this);
		recentMailContactDao = new RecentMailContactDao(recentMailContactDaoConfig, this);
		cloudContactDao = new CloudContactDao(cloudContactDaoConfig, this);
		approveInfoDao = new ApproveInfoDao(approveInfoDaoConfig, this);
		friendEntityDao = new FriendEntityDao(friendEntityDaoConfig, this);
		friendReqEntityDao = new FriendReqEntityDao(friendReqEntityDaoConfig, this);
		contactMatchedDao = new ContactMatchedDao(contactMatchedDaoConfig, this);

		// Third stage: registerDao maps each entity class to its DAO inside the base session. This
		// is how session-wide calls given only an entity or its class find the right DAO; an
		// entity class left out here would not be found by those calls.
		registerDao(CloudDisk.class, cloudDiskDao);
        registerDao(DiskShare.class, diskShareDao);
        registerDao(DiskOrgShare.class, diskOrgShareDao);
		registerDao(Organization.class, organizationDao);
		registerDao(Department.class, departmentDao);
		registerDao(User.class, userDao);
		registerDao(Conversation.class, conversationDao);
		registerDao(GroupMember.class, groupMemberDao);
		registerDao(SingleMessage.class, singleMessageDao);
		registerDao(GroupMessage.class, groupMessageDao);
		registerDao(Schedule.class, scheduleDao);
		registerDao(Group.class, groupDao);
		registerDao(Single.class, singleDao);
		registerDao(Note.class, noteDao);
		registerDao(AnnouncementList.class, announcementListDao);
		registerDao(AddressBook.class, addressBookDao);
		registerDao(PublicService.class, publicServiceDao);
		registerDao(DiskRecord.class, diskRecordDao);
		registerDao(PhoneRecord.class, phoneRecordDao);
		registerDao(RolodexInfo.class, rolodexInfoDao);
		registerDao(BCradInfo.class, bCradInfoDao);
		registerDao(Steps.class, stepsDao);
		registerDao(Vote.class, voteDao);
		registerDao(AppCenter.class, appCenterDao);
		registerDao(Frequent.class, frequentDao);
		registerDao(RecentMailContact.class, recentMailContactDao);
		registerDao(CloudContact.class, cloudContactDao);
		registerDao(ApproveInfo.class, approveInfoDao);
        registerDao(FriendEntity.class, friendEntityDao);
        registerDao(FriendReqEntity.class, friendReqEntityDao);
        registerDao(ContactMatched.class, contactMatchedDao);
	}
	
	/**
	 * Empties the identity scope of each of the 31 configs. Entities loaded afterwards are built
	 * from the database rows instead of being returned as previously cached instances. Stored rows
	 * are not changed, and objects callers already hold keep their current field values.
	 */
	public void clear() {
		cloudDiskDaoConfig.getIdentityScope().clear();
        diskShareDaoConfig.getIdentityScope().clear();
        diskOrgShareDaoConfig.getIdentityScope().clear();
		organizationDaoConfig.getIdentityScope().clear();
		departmentDaoConfig.getIdentityScope().clear();
		userDaoConfig.getIdentityScope().clear();
		conversationDaoConfig.getIdentityScope().clear();
		groupMemberDaoConfig.getIdentityScope().clear();
		singleMessageDaoConfig.getIdentityScope().clear();
		groupMessageDaoConfig.getIdentityScope().clear();
		scheduleDaoConfig.getIdentityScope().clear();
		groupDaoConfig.getIdentityScope().clear();
		singleDaoConfig.getIdentityScope().clear();
		noteDaoConfig.getIdentityScope().clear();
		announcementListDaoConfig.getIdentityScope().clear();
		addressBookDaoConfig.getIdentityScope().clear();
		publicServiceDaoConfig.getIdentityScope().clear();
		diskRecordDaoConfig.getIdentityScope().clear();
		phoneRecordDaoConfig.getIdentityScope().clear();
		rolodexInfoDaoConfig.getIdentityScope().clear();
		bCradInfoDaoConfig.getIdentityScope().clear();
		stepsDaoConfig.getIdentityScope().clear();
		voteDaoConfig.getIdentityScope().clear();
		appCenterDaoConfig.getIdentityScope().clear();
		frequentDaoConfig.getIdentityScope().clear();
		recentMailContactDaoConfig.getIdentityScope().clear();
		cloudContactDaoConfig.getIdentityScope().clear();
		approveInfoDaoConfig.getIdentityScope().clear();
        friendEntityDaoConfig.getIdentityScope().clear();
        friendReqEntityDaoConfig.getIdentityScope().clear();
        contactMatchedDaoConfig.getIdentityScope().clear();
	}

	/**
	 * Each getter returns the single DAO instance made in the constructor. Repeated calls
	 * therefore give the same object for the whole life of the session.
	 */
	public CloudDiskDao getCloudDiskDao() {
		return cloudDiskDao;
	}

    public DiskShareDao getDiskShareDao() {
        return diskShareDao;
    }

    public DiskOrgShareDao getDiskOrgShareDao() {
        return diskOrgShareDao;
    }

	public OrganizationDao getOrganizationDao() {
		return organizationDao;
	}

	public DepartmentDao getDepartmentDao() {
		return departmentDao;
	}

	public UserDao getUserDao() {
		return userDao;
	}

	public ConversationDao getConversationDao() {
		return conversationDao;
	}

	public GroupMemberDao getGroupMemberDao() {
		return groupMemberDao;
	}

	public SingleMessageDao getSingleMessageDao() {
		return singleMessageDao;
	}

	public GroupMessageDao getGroupMessageDao() {
		return groupMessageDao;
	}

	public ScheduleDao getScheduleDao() {
		return scheduleDao;
	}

	public GroupDao getGroupDao() {
		return groupDao;
	}

	public SingleDao getSingleDao() {
		return singleDao;
	}

	public NoteDao getNoteDao() {
		return noteDao;
	}

	public AnnouncementListDao getAnnouncementListDao() {
		return announcementListDao;
	}

	public AddressBookDao getAddressBookDao() {
		return addressBookDao;
	}

	public PublicServiceDao getPublicServiceDao() {
		return publicServiceDao;
	}

	public DiskRecordDao getDiskRecordDao() {
		return diskRecordDao;
	}

	public PhoneRecordDao getPhoneRecordDao() {
		return phoneRecordDao;
	}

	public RolodexInfoDao getRolodexInfoDao() {
		return rolodexInfoDao;
	}

	public BCradInfoDao getBCradInfoDao() {
		return bCradInfoDao;
	}

	public StepsDao getStepsDao() {
		return stepsDao;
	}

	public VoteDao getVoteDao() {
		return voteDao;
	}

	public AppCenterDao getAppCenterDao() {
		return appCenterDao;
	}

	public FrequentDao getFrequentDao() {
		return frequentDao;
	}

	public RecentMailContactDao getRecentMailContactDao() {
		return recentMailContactDao;
	}

	public CloudContactDao getCloudContactDao() {
		return cloudContactDao;
	}

	public ApproveInfoDao getApproveInfoDao() {
		return approveInfoDao;
	}

    public FriendEntityDao getFriendEntityDao() {
        return friendEntityDao;
    }

    public FriendReqEntityDao getFriendReqEntityDao() {
        return friendReqEntityDao;
    }

    /**
     * Last of the getters. A new table needs a config field, a DAO field, clone-and-scope,
     * construction, registerDao, a clear line and a getter like this one, all kept in step.
     */
    public ContactMatchedDao getContactMatchedDao() {
        return contactMatchedDao;
    }
}

/*
 * Holds the signed-in account as one shared instance. It keeps login credentials, org ids and
 * related flags in memory and backs them with the user and app preference stores, and most getters
 * reload a field from its store when the cached value is empty or zero. It also serves as socket
 * provider and connection listener for ConnectionManager. check() obtains a channel and, when
 * asked, runs a token login; a successful login posts handleLogin, which saves the session and
 * then pulls group lists, announcements, offline peer and assistant messages, unread group acks
 * and new friends. onShutdown marks the account as logged out and queues a reconnect event, while
 * logout clears memory and stored keys, recycles services and stops the step-count and floating
 * services.
 */
package com.belrebex.framework.service.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.belnevio.freeza.AppRuntime;
import com.belnevio.freeza.BaseApplication;
import com.belnevio.freeza.util.Md5Util;
import com.belnevio.freeza.util.PreferenceStore;
import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.aace.BooleanHolder;
import com.belrebex.aace.ConnectionListener;
import com.belrebex.aace.ConnectionManager;
import com.belrebex.aace.IntHolder;
import com.belrebex.aace.ServerSession;
import com.belrebex.aace.SocketProvider;
import com.belrebex.aace.transport.EventMessage;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.framework.common.AppVariant;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.event.AnnouncementEvent;
import com.belrebex.framework.event.ApproveEvent;
import com.belrebex.framework.event.ConversationUpdateEvent;
import com.belrebex.framework.event.LoginStateEvent;
import com.belrebex.framework.event.LogoutEvent;
import com.belrebex.framework.event.OrgAuthEvent;
import com.belrebex.framework.event.TaskEvent;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.approve.model.ApproveVo;
import com.belrebex.framework.service.contacts.impl.ContactHelper;
import com.belrebex.framework.service.contacts.impl.GroupManager;
import com.belrebex.framework.service.contacts.impl.PushContacts;
import com.belrebex.framework.service.friend.impl.ContactsMatching;
import com.belrebex.framework.service.friend.impl.PushFriend;
import com.belrebex.framework.service.im.impl.ConversationImpl;
import com.belrebex.framework.service.im.impl.ConversationManager;
import com.belrebex.framework.service.im.impl.PushGroupMessage;
import com.belrebex.framework.service.im.impl.PushSingleMessage;
import com.belrebex.framework.service.login.impl.PushHwLogin;
import com.belrebex.framework.service.login.impl.PushLogin;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.framework.vo.clouddisk.DiskOrgVo;
import com.belrebex.framework.vo.contacts.OrgAndBranchVO;
import com.belrebex.framework.vo.contacts.OrganizationVo;
import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.framework.vo.youban.AnnouncementVo;
import com.belrebex.login.LoginClient;
import com.belrebex.login.LoginSession;
import com.belrebex.a.group.callback.GroupChatRequest;
import com.belrebex.a.group2.MessageReadAck;
import com.belrebex.offlinemsg.AppMsg;
import com.belrebex.offlinemsg.OfflineMsgClient;
import com.belrebex.offlinemsg.PushMessage;
import com.belrebex.chat.model.MsgReceipt;
import com.belrebex.chat.model.MsgStatus;
import com.belrebex.chat.model.SyncMessage;
import com.belrebex.qoffice.biz.pedometer.PedometerService;
import com.belrebex.qoffice.biz.umeeting.floating.FloatService;
import com.belrebex.qoffice.biz.umeeting.push.UmeetPushMessage;
import com.belrebex.qoffice.util.ActivityHelper;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.util.StringUtils;
import com.belrebex.uban.R;
import com.belrebex.uban.UrlConfig;

import de.greenrobot.event.EventBus;

import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing both interfaces lets ConnectionManager ask this object for a connected, logged-in
 * channel through check() and tell it when the connection shuts down through onShutdown().
 */
public class AccountManager implements SocketProvider, ConnectionListener {

	/**
	 * Each of these cached values is filled lazily by its getter from the user store when it is
	 * empty (strings) or zero (numbers), and logout resets it so the next read goes back to the
	 * store.
	 */
	private String mToken;
	private String mPhone;
	private String mName;
	private String mUserId;
	private String mHwToken;//华为toacken
	private List<Long> mOrgIds;//缓存全量org信息
	private List<Long> mRealOrgIds;//真正的orgids
	private long mGroupVersion;
	private String mHttpToken;
	private long mTimeStamp;

	/**
	 * Set to true by handleLogin and by a successful check() login. Set to false by onShutdown, by
	 * logout, and at the start of every login attempt in check(), so a failed attempt leaves it
	 * false.
	 */
	public boolean mIsLogin;

	/**
	 * These push and matching handlers are only created in initCallback, each at most once, and
	 * are kept here for the life of the singleton.
	 */
	private PushGroupMessage mPushGroup;
	private PushSingleMessage mPushSingle;
	private PushContacts mPushContacts;
	private PushFriend mPushFriend;
	private PushLogin mPushLogin;
	private ContactsMatching mContactsMatching;

	private PushHwLogin mHwLogin;

	/**
	 * A value of 0 counts as not loaded, so getService re-reads the store on each call while the
	 * stored value is also 0.
	 */
	private int mService;
	private String mAreaCode;

	private String mEccodesStr;
	
	private UmeetPushMessage umeetPushMessage;

	/**
	 * The remaining call and SMS counts live in the app store, not the user store, and a value of
	 * 0 makes the getters look in the store again.
	 */
	private int leftCall;
	private int leftSms;

	/**
	 * Preference keys: token, phone, name, user id, timestamp, service, area code, eccodes, the
	 * second token, both org id lists and the native time go to the user store. The remaining
	 * counts, current org id, admin map and disk org entries go to the app store.
	 */
	public static final String KEY_GROUP_VERSION = "group_version_new";
	public static final String KEY_ORGIDS = "orgids";
	public static final String KEY_ORGIDS_REAL = "real_orgids";
	public static final String KEY_TOKEN = "token";
	public static final String KEY_PHONE = "phone";
	public static final String KEY_NAME = "myname";
	public static final String KEY_USERID = "userid";
	public static final String KEY_TIMESTAMP = "login_timestamp";
	public static final String KEY_SERVICE = "login_service";
	public static final String KEY_AREACODE = "login_areacode";
	public static final String KEY_ECCODES = "eccodes";
	public static final String KEY_HW_TOKEN = "hw_token";
	public static final String KEY_HTTP_TOKEN_NEW = "http_token_new";
	/**
	 * Used as a prefix: saveDiskOrg and getCurrentDiskOrg append the org id, so org 42 is stored
	 * under "disk_org42".
	 */
	public static final String KEY_DISK_ORG = "disk_org";
	public static final String KEY_NEW_SHARE = "have_new_disk_share";
	public static final String KEY_NEW_SHARE_TAB = "have_new_disk_share_tab";
	public static final String KEY_NEW_SHARE_FILE = "have_new_disk_share_file";
	public static final String KEY_NEW_ENVELOPE = "have_new_envelope";
	public static final String KEY_NEW_VOTE = "have_new_vote";
	public static final String KEY_CURRENT_ORGID = "current_disk_orgid";
	public static final String KEY_ORG_ADMIN = "org_admin";

	public static final String KEY_LEFT_CALL = "single_left_call";
	public static final String KEY_LEFT_SMS = "single_left_sms";
	public static final String KEY_NATIVE_TIME = "native_time";

	/**
	 * Set in handleLogin as the server timestamp minus SystemClock.elapsedRealtime(), so
	 * getNowTime can rebuild server time from the monotonic clock without trusting the device wall
	 * clock.
	 */
	private long nativeTime;//原生登录时间
	/**
	 * Page size for offline peer messages in handleP2pMsg.
	 */
	public static final int OFFLINE_COUNT = 200;

	/**
	 * Mirror of the app-store current org id. getCurrentOrgId and setCurrentOrgId refresh it, and
	 * 0 means no authorised org was found.
	 */
	private long currentOrgId;

	/**
	 * The instance is created on first call, and its constructor registers with ConnectionManager
	 * and starts it, so the first call also starts the connection.
	 */
	public static AccountManager getInstance() {
		if (sInstance == null) {
			sInstance = new AccountManager();
		}
		return sInstance;
	}

	private AccountManager() {
		initCallback();
	}

	public void init() {

	}

	/**
	 * Runs after every successful login: it marks the session active, caches and persists the
	 * credentials, then starts group, announcement, offline-message and friend syncing. The last
	 * flag reaches handleAssistantMsg as its repeat-login argument.
	 */
	public void handleLogin(String phone, String token, String userId, String userName, long timestamp, ArrayList<Long>
			orgIds, long groupVersion, String httpToken, int service, String areaCode, boolean repeatLogin) {
		mIsLogin = true;
		// Records this phone in the "users" file with the value "userId-userName".
		PreferenceStore.getUserStore().saveToFile(BaseApplication.getContext(), "users", phone, userId + "-" + userName);

		mPhone = phone;
		// A name that is already cached or stored is kept, so the server name only fills in a
		// missing one.
		if (TextUtils.isEmpty(getName())) {
			setName(userName);
		}

		mUserId = userId;

		mService = service;
		mAreaCode = areaCode;
		ConversationManager conversationManager = (ConversationManager) ServiceManager.getInstance()
				.getConversationManager
				();
		// The conversation manager is initialised before the offline handlers run, because they
		// look up existing conversations and the current conversation id through it.
		conversationManager.init();

		SharedPreferences.Editor editor = PreferenceStore.getUserStore().getEditor();

		// An empty token or second token keeps the previous value in memory and in the store.
		if (!TextUtils.isEmpty(token)) {
			mToken = token;
			editor.putString(KEY_TOKEN, token);
		}

		if (!TextUtils.isEmpty(httpToken)) {
			mHttpToken = httpToken;
			editor.putString(KEY_HTTP_TOKEN_NEW, mHttpToken);
		}

		mTimeStamp = timestamp;
		// For example, a timestamp of 1,000,000 with elapsedRealtime 200,000 gives nativeTime
		// 800,000. Thirty seconds later getNowTime returns 800,000 + 230,000 = 1,030,000.
		nativeTime = timestamp - SystemClock.elapsedRealtime();
		editor.putLong(KEY_TIMESTAMP, timestamp).putLong(KEY_NATIVE_TIME, nativeTime);

		// The token and second token were put on this same editor above, so commit() writes them
		// together with the user id, phone, service and area code in one synchronous write.
		editor.putString(KEY_USERID, mUserId).putString(KEY_PHONE, phone).putInt(KEY_SERVICE, service).putString
				(KEY_AREACODE, areaCode).commit();

		//群组版本号
		long v = getGroupVersion();
		((GroupManager) ServiceManager.getInstance().getGroupManager())
				.getLoginGroups(v, v != groupVersion);

		//离线消息
		handlerOfflineMsg(repeatLogin);
		handleUnreadGroupMsg();
		ServiceManager.getInstance().getFriendManager().addNewFriends();
		// A null or empty org list from the server leaves the cached org ids untouched.
		if (orgIds != null && orgIds.size() > 0) {
			setOrgIds(orgIds);
		}
	}

	/**
	 * The listener and socket provider are set before start(), and the push handlers are created
	 * only when their fields are still null.
	 */
	private void initCallback() {
		ConnectionManager.getInstance().addListener(this);
		ConnectionManager.getInstance().setSocketProvider(this);
		ConnectionManager.getInstance().start();

		if (mPushLogin == null) {
			mPushLogin = new PushLogin();
		}
		if (mPushGroup == null) {
			mPushGroup = new PushGroupMessage();
		}
		if (mPushSingle == null) {
			mPushSingle = new PushSingleMessage();
		}
		if (umeetPushMessage == null) {
			umeetPushMessage = new UmeetPushMessage();
		}
		if (mHwLogin == null) {
			mHwLogin = new PushHwLogin();
		}

		if (mPushContacts == null) {
			mPushContacts = new PushContacts();
		}
		if (mPushFriend == null) {
			mPushFriend = new PushFriend();
		}
		if (mContactsMatching == null) {
			mContactsMatching = new ContactsMatching();
		}
	}

	/**
	 * Fetches the unread announcement count. When it is positive, the intro list for that many
	 * items is loaded, the first item refreshes the announcement conversation and is posted as an
	 * AnnouncementEvent, and with needPush a TaskEvent is also posted. Failures in either callback
	 * are ignored.
	 */
	public void getAnnouncementInfo(final boolean needPush) {
		ServiceManager.getInstance().getAnnounceManager().async_getUnreadAnnouCounts(new ApiCallback<Integer>() {
			@Override
			public void onDataReceived(final Integer counts) {
				// counts is an Integer, so a null value from the manager would fail on unboxing
				// here.
				if (counts > 0) {
					ServiceManager.getInstance().getAnnounceManager().updateUnreadCountsByType(true, counts);
					ApiCallback<ArrayList<AnnouncementVo>> callback = new ApiCallback<ArrayList<AnnouncementVo>>() {
						@Override
						public void onDataReceived(ArrayList<AnnouncementVo> datas) {
							// Only the first returned item is used; its id, org id and creation
							// time fill the TaskEvent, and 20002 is passed as the event's last
							// argument.
							if (datas.size() > 0) {
								AnnouncementVo vo = datas.get(0);
								ServiceManager.getInstance().getConversationManager().refreshAnnouncement(datas.get(0), counts);
								EventBus.getDefault().post(new AnnouncementEvent(datas.get(0)));
								if (needPush) {
									TaskEvent event = new TaskEvent(vo.id, "", vo.orgId, "", vo.gmtCreate,
											20002);
									EventBus.getDefault().post(event);
								}
							}
						}

						@Override
						public void onProgress(Object data, int progress) {
						}

						@Override
						public void onException(int errno, String errorMsg) {
						}
					};

					ServiceManager.getInstance().getAnnounceManager().async_getAnnouIntro(0L, counts,
							true, callback);
				} else {
					// A zero or negative count resets the stored unread count to 0.
					ServiceManager.getInstance().getAnnounceManager().updateUnreadCountsByType(true, 0);
				}
			}

			@Override
			public void onProgress(Object data, int progress) {
			}

			@Override
			public void onException(int errno, String errorMsg) {
			}
		});
	}

	/**
	 * Announcements are requested at once through an async call. Offline peer messages and then
	 * assistant messages are handled one after the other on a background thread, so they never
	 * overlap each other.
	 */
	private void handlerOfflineMsg(final boolean isFirst) {
		getAnnouncementInfo(true);
		BackgroundTaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				handleP2pMsg();
				handleAssistantMsg(isFirst);
			}
		});
	}

	/**
	 * Pulls the offline peer messages in pages, groups them by sender into conversations, saves
	 * them, and then either feeds the open conversation or raises unread counts and posts update
	 * events. It makes blocking client calls, so it runs off the main thread.
	 */
	final void handleP2pMsg() {
		IntHolder countHolder = new IntHolder();
		int ret = OfflineMsgClient.getInstance().getOfflineMsgCount(countHolder);
		int count = countHolder.getValue();

		if ((ret == 0) && (count > 0)) {
			// Page count is the ceiling of count / OFFLINE_COUNT. For 450 messages, total = 2 and
			// last = 50, so total becomes 3.
			int last = count % OFFLINE_COUNT;
			int total = count / OFFLINE_COUNT;

			if (last > 0) {
				total++;
			}
			Map<String, ConversationImpl> additions = new HashMap<>();
			List<MessageVo> messages = new ArrayList<>();
			List<MessageVo> centerMessages = new ArrayList<>();
			List<ApproveVo> approveVos = null;
			ConversationManager conversationManager = (ConversationManager) ServiceManager.getInstance()
					.getConversationManager();
			final String currentCid = conversationManager.getCurrentCid();

			for (int i = 0; i < total; i++) {
				// Continuing the 450 example, the pages request 200 from offset 0, 200 from offset
				// 200, and 50 from offset 400.
				int getCount = count - i * OFFLINE_COUNT;

				if (getCount > OFFLINE_COUNT) {
					getCount = OFFLINE_COUNT;
				}

				ArrayList<PushMessage> datas = new ArrayList<>();
				BooleanHolder finishHolder = new BooleanHolder();
				OfflineMsgClient.getInstance().getOfflineMessage(i * OFFLINE_COUNT, getCount, datas, finishHolder);

				if ((datas != null) && (datas.size() > 0)) {
					for (PushMessage msg : datas) {
						// Messages of type 11 are dropped before any conversation is looked up for
						// them.
						if (msg.getMsgType() == 11) {
							continue;
						}

						String fromUserId = msg.getFromUserId();
						// additions caches each sender's conversation across pages, so the manager
						// is asked once per sender. An unknown sender gets a new conversation of
						// type 1 keyed by its user id.
						ConversationImpl conversation = additions.get(fromUserId);
						if (conversation == null) {
							conversation = (ConversationImpl) conversationManager.getConversation(fromUserId);

							if (conversation == null) {
								conversation = new ConversationImpl();
								conversation.setCid(fromUserId);
								conversation.setConversationType(1);
							}
						}
						// Type 2 carries a MsgStatus. The matching stored message has its unread
						// count set to 0 and is re-saved with the batch, but no conversation is
						// changed or added for it.
						if (msg.getMsgType() == 2) {
							MsgStatus status = new MsgStatus();
							boolean res = PackBuffer.unpack(msg.getMessage(), status);

							if (res) {
								MessageVo feedback = DatabaseManager
										.getInstance().getSingleMessageManager().query(status.getMsgId());

								if (feedback != null) {
									feedback.unreadCount = 0;
									messages.add(feedback);
								}
							}
							continue;
						} else if (msg.getMsgType() == 14) {
							SyncMessage syncMessage = new SyncMessage();
							boolean res = PackBuffer.unpack(msg.getMessage(), syncMessage);
							if (res && syncMessage.getExtdata() != null) {
								String content = new String(syncMessage.getExtdata());

								ApproveVo vo = new Gson().fromJson(content, ApproveVo.class);
								if (vo != null) {
									if (vo.id == 0) {
										vo.id = MessageVo.getSeqId();
									}
									vo.applyDate = msg.getSendTime();
									if (approveVos == null) {
										approveVos = new ArrayList<>();
									}
									approveVos.add(vo);
								}
							}
							continue;
						}
						// Any other type goes through getOffMsg. A message for the conversation
						// currently open goes to centerMessages and does not raise its unread
						// count.
						MessageVo chat = getOffMsg(msg, conversation);
						if (chat != null) {
							if (!TextUtils.isEmpty(currentCid) && (currentCid.equals(chat.cid))) {
								centerMessages.add(chat);
							} else {
								conversation.setUnreadCount(conversation.getUnreadCount() + 1);
							}
							additions.put(fromUserId, conversation);
							messages.add(chat);
						}
					}
				}
				// When the client reports the fetch finished, it is acknowledged and the loop
				// stops, even if more pages were planned.
				if (finishHolder.getValue()) {
					OfflineMsgClient.getInstance().finishGetOfflineMsg();
					break;
				}
			}

			// All approvals are saved together. After the save, only the first one updates the
			// approval conversation, along with the total count, and is posted as an ApproveEvent.
			if (approveVos != null && approveVos.size() > 0) {
				final ApproveVo approveVo = approveVos.get(0);
				final int app_size = approveVos.size();

				DatabaseManager.getInstance().getApproveManager().refresh(approveVos, new ApiCallback<Void>() {
					@Override
					public void onDataReceived(Void data) {
						ServiceManager.getInstance().getConversationManager().refreshApprove(
								approveVo, app_size);
						EventBus.getDefault().post(new ApproveEvent(approveVo.id, approveVo.applyDesc));
					}

					@Override
					public void onProgress(Object data, int progress) {

					}

					@Override
					public void onException(int errno, String errorMsg) {

					}
				});
			}

			if (messages.size() > 0) {
				DatabaseManager.getInstance().getSingleMessageManager().refresh(messages);
			}

			// Every message in centerMessages has cid equal to currentCid, so the whole batch is
			// handed to that one conversation.
			if (centerMessages.size() > 0) {
				additions.get(currentCid).addPushMsg(currentCid, centerMessages);
			}

			if (additions.size() > 0) {
				List<ConversationImpl> cons = new ArrayList<ConversationImpl>(additions.size());
				for (ConversationImpl con : additions.values()) {
					cons.add(con);
					// Update events are posted per conversation only when nothing went to the open
					// conversation. If any message did, no sender gets an event here.
					if (centerMessages.size() == 0) {
						ConversationUpdateEvent updateEvent = new ConversationUpdateEvent();
						updateEvent.type = 1;
						updateEvent.message = con.getLastMessage();
						updateEvent.name = con.getName();
						updateEvent.unreadCount = con.getUnreadCount();
						updateEvent.isAt = con.isAt();
						EventBus.getDefault().post(updateEvent);
					}
				}
				conversationManager.refreshGroups(cons);
			}
		}
	}

	/**
	 * Fetches assistant messages newer than the stored "last_assistant_time" mark, applies the
	 * same grouping as handleP2pMsg, and then moves the mark forward to the newest send time it
	 * saw.
	 */
	final void handleAssistantMsg(final boolean isRepeatLogin) {

		long lastTime = PreferenceStore.getAppStore().getLong("last_assistant_time");

		ArrayList<PushMessage> datas = new ArrayList<>();
		int ret;
		ArrayList<Long> orgIds = new ArrayList<>();
		// Copied into a new list so the request does not hold the cached org list; with no stored
		// org ids the list stays empty.
		List<Long> storedOrgIds = getOrgIds();
		if (storedOrgIds != null) {
			orgIds.addAll(storedOrgIds);
		}
		// Blocking call that fills datas; it receives the app source, area code, service, org ids
		// and the repeat-login flag.
		ret = OfflineMsgClient.getInstance().getAsstMsg(lastTime, UrlConfig.APP_SOURCE, getAreaCode(),
				getService(), orgIds, isRepeatLogin, datas);

		if (ret == 0 && datas.size() > 0) {
			List<MessageVo> messages = new ArrayList<>();
			Map<String, ConversationImpl> additions = new HashMap<>();
			long newTime = lastTime;
			ConversationManager conversationManager = (ConversationManager) ServiceManager.getInstance()
					.getConversationManager();

			List<MessageVo> centerMessages = new ArrayList<>();
			final String currentCid = conversationManager.getCurrentCid();

			for (PushMessage msg : datas) {
				String fromUserId = msg.getFromUserId();
				ConversationImpl conversation = additions.get(fromUserId);
				if (conversation == null) {
					conversation = (ConversationImpl) conversationManager.getConversation(fromUserId);

					if (conversation == null) {
						conversation = new ConversationImpl();
						conversation.setCid(fromUserId);
						conversation.setConversationType(1);
					}
				}

				MessageVo chat = getOffMsg(msg, conversation);
				if (chat != null) {
					// Messages sent before the mark are skipped, while a send time equal to the
					// mark is still kept.
					if (chat.sendTime < lastTime) {
						continue;
					}

					// For a mark of 100 and messages sent at 120, 90 and 150, the one at 90 is
					// skipped and newTime ends at 150.
					newTime = (chat.sendTime > newTime) ? chat.sendTime : newTime;
					if (!TextUtils.isEmpty(currentCid) && (currentCid.equals(chat.cid))) {
						centerMessages.add(chat);
					} else {
						conversation.setUnreadCount(conversation.getUnreadCount() + 1);
					}

					additions.put(fromUserId, conversation);

					messages.add(chat);
				}
			}

			// The mark is saved even when every message was skipped, in which case it stays at its
			// old value.
			PreferenceStore.getAppStore().putLong("last_assistant_time", newTime);
			if (messages.size() > 0) {
				DatabaseManager.getInstance().getSingleMessageManager().refresh(messages);
			}

			if (centerMessages.size() > 0) {
				additions.get(currentCid).addPushMsg(currentCid, centerMessages);
			}
			if (additions.size() > 0) {
				List<ConversationImpl> cons = new ArrayList<ConversationImpl>(additions.size());
				for (ConversationImpl con : additions.values()) {
					cons.add(con);
					if (centerMessages.size() == 0) {
						ConversationUpdateEvent updateEvent = new ConversationUpdateEvent();
						updateEvent.type = 1;
						updateEvent.message = con.getLastMessage();
						updateEvent.name = con.getName();
						updateEvent.unreadCount = con.getUnreadCount();
						updateEvent.isAt = con.isAt();
						EventBus.getDefault().post(updateEvent);
					}
				}
				conversationManager.refreshGroups(cons);
			}
		}
	}

	private void handleOfflineAppMsg() {
		ArrayList<AppMsg> msgs = new ArrayList<>();
		int ret = OfflineMsgClient.getInstance().getAppMsg(msgs);

		if (ret == 0 && msgs.size() > 0) {
			boolean isGetOrg = false;
			for (AppMsg msg : msgs) {
				if (msg.getMsgType() == 10) {
					isGetOrg = true;
				}
			}
			if (isGetOrg) {
				EventBus.getDefault().post(new OrgAuthEvent());
			}
		}
	}

	/**
	 * Builds the MessageVo for one push message and updates the conversation's last message and,
	 * if missing, its name. It returns null when the message cannot be parsed, when a revoke finds
	 * no local original, or when the message type is 90.
	 */
	private MessageVo getOffMsg(PushMessage msg, ConversationImpl conversation) {
		MessageVo chat = null;
		if (msg.getMsgType() == 6) {
			MsgReceipt receipt = new MsgReceipt();
			boolean res = PackBuffer.unpack(msg.getMessage(), receipt);

			if (res) {
				// Type 6 is a receipt for a revoke. The original message is taken from the
				// conversation, turned into type 9, and its content is replaced with the revoke
				// text naming the user.
				chat = conversation.getRevokeMessage(receipt.getMsgId());

				if (chat != null) {
					chat.type = 9;
					Context context = BaseApplication.getContext();
					chat.content = context.getString(R.string.msg_revoke, receipt.getUserName());
				}
			}
		} else {
			chat = MessageVo.getMessageVo(msg.getMessage());
			if (chat != null) {
				chat.cid = msg.getFromUserId();
				chat.isNeedBack = msg.getNeedFeedBack();
				chat.messageId = msg.getMsgId();
				chat.sendId = msg.getFromUserId();
				chat.sendTime = msg.getSendTime();
				chat.setAcceptMsg(msg.getFromUserId());

				// Type 90 returns before setLastMessage, so such a message leaves the conversation
				// unchanged and callers drop it.
				if (chat.getType() == 90) {
					return null;
				}
				conversation.setLastMessage(chat);

				if (TextUtils.isEmpty(conversation.getName())) {
					conversation.setName(chat.name);
				}
			}
		}
		return chat;
	}

	/**
	 * On a background thread, reads the unread read-receipt counts for group messages and writes
	 * each count onto the matching stored group message. Acks whose message is not stored locally
	 * are ignored.
	 */
	private void handleUnreadGroupMsg() {
		BackgroundTaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				ArrayList<MessageReadAck> acks = new ArrayList<>();
				GroupChatRequest request = GroupChatRequest.getInstance();
				request.getUnreadAcks(acks);

				if (acks.size() > 0) {
					List<MessageVo> messages = new ArrayList<>();
					for (MessageReadAck ack : acks) {
						MessageVo msg = DatabaseManager.getInstance().getGroupMessageManager()
								.query(ack.getMsgId());
						if (msg != null) {
							msg.unreadCount = ack.getCount();
							messages.add(msg);
						}
					}
					if (messages.size() > 0) {
						DatabaseManager.getInstance().getGroupMessageManager().refresh(messages);
					}
				}
			}
		});
	}

	public String getToken() {
		if (TextUtils.isEmpty(mToken)) {
			mToken = PreferenceStore.getUserStore().getString(KEY_TOKEN);
		}
		return mToken;
	}

	/**
	 * Returns a derived value, not the stored one: md5 of the raw token, the user id and the
	 * timestamp joined together. Raw "abc", user "u1" and timestamp 1000 hash the string
	 * "abcu11000".
	 */
	public String getHttpToken() {
		if (TextUtils.isEmpty(mHttpToken)) {
			mHttpToken = PreferenceStore.getUserStore().getString(KEY_HTTP_TOKEN_NEW);
		}
		return Md5Util.md5((mHttpToken + getUserId() + getTimeStamp()));
	}

	private String getOriginToken() {
		if (TextUtils.isEmpty(mHttpToken)) {
			mHttpToken = PreferenceStore.getUserStore().getString(KEY_HTTP_TOKEN_NEW);
		}
		return mHttpToken;
	}

	/**
	 * The signature is md5(userId + raw token + url + timestamp). The result is Base64 of
	 * "userId|signature|timestamp", and with Base64.DEFAULT the encoded text ends in a line break.
	 */
	public String getWebToken(String url) {
		long time = getTimeStamp();
		String sign = Md5Util.md5(getUserId() + getOriginToken() + url + time);
		String ss = getUserId() + "|" + sign + "|" + time;
		return Base64.encodeToString(ss.getBytes(), Base64.DEFAULT);
	}

	public String getPhone() {
		if (TextUtils.isEmpty(mPhone)) {
			mPhone = PreferenceStore.getUserStore().getString(KEY_PHONE);
		}
		return mPhone;
	}

	public String getUserId() {
		if (TextUtils.isEmpty(mUserId)) {
			mUserId = PreferenceStore.getUserStore().getString(KEY_USERID);
		}
		return mUserId;
	}

	/**
	 * A zero timestamp counts as not loaded, and the getter reads the stored login timestamp.
	 */
	public long getTimeStamp() {
		if (mTimeStamp == 0) {
			mTimeStamp = PreferenceStore.getUserStore().getLong(KEY_TIMESTAMP);
		}
		return mTimeStamp;
	}

	public long getGroupVersion() {
		if (mGroupVersion == 0) {
			mGroupVersion = PreferenceStore.getUserStore().getLong(KEY_GROUP_VERSION);
		}
		return mGroupVersion;
	}

	public int getService() {
		if (mService == 0) {
			mService = PreferenceStore.getUserStore().getInt(KEY_SERVICE);
		}
		return mService;
	}

	public String getAreaCode() {
		if (TextUtils.isEmpty(mAreaCode)) {
			mAreaCode = PreferenceStore.getUserStore().getString(KEY_AREACODE);
		}
		return mAreaCode;
	}

	/**
	 * True only when the service is 1 and the area code is exactly "571".
	 */
	public boolean isZjMobile() {
		return getService() == 1 && "571".equals(getAreaCode());
	}

	/**
	 * The new version is written to the app store, while getGroupVersion reads the user store when
	 * its cache is 0.
	 */
	public void setGroupVersion(long version) {
		mGroupVersion = version;
		PreferenceStore.getAppStore().putLong(KEY_GROUP_VERSION, mGroupVersion);
	}

	/**
	 * 优先返回真正的orgid，没有时返回缓存的orgid
	 */
	public synchronized List<Long> getOrgIds() {
		// Parses the stored comma list and drops duplicates, so "3,5,3" becomes [3, 5]. It returns
		// null when nothing is stored, and a non-numeric entry makes Long.parseLong throw.
		List<Long> realIds = getRealOrgIds();
		if (realIds != null && realIds.size() > 0) {
			return realIds;
		}
		if (mOrgIds == null) {
			String temp = PreferenceStore.getUserStore().getString(KEY_ORGIDS);
			if (!TextUtils.isEmpty(temp)) {
				String ids[] = temp.split(",");
				if ((ids != null) && (ids.length > 0)) {
					mOrgIds = new ArrayList<Long>();

					for (String id : ids) {
						long idL = Long.parseLong(id);
						if (!mOrgIds.contains(idL)) {
							mOrgIds.add(idL);
						}
					}
				}
			}
		}
		return mOrgIds;
	}

	/**
	 * Falls back to the full org list key when the real key has never been written. A stored empty
	 * string leaves the cache null, so the store is read again on the next call.
	 */
	public synchronized List<Long> getRealOrgIds() {
		if (mRealOrgIds == null) {
			String temp = "";
			if (PreferenceStore.getUserStore().contains(KEY_ORGIDS_REAL)) {
				temp = PreferenceStore.getUserStore().getString(KEY_ORGIDS_REAL);
			} else {
				temp = PreferenceStore.getUserStore().getString(KEY_ORGIDS);
			}
			if (!TextUtils.isEmpty(temp)) {
				String ids[] = temp.split(",");
				if ((ids != null) && (ids.length > 0)) {
					mRealOrgIds = new ArrayList<Long>();

					for (String id : ids) {
						long idL = Long.parseLong(id);
						if (!mRealOrgIds.contains(idL)) {
							mRealOrgIds.add(idL);
						}
					}
				}
			}
		}
		return mRealOrgIds;
	}

	/**
	 * Clears the list in place and persists it. An empty or null input stores "", which leaves
	 * this cache as an empty list, so getOrgIds then falls back to the full list.
	 */
	public synchronized void setRealOrgIds(List<Long> ids) {
		if (mRealOrgIds == null) {
			mRealOrgIds = new ArrayList<>();
		}
		mRealOrgIds.clear();
		if (ids != null && ids.size() != 0) {
			mRealOrgIds.addAll(ids);
			PreferenceStore.getUserStore().putString(KEY_ORGIDS_REAL, Joiner.on(",").join(ids));
		} else {
			PreferenceStore.getUserStore().putString(KEY_ORGIDS_REAL, "");
		}
	}

	/**
	 * A null or empty input is ignored, so this method can never clear the stored full org list.
	 */
	public synchronized void setOrgIds(List<Long> ids) {
		if (ids != null && ids.size() != 0) {
			if (mOrgIds == null) {
				mOrgIds = new ArrayList<>();
			}
			mOrgIds.clear();
			mOrgIds.addAll(ids);
			PreferenceStore.getUserStore().putString(KEY_ORGIDS, Joiner.on(",").join(ids));
		}
	}

	/**
	 * 企业版是是否有企业信息
	 */
	public boolean isCompanyeUser() {
		// The CAIYUN and XIAOWO variants always count as company users, whatever org data is
		// present.
		if (UrlConfig.APP_SOURCE == AppVariant.CAIYUN.getCode() || UrlConfig.APP_SOURCE == AppVariant.XIAOWO.getCode
				()) {
			return true;
		}

		List<Long> ids = getOrgIds();
		if (ids == null || ids.size() == 0) {
			return false;
		}

		// With org ids but no org info yet, the answer is true until the "firstasyncsuccess" flag
		// is set in the app store, and false after that.
		List<OrgAndBranchVO> infos = getmMyInfo();
		if (infos == null || infos.size() == 0) {
			return !PreferenceStore.getAppStore().getBoolean("firstasyncsuccess", false);
		}

		// Otherwise the user counts as a company user when at least one org is authorised.
		for (OrgAndBranchVO vo : infos) {
			if (vo.organizationVo.isAuth) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否是彩云版
	 */
	public boolean isCaiyun() {
		return UrlConfig.APP_SOURCE == AppVariant.CAIYUN.getCode();
	}

	/**
	 * 是否是马上版
	 */
	public boolean isMasheng() {
		return UrlConfig.APP_SOURCE == AppVariant.MASHENG.getCode();
	}

	public boolean isXiaoWo() {
		return UrlConfig.APP_SOURCE == AppVariant.XIAOWO.getCode();
	}

	/**
	 * Both counts are cached and written to the app store together.
	 */
	public void setLeft(int call, int msm) {
		this.leftCall = call;
		this.leftSms = msm;
		PreferenceStore.getAppStore().putInt(KEY_LEFT_CALL, call);
		PreferenceStore.getAppStore().putInt(KEY_LEFT_SMS, msm);
	}

	public int getLeftCall() {
		// A zero cache is reloaded only when the key exists, so a stored 0 is read again on each
		// call.
		if (leftCall == 0 && PreferenceStore.getAppStore().contains(KEY_LEFT_CALL)) {
			leftCall = PreferenceStore.getAppStore().getInt(KEY_LEFT_CALL);
		}
		return leftCall;
	}

	public int getLeftMsm() {
		if (leftSms == 0 && PreferenceStore.getAppStore().contains(KEY_LEFT_SMS)) {
			leftSms = PreferenceStore.getAppStore().getInt(KEY_LEFT_SMS);
		}
		return leftSms;
	}

	public String getName() {
		if (TextUtils.isEmpty(mName)) {
			mName = PreferenceStore.getUserStore().getString(KEY_NAME);
		}
		return mName;
	}

	/**
	 * Empty names are ignored, so this setter cannot clear the name; only logout does.
	 */
	public void setName(String name) {
		if (TextUtils.isEmpty(name)) {
			return;
		}

		mName = name;
		PreferenceStore.getUserStore().putString(KEY_NAME, name);
	}

	public void setUserId(String id) {
		if (TextUtils.isEmpty(id)) {
			return;
		}

		mUserId = id;

		PreferenceStore.getUserStore().putString(KEY_USERID, mUserId);
	}

	/**
	 * Tears the session down in a fixed order: fields are reset, contacts are recycled and any
	 * meeting is closed, then the user-store keys are removed with apply() (asynchronous). After
	 * that, services are recycled, notifications are cancelled, the connection is closed, and the
	 * step-count and floating services are stopped if they are running.
	 */
	public void logout() {
		mToken = "";
		mPhone = "";
		mName = "";
		mUserId = "";
		mTimeStamp = 0;
		mGroupVersion = 0;
		mOrgIds = null;
		mRealOrgIds = null;
		mEccodesStr = "";
		mHwToken = "";
		mIsLogin = false;
		leftCall = 0;
		leftSms = 0;

		ContactHelper.INSTANCE.recycle();

		ServiceManager.getInstance().getUmeetManager().closeMeet();

		final SharedPreferences.Editor editor = PreferenceStore.getUserStore().getEditor();

		editor
				.remove(KEY_GROUP_VERSION)
				.remove(KEY_ORGIDS)
				.remove(KEY_NAME)
				.remove(KEY_PHONE)
				.remove(KEY_DISK_ORG)
				.remove(KEY_TOKEN)
				.remove(KEY_USERID)
				.remove(KEY_ORGIDS_REAL)
				.remove(KEY_ECCODES)
				.remove(KEY_HW_TOKEN)
				.remove(KEY_HTTP_TOKEN_NEW)
				.remove(KEY_CURRENT_ORGID)
				.apply();

		ServiceManager.getInstance().recycle();
		ActivityHelper.getNotificationManager(BaseApplication.getContext()).cancelAll();
		// Closing the connection here follows the field reset, so any check() that runs afterwards
		// finds no phone or token.
		ConnectionManager.getInstance().close();

		//停止计步的常驻通知
		Context context = BaseApplication.getContext();
		if (AppHelper.isServiceRunning(context, PedometerService.class.getName())) {
			Intent pedoIntent = new Intent(context, PedometerService.class);
			context.stopService(pedoIntent);
		}
		//停止悬浮窗
		if (AppHelper.isServiceRunning(context, FloatService.class.getName())) {
			FloatService.stopServiceForce(context);
		}
	}

	/**
	 * Depends only on a stored or cached token, not on mIsLogin, so it can be true while the
	 * socket is down.
	 */
	public boolean isLogin() {
		return !TextUtils.isEmpty(getToken());
	}

	/**
	 * 华为help
	 */
	public void pushHwLogin(String hwToken) {
		// The token is cached and persisted here; check() reads it back through getHwToken and
		// passes it to newTokenLogin.
		mHwToken = hwToken;
		PreferenceStore.getUserStore().putString(KEY_HW_TOKEN, mHwToken);
	}

	public String getHwToken() {
		if (TextUtils.isEmpty(mHwToken)) {
			mHwToken = PreferenceStore.getUserStore().getString(KEY_HW_TOKEN);
		}
		return mHwToken;
	}

	/**
	 * 缓存ecc信息
	 */
	public void pushEccodes(ArrayList<String> eccodes) {
		// The list is stored as JSON, and the cloud disk namespace is then requested again with no
		// callback.
		mEccodesStr = new Gson().toJson(eccodes);
		PreferenceStore.getUserStore().putString(KEY_ECCODES, mEccodesStr);
		ServiceManager.getInstance().getCloudDiskManager().getNamespace(null);

	}

	public String getEccodes() {
		if (TextUtils.isEmpty(mEccodesStr)) {
			mEccodesStr = PreferenceStore.getUserStore().getString(KEY_ECCODES);
		}
		return mEccodesStr;
	}

	/**
	 * Posts a logged-out state and at once queues a reconnect through quickLogin.
	 */
	@Override
	public void onShutdown() {
		mIsLogin = false;
		EventBus.getDefault().post(LoginStateEvent.create(false));
		quickLogin();
	}

	public void quickLogin() {
		// Sends an EventMessage with code 4 to ConnectionManager.
		EventMessage msg = new EventMessage(4);
		ConnectionManager.getInstance().sendMessage(msg);
	}

	/**
	 * Returns the channel when doLogin is false, or when login is not needed (no reconnect and
	 * already logged in), or when a token login succeeds. It returns null when there is no
	 * channel, when the login fails, or on any exception.
	 */
	@Override
	public SocketChannel check(boolean doConnect, boolean doLogin) {
		try {
			SocketChannel channel = ServerSession.getInstance().getChannelOrReconnect(doConnect);
			if (channel == null) {
				return null;
			}
			if (doLogin) {
				// A new connection or a session that is not logged in forces a fresh token login.
				if ((doConnect) || (!mIsLogin)) {
					mIsLogin = false;

					final String phone = getPhone();
					String token = getToken();

					int ret = -1;
					// A missing phone or token is handled as code 309, which leads to the logout
					// path below.
					if (!(TextUtils.isEmpty(phone) || TextUtils.isEmpty(token))) {
						final LoginSession loginStruct = new LoginSession();
						ret = LoginClient.getInstance().newTokenLogin(phone, token, "1.0.0", getHwToken(),
								UrlConfig.APP_SOURCE, loginStruct, 10000, false);
						if (0 == ret) {
							mIsLogin = true;
							EventBus.getDefault().post(LoginStateEvent.create(true));
							// The session data is applied later through AppRuntime's handler,
							// while the channel is returned to the caller right away.
							AppRuntime.getInstance().getHandler().post(new Runnable() {
								@Override
								public void run() {
									handleLogin(phone, loginStruct.getLoginToken(), loginStruct.getUserId(), loginStruct.getUserName(),
											loginStruct.getTimestamp(), loginStruct.getOrgIds(), loginStruct.getPrivateGroupVersion(),
											loginStruct.getBusinessToken(),
											loginStruct.getMobileType(), loginStruct.getAreaCode(), false);
								}
							});
							return channel;
						}
					} else {
						ret = 309;
					}
					// Codes 309, 310 and 301 all log out and post a LogoutEvent with the same
					// message. Other failures return null without logging out, so a later check
					// can try again.
					if ((ret == 309) || (ret == 310)) {
						logout();
						LogoutEvent event = new LogoutEvent();
						Context context = BaseApplication.getContext();
						event.message = context.getString(R.string.RET_loginout);
						EventBus.getDefault().post(event);
					} else if (ret == 301) {
						logout();
						LogoutEvent event = new LogoutEvent();
						Context context = BaseApplication.getContext();
						event.message = context.getString(R.string.RET_loginout);
						EventBus.getDefault().post(event);
					}
				} else {
					return channel;
				}
			} else {
				return channel;
			}
		} catch (Exception e) {
		}

		return null;
	}

	private static AccountManager sInstance;

	/**
	 * Returns an empty list, never null, when no org info is available.
	 */
	public List<String> getOrgNames() {
		List<String> list = new ArrayList<>();
		List<OrgAndBranchVO> orgFromDatabase = getmMyInfo();
		if (orgFromDatabase != null && orgFromDatabase.size() > 0) {
			for (OrgAndBranchVO vo : orgFromDatabase) {
				list.add(vo.organizationVo.name);
			}
		}
		return list;
	}

	/**
	 * Server time is the saved offset plus the monotonic clock. An offset of 800,000 with
	 * elapsedRealtime 230,000 gives 1,030,000.
	 */
	public long getNowTime() {
		if (nativeTime == 0) {
			nativeTime = PreferenceStore.getUserStore().getLong(KEY_NATIVE_TIME);
		}
		return nativeTime + SystemClock.elapsedRealtime();
	}

	/**
	 * 真正的认证企业信息
	 */
	public List<OrgAndBranchVO> getAuthOrgs() {
		return getAuthOrgs(false);
	}

	/**
	 * 云盘分享
	 */
	public List<OrgAndBranchVO> getAuthOrgsForDisk() {
		return getAuthOrgs(true);
	}

	/**
	 * Keeps only the orgs marked as authorised. For disk sharing in the MASHENG variant, it
	 * appends a pseudo org with id 0 named after the personal folders string.
	 */
	private List<OrgAndBranchVO> getAuthOrgs(boolean isDiskShare) {
		List<OrgAndBranchVO> temps = new ArrayList<>();
		List<OrgAndBranchVO> infos = getmMyInfo();
		if (infos != null && infos.size() > 0) {
			for (OrgAndBranchVO vo : infos) {
				if (vo.organizationVo != null && vo.organizationVo.isAuth) {
					temps.add(vo);
				}
			}
		}
		if (isDiskShare && UrlConfig.APP_SOURCE == AppVariant.MASHENG.getCode()) {
			OrgAndBranchVO vo = new OrgAndBranchVO();
			vo.organizationVo = new OrganizationVo();
			vo.organizationVo.name = BaseApplication.getContext().getString(R.string.personal_folders);
			vo.organizationVo.id = 0l;
			temps.add(vo);
		}
		return temps;
	}

	/**
	 * json token
	 */
	public String getHttpJsonToken() {
		// Builds {"uid", "ts", "orgId", "token"}, where the token is the hashed value from
		// getHttpToken. getCurrentOrgId may store a default org as a side effect, and a
		// JSONException yields "".
		String token = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("uid", getUserId());
			jsonObject.put("ts", getTimeStamp());
			jsonObject.put("orgId", getCurrentOrgId());
			jsonObject.put("token", getHttpToken());
			token = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return token;
	}

	/**
	 * -1 marks that no org has been chosen. The first authorised org is then stored as current.
	 * When there is none, 0 is returned without being stored, so the choice is made again on the
	 * next call.
	 */
	public long getCurrentOrgId() {
		long orgId = PreferenceStore.getAppStore().getLong(KEY_CURRENT_ORGID, -1L);
		if (orgId == -1) {
			List<OrgAndBranchVO> infos = getAuthOrgs();
			if (infos != null && infos.size() > 0) {
				currentOrgId = infos.get(0).organizationVo.id;
				PreferenceStore.getAppStore().putLong(KEY_CURRENT_ORGID, currentOrgId);
			} else {
				currentOrgId = 0;
			}

		} else {
			currentOrgId = orgId;
		}
		return currentOrgId;
	}

	/**
	 * Id 0 returns null at once; otherwise it returns the org info entry with a matching id, or
	 * null.
	 */
	public OrganizationVo getCurrentOrg() {
		long id = getCurrentOrgId();
		if (id != 0) {
			List<OrgAndBranchVO> infos = getmMyInfo();
			for (int i = 0; i < infos.size(); i++) {
				if (infos.get(i).organizationVo.id == id) {
					return infos.get(i).organizationVo;
				}
			}
		}
		return null;
	}

	public String getCurrentOrgName() {
		OrganizationVo vo = getCurrentOrg();
		return vo == null ? "" : vo.name;
	}

	/**
	 * Searches the cached org list and returns "" when the org is missing or has an empty avatar.
	 */
	public String getCurrentOrgAvatar(long orgId) {
		List<OrgAndBranchVO> infos = ServiceManager.getInstance().getContactManager().getMyOrgFromCache();
		if (infos != null && infos.size() > 0) {
			for (OrgAndBranchVO vo : infos) {
				if (orgId == vo.organizationVo.id && !StringUtils.isEmpty(vo.organizationVo.avatar)) {
					return vo.organizationVo.avatar;
				}
			}
		}
		return "";
	}

	/**
	 * Returns the first non-empty avatar in the cached org list, whichever org it belongs to.
	 */
	public String getCurrentOrgAvatar() {

		List<OrgAndBranchVO> infos = ServiceManager.getInstance().getContactManager().getMyOrgFromCache();
		if (infos != null && infos.size() > 0) {
			for (OrgAndBranchVO vo : infos) {
				if (!StringUtils.isEmpty(vo.organizationVo.avatar)) {
					return vo.organizationVo.avatar;
				}
			}
		}
		return "";
	}

	public void setCurrentOrgId(long id) {
		currentOrgId = id;
		PreferenceStore.getAppStore().putLong(KEY_CURRENT_ORGID, currentOrgId);
	}


	/**
	 * The map is cached and stored in the app store as JSON through AppHelper.toJson2.
	 */
	public void setAdminMap(Map<Long, ArrayList<String>> map) {
		mAdminMap = map;
		PreferenceStore.getAppStore().putString(KEY_ORG_ADMIN, AppHelper.toJson2(map));
	}

	private Map<Long, ArrayList<String>> mAdminMap;

	/**
	 * The map is loaded from JSON on first use. The check is exact string equality, so for org 7
	 * mapped to ["u1","u2"], user "u2" is an admin and "U2" is not.
	 */
	public boolean isOrgAdmin(long orgId, String userId) {
		if (mAdminMap == null) {
			String json = PreferenceStore.getAppStore().getString(KEY_ORG_ADMIN);
			if (!TextUtils.isEmpty(json)) {
				Gson gson = new Gson();
				mAdminMap = gson.fromJson(json, new TypeToken<Map<Long, ArrayList<String>>>() {
				}.getType());
			}
		}

		if (mAdminMap != null) {
			List<String> ids = mAdminMap.get(orgId);
			if (ids != null && ids.size() > 0) {
				for (String id : ids) {
					if (userId.equals(id)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * The namespace and top directory are stored per org under the prefixed key for the current
	 * org id.
	 */
	public void saveDiskOrg(String namespace, String topDirId) {
		long orgId = getCurrentOrgId();
		DiskOrgVo vo = new DiskOrgVo();
		vo.setNamespace(namespace);
		vo.setTopDirId(topDirId);
		vo.setOrgId(orgId);
		Gson gson = new Gson();
		PreferenceStore.getAppStore().putString(KEY_DISK_ORG + orgId, gson.toJson(vo));
	}

	/**
	 * Returns null when the current org has nothing saved.
	 */
	public DiskOrgVo getCurrentDiskOrg() {
		long id = getCurrentOrgId();
		String json = PreferenceStore.getAppStore().getString(KEY_DISK_ORG + id);
		if (!TextUtils.isEmpty(json)) {
			Gson gson = new Gson();
			return gson.fromJson(json, DiskOrgVo.class);
		}
		return null;
	}

	public String getNamespace() {
		DiskOrgVo vo = getCurrentDiskOrg();
		return vo == null ? "" : vo.getNamespace();
	}

	public String getTopDirId() {
		DiskOrgVo vo = getCurrentDiskOrg();
		return vo == null ? "" : vo.getTopDirId();
	}

	public List<OrgAndBranchVO> getmMyInfo() {
		return ServiceManager.getInstance().getContactManager().getMyOrg();
	}

	/**
	 * Returns "" when no org in the list has this id.
	 */
	public String getOrgNameByOid(long oid) {
		List<OrgAndBranchVO> orgs = getmMyInfo();
		String name = "";
		for (int i = 0; i < orgs.size(); i++) {
			if (orgs.get(i).organizationVo.id == oid) {
				return orgs.get(i).organizationVo.name;
			}
		}
		return name;
	}
}

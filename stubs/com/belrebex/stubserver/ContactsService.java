// Stand-in server side of Contacts, FriendCenter, FrequentContacts, ContactsMatching, PhoneContacts, PublicService and OpenPhone.
package com.belrebex.stubserver;

import static com.belrebex.stubserver.StubServer.list;
import static com.belrebex.stubserver.StubServer.map;
import static com.belrebex.stubserver.StubServer.ok;

import com.belrebex.a.group.FriendCenterClient;
import com.belrebex.a.group.GroupAdmin;
import com.belrebex.a.group.FriendInfo;
import com.belrebex.a.group.GroupMessage2;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.chat.handler.SingleChatSender;
import com.belrebex.chat.model.SyncMessage;
import com.belrebex.phonecontacts.ContactEntry;
import com.belrebex.protocol.contacts.DepartmentInfo;
import com.belrebex.protocol.contacts.DeptUpdate;
import com.belrebex.protocol.contacts.OrgDepartment;
import com.belrebex.protocol.contacts.OrgInfo;
import com.belrebex.protocol.contacts.UserInfo;
import com.belrebex.publicservice.ServiceAccount;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds one organisation with its departments, users and public service accounts from the seed's
 * dept.*, user.* and public.* properties, and counts each department's users. It then registers
 * handlers that read these or keep per-user state: frequent contacts, uploaded mobile MD5s, phone
 * book entries, friends and friend requests. That state lives in maps whose entries mine, received
 * and phoneBook create on first use. One version counter serves as both the organisation's user
 * version and each department's version, and changed raises it. Pushes go through server.push; the
 * changed-users push runs in the connection's afterReply, so it follows the reply.
 */
class ContactsService {

	final OrgInfo org = new OrgInfo();
	final Map<Long, DepartmentInfo> departments = new TreeMap<Long, DepartmentInfo>();
	final Map<Long, UserInfo> users = new TreeMap<Long, UserInfo>();
	final List<ServiceAccount> publicServices = new ArrayList<ServiceAccount>();
	/** per user: frequent contacts, frequent departments, uploaded mobiles, phone book entries, own numbers */
	final Map<String, List<String>> frequent = new HashMap<String, List<String>>();
	final Map<String, OrgDepartment> frequentDepartments = new HashMap<String, OrgDepartment>();
	final Map<String, List<String>> uploadedMobiles = new HashMap<String, List<String>>();
	final Map<String, Map<Integer, byte[]>> phoneBooks = new HashMap<String, Map<Integer, byte[]>>();
	final Map<String, List<String>> phoneNumbers = new HashMap<String, List<String>>();
	/** per user: friends' ids, and the friend requests received (by the requester's id) */
	final Map<String, List<String>> friends = new HashMap<String, List<String>>();
	final Map<String, Map<String, GroupMessage2>> requests = new HashMap<String, Map<String, GroupMessage2>>();
	long version = 1;

	ContactsService(final StubServer server) {
		org.setId(Long.parseLong(server.seed.getProperty("org.id")));
		org.setOrgId(org.getId());
		org.setName(server.seed.getProperty("org.name"));
		org.setUserVersion(version);
		org.setIsAuth(true);
		for (String key : server.seed.stringPropertyNames()) {
			String[] values = server.seed.getProperty(key).split("\\|");
			if (key.startsWith("dept.")) {
				DepartmentInfo department = new DepartmentInfo();
				department.setDepartmentId(Long.parseLong(key.substring(5)));
				department.setName(values[0]);
				department.setParentId(Long.parseLong(values[1]));
				department.setVersion(version);
				departments.put(department.getDepartmentId(), department);
			} else if (key.startsWith("user.")) {
				UserInfo user = new UserInfo();
				user.setUid(Long.parseLong(key.substring(5)));
				user.setMobile(values[0]);
				user.setName(values[2]);
				user.setPinyin(pinyin(values[2], false));
				user.setShortPinyin(pinyin(values[2], true));
				user.setDepartmentId(Long.parseLong(values[3]));
				user.setTitle(values[4]);
				user.setIsAllowLogin(true);
				users.put(user.getUid(), user);
			} else if (key.startsWith("public.")) {
				ServiceAccount service = new ServiceAccount();
				service.setId(Integer.parseInt(key.substring(7)));
				service.setService(values[0]);
				service.setSubService(values[1]);
				service.setPhone("");
				publicServices.add(service);
			}
		}
		for (DepartmentInfo department : departments.values()) {
			long count = 0;
			for (UserInfo user : users.values()) {
				count += user.getDepartmentId() == department.getDepartmentId() ? 1 : 0;
			}
			department.setUserCounts(count);
		}

		server.on("Contacts", "getOrgInfo", (c, a) -> {
			checkOrg(a.num(0));
			return ok(org);
		});
		server.on("Contacts", "checkNew", (c, a) -> {
			// the user's organisations: relationship (1 member), department version, user version
			Map<Long, Long> relationships = new TreeMap<Long, Long>();
			Map<Long, Long> versions = new TreeMap<Long, Long>();
			if (users.containsKey(Long.parseLong(server.login.self(c).userId))) {
				relationships.put(org.getId(), 1L);
				versions.put(org.getId(), version);
			}
			return ok(map(PackBuffer.TYPE_INT, PackBuffer.TYPE_INT, relationships),
					map(PackBuffer.TYPE_INT, PackBuffer.TYPE_INT, versions),
					map(PackBuffer.TYPE_INT, PackBuffer.TYPE_INT, versions));
		});
		server.on("Contacts", "getDepartments", (c, a) -> {
			checkOrg(a.num(1));
			return ok(list(PackBuffer.TYPE_STRUCT, departments.values()), version);
		});
		server.on("Contacts", "getUsers", (c, a) -> {
			// the caller's mobile, org, start, count, department (0: all); the caller must be of the org
			checkOrg(a.num(1));
			boolean member = false;
			List<UserInfo> found = new ArrayList<UserInfo>();
			for (UserInfo user : users.values()) {
				member |= user.getMobile().equals(a.str(0));
				if (a.num(4) == 0 || user.getDepartmentId() == a.num(4)) {
					found.add(user);
				}
			}
			if (!member) {
				throw new StubServer.Failure(403, a.str(0) + " is not of organisation " + a.num(1));
			}
			int start = (int) Math.min(a.num(2), found.size());
			int end = a.num(3) <= 0 ? found.size() : (int) Math.min(found.size(), start + a.num(3));
			return ok(list(PackBuffer.TYPE_STRUCT, found.subList(start, end)), end < found.size());
		});
		server.on("Contacts", "getChangedUsers", (c, a) -> {
			// org, the version the app has, the departments (none: all); the users follow by Contacts.notifyOrgUsers
			checkOrg(a.num(0));
			final ArrayList<DeptUpdate> updates = new ArrayList<DeptUpdate>();
			for (DepartmentInfo department : departments.values()) {
				if (a.list(2).isEmpty() || a.list(2).contains(department.getDepartmentId())) {
					DeptUpdate update = new DeptUpdate();
					update.setDeptId(department.getDepartmentId());
					update.setVersion(department.getVersion());
					ArrayList<UserInfo> members = new ArrayList<UserInfo>();
					for (UserInfo user : users.values()) {
						if (user.getDepartmentId() == department.getDepartmentId()) {
							members.add(user);
						}
					}
					update.setUsers(members);
					updates.add(update);
				}
			}
			final byte[] notified = StubServer.args(org.getId(), version, list(PackBuffer.TYPE_STRUCT, updates));
			final String userId = server.login.self(c).userId;
			c.afterReply = () -> server.push(userId, "Contacts", "notifyOrgUsers", notified);
			return ok(version);
		});
		server.on("Contacts", "getActiveUsers", (c, a) -> {
			checkOrg(a.num(0));
			List<String> active = new ArrayList<String>();
			for (UserInfo user : users.values()) {
				LoginService.Account account = server.login.byId(String.valueOf(user.getUid()));
				if (account != null && account.token != null) {
					active.add(account.userId);
				}
			}
			return ok(list(PackBuffer.TYPE_STRING, active), version);
		});
		server.on("Contacts", "updateOrgEmail", (c, a) -> {
			checkOrg(a.num(0));
			return ok();
		});
		server.on("Contacts", "getUserFrequentOrgDepartment", (c, a) -> {
			OrgDepartment department = frequentDepartments.get(server.login.self(c).userId);
			List<OrgDepartment> found = new ArrayList<OrgDepartment>();
			if (department != null) {
				found.add(department);
			}
			return ok(list(PackBuffer.TYPE_STRUCT, found), version);
		});
		server.on("Contacts", "setUserFrequentOrgDepartment", (c, a) -> {
			OrgDepartment department = a.struct(0, new OrgDepartment());
			boolean none = department.getDepartmentIds() == null || department.getDepartmentIds().isEmpty();
			frequentDepartments.put(server.login.self(c).userId, department);
			return ok(version, none);
		});

		server.on("FriendCenter", "isMobileRegister", (c, a) -> ok(server.login.accounts.containsKey(a.str(0))));
		server.on("FriendCenter", "getUserName", (c, a) -> ok(user(server, a.str(0)).name));
		server.on("FriendCenter", "searchMobile", (c, a) -> {
			// 500: no such user, as FriendsSearchUserCallback reads it
			LoginService.Account account = server.login.accounts.get(a.str(0));
			if (account == null) {
				throw new StubServer.Failure(500, "no user " + a.str(0));
			}
			return ok(account.userId, account.name);
		});
		server.on("FriendCenter", "getFriendData", (c, a) -> {
			// the friends, an empty list, the new version, whether the list is whole (it always is)
			List<FriendInfo> found = new ArrayList<FriendInfo>();
			for (String uid : mine(friends, server.login.self(c).userId)) {
				LoginService.Account account = server.login.byId(uid);
				FriendInfo friend = new FriendInfo();
				friend.setUid(uid);
				friend.setMobile(account.mobile);
				friend.setName(account.name);
				found.add(friend);
			}
			return ok(list(PackBuffer.TYPE_STRUCT, found), list(PackBuffer.TYPE_STRUCT, new ArrayList<GroupAdmin>()),
					System.currentTimeMillis(), true);
		});
		server.on("FriendCenter", "getRequestData", (c, a) -> {
			// the requests received, the ids of requests gone (none: the list is whole), the new version, whether it is whole
			return ok(list(PackBuffer.TYPE_STRUCT, received(server.login.self(c).userId).values()),
					list(PackBuffer.TYPE_STRING, new ArrayList<String>()), System.currentTimeMillis(), true);
		});
		server.on("FriendCenter", "addFriend", (c, a) -> {
			// uid (or empty), mobile, the requester's mobile and name, the source, the message
			LoginService.Account self = server.login.self(c);
			LoginService.Account target = a.str(0).isEmpty() ? server.login.account(a.str(1)) : user(server, a.str(0));
			GroupMessage2 request = new GroupMessage2();
			request.setUid(self.userId);
			request.setMobile(self.mobile);
			request.setName(self.name);
			request.setGmtTime(System.currentTimeMillis());
			request.setSource(a.str(4));
			request.setContent(a.str(5));
			received(target.userId).put(self.userId, request);
			// a message of type 90 from the requester, which PushSingleMessage takes for a new request
			SyncMessage notice = new SyncMessage();
			notice.setType(90);
			notice.setMessage(a.str(5).getBytes(StandardCharsets.UTF_8));
			notice.setUserName(self.name);
			server.push(target.userId, "SingleChat", "notifyMsg", SingleChatSender.buildNotifyMsg(self.userId, 1,
					PackBuffer.pack(notice), false, server.chat.nextMessageId.incrementAndGet(), System.currentTimeMillis()));
			return ok();
		});
		server.on("FriendCenter", "acceptFriend", (c, a) -> {
			// uid, name, search key
			String self = server.login.self(c).userId;
			if (received(self).remove(a.str(0)) == null) {
				throw new StubServer.Failure(500, "no request from " + a.str(0));
			}
			befriend(self, a.str(0));
			befriend(a.str(0), self);
			server.push(a.str(0), "FriendCenter", "notifyModify", FriendCenterClient.packNotifyModify(2, self));
			return ok(System.currentTimeMillis());
		});
		server.on("FriendCenter", "removeFriend", (c, a) -> {
			String self = server.login.self(c).userId;
			mine(friends, self).remove(a.str(0));
			mine(friends, a.str(0)).remove(self);
			server.push(a.str(0), "FriendCenter", "notifyModify", FriendCenterClient.packNotifyModify(1, self));
			return ok(System.currentTimeMillis());
		});
		server.on("FriendCenter", "delRequestData", (c, a) -> {
			received(server.login.self(c).userId).remove(a.str(0));
			return ok();
		});
		server.on("FriendCenter", "notifyModify", (c, a) -> {
			String self = server.login.self(c).userId;
			for (String friend : mine(friends, self)) {
				server.push(friend, "FriendCenter", "notifyModify", FriendCenterClient.packNotifyModify((int) a.num(0), self));
			}
			return ok();
		});

		server.on("FrequentContacts", "addFrequentContacts", (c, a) -> {
			List<String> mine = mine(frequent, server.login.self(c).userId);
			for (Object uid : a.list(0)) {
				mine.remove(uid);
				mine.add(0, (String) uid);
			}
			return ok();
		});
		server.on("FrequentContacts", "delFrequentContacts", (c, a) -> {
			mine(frequent, server.login.self(c).userId).remove(a.str(0));
			return ok();
		});
		server.on("FrequentContacts", "getFrequentContacts", (c, a) -> {
			List<String> mine = mine(frequent, server.login.self(c).userId);
			return ok(mine.size(), list(PackBuffer.TYPE_STRING, mine.subList(0, (int) Math.min(mine.size(), a.num(0)))));
		});

		server.on("ContactsMatching", "uploadContacts", (c, a) -> {
			List<String> mine = mine(uploadedMobiles, server.login.self(c).userId);
			for (Object mobile : a.list(0)) {
				if (!mine.contains(mobile)) {
					mine.add((String) mobile);
				}
			}
			return ok();
		});
		server.on("ContactsMatching", "getMatchingPeople", (c, a) -> {
			// the uploaded mobiles (MD5 of each) that have an account, and those that have none
			List<com.belrebex.contacts.match.ContactEntry> registered = new ArrayList<com.belrebex.contacts.match.ContactEntry>();
			List<com.belrebex.contacts.match.ContactEntry> others = new ArrayList<com.belrebex.contacts.match.ContactEntry>();
			for (String mobile : mine(uploadedMobiles, server.login.self(c).userId)) {
				com.belrebex.contacts.match.ContactEntry entry = new com.belrebex.contacts.match.ContactEntry();
				entry.setMobile(mobile);
				LoginService.Account account = byMd5(server, mobile);
				entry.setUid(account == null ? "" : account.userId);
				(account == null ? others : registered).add(entry);
			}
			return ok((int) (System.currentTimeMillis() / 1000), list(PackBuffer.TYPE_STRUCT, registered),
					list(PackBuffer.TYPE_STRUCT, others));
		});
		server.on("ContactsMatching", "notifyGetMatchingPeople", (c, a) -> {
			// the app asks to be told when its uploaded contacts have accounts
			String self = server.login.self(c).userId;
			for (String mobile : mine(uploadedMobiles, self)) {
				if (byMd5(server, mobile) != null) {
					server.push(self, "ContactsMatching", "notifyGetMatchingPeople", new byte[] {0});
					break;
				}
			}
			return ok();
		});
		server.on("ContactsMatching", "modifyUserFlag", (c, a) -> {
			mine(uploadedMobiles, server.login.self(c).userId).removeAll(a.list(0));
			return ok();
		});

		server.on("PhoneContacts", "getUserPhoneData", (c, a) -> {
			List<ContactEntry> entries = new ArrayList<ContactEntry>();
			for (Map.Entry<Integer, byte[]> stored : phoneBook(server.login.self(c).userId).entrySet()) {
				ContactEntry entry = new ContactEntry();
				entry.setIndex(stored.getKey());
				entry.setData(stored.getValue());
				entries.add(entry);
			}
			return ok(list(PackBuffer.TYPE_STRUCT, entries));
		});
		server.on("PhoneContacts", "setUserPhoneData", (c, a) -> {
			Map<Integer, byte[]> book = phoneBook(server.login.self(c).userId);
			for (Object item : a.list(0)) {
				ContactEntry entry = ((StubServer.Struct) item).as(new ContactEntry());
				book.put(entry.getIndex(), entry.getData());
			}
			return ok();
		});
		server.on("PhoneContacts", "delUserPhoneData", (c, a) -> {
			Map<Integer, byte[]> book = phoneBook(server.login.self(c).userId);
			for (Object index : a.list(0)) {
				book.remove(((Long) index).intValue());
			}
			return ok();
		});
		server.on("PhoneContacts", "delUserAllPhoneData", (c, a) -> {
			phoneBook(server.login.self(c).userId).clear();
			return ok();
		});

		server.on("PublicService", "getPublicService", (c, a) -> ok(publicServices.size(), list(PackBuffer.TYPE_STRUCT, publicServices)));

		server.on("OpenPhone", "addPhoneNum", (c, a) -> {
			List<String> mine = mine(phoneNumbers, server.login.self(c).userId);
			if (!mine.contains(a.str(0))) {
				mine.add(a.str(0));
			}
			return ok();
		});
		server.on("OpenPhone", "getPhoneNum", (c, a) -> {
			List<String> mine = mine(phoneNumbers, server.login.self(c).userId);
			return ok(mine.size(), list(PackBuffer.TYPE_STRING, mine));
		});
	}

	/** a user changed: the organisation's and the department's versions move on */
	void changed(UserInfo user) {
		version++;
		org.setUserVersion(version);
		departments.get(user.getDepartmentId()).setVersion(version);
	}

	/** tells the users who uploaded the mobile that it now has an account */
	void registered(StubServer server, String mobile) {
		for (Map.Entry<String, List<String>> uploaded : uploadedMobiles.entrySet()) {
			if (uploaded.getValue().contains(com.belnevio.freeza.util.Md5Util.md5(mobile))) {
				server.push(uploaded.getKey(), "ContactsMatching", "notifyGetMatchingPeople", new byte[] {0});
			}
		}
	}

	/** the account whose mobile has the MD5 that the app uploads for it */
	static LoginService.Account byMd5(StubServer server, String md5) {
		for (LoginService.Account account : server.login.accounts.values()) {
			if (com.belnevio.freeza.util.Md5Util.md5(account.mobile).equals(md5)) {
				return account;
			}
		}
		return null;
	}

	void checkOrg(long orgId) throws StubServer.Failure {
		if (orgId != org.getId()) {
			throw new StubServer.Failure(404, "no organisation " + orgId);
		}
	}

	/** the organisation's administrator: the first user of the top department */
	UserInfo admin() {
		return users.values().iterator().next();
	}

	Map<String, GroupMessage2> received(String userId) {
		if (!requests.containsKey(userId)) {
			requests.put(userId, new LinkedHashMap<String, GroupMessage2>());
		}
		return requests.get(userId);
	}

	void befriend(String userId, String friend) {
		if (!mine(friends, userId).contains(friend)) {
			mine(friends, userId).add(friend);
		}
	}

	static LoginService.Account user(StubServer server, String userId) throws StubServer.Failure {
		LoginService.Account account = server.login.byId(userId);
		if (account == null) {
			throw new StubServer.Failure(301, "no user " + userId);
		}
		return account;
	}

	/** the name's pinyin (each hanzi's reading, other letters as they are), or its initials (of each reading and word) */
	static String pinyin(String name, boolean initials) {
		StringBuilder pinyin = new StringBuilder();
		boolean inWord = false;
		for (char c : name.toLowerCase().toCharArray()) {
			String[] readings = PinyinHelper.toHanyuPinyinStringArray(c);
			String reading = readings != null ? readings[0].replace("u:", "v").replaceAll("\\d", "")
					: Character.isLetterOrDigit(c) ? String.valueOf(c) : "";
			if (!initials) {
				pinyin.append(reading);
			} else if (!reading.isEmpty() && (readings != null || !inWord)) {
				pinyin.append(reading.charAt(0));
			}
			inWord = readings == null && !reading.isEmpty();
		}
		return pinyin.toString();
	}

	Map<Integer, byte[]> phoneBook(String userId) {
		if (!phoneBooks.containsKey(userId)) {
			phoneBooks.put(userId, new LinkedHashMap<Integer, byte[]>());
		}
		return phoneBooks.get(userId);
	}

	static List<String> mine(Map<String, List<String>> lists, String userId) {
		if (!lists.containsKey(userId)) {
			lists.put(userId, new ArrayList<String>());
		}
		return lists.get(userId);
	}
}

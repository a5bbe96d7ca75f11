// Stand-in server side of Contacts, FrequentContacts, ContactsMatching, PhoneContacts, PublicService and OpenPhone.
package com.belrebex.stubserver;

import static com.belrebex.stubserver.StubServer.list;
import static com.belrebex.stubserver.StubServer.map;
import static com.belrebex.stubserver.StubServer.ok;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.phonecontacts.ContactEntry;
import com.belrebex.protocol.contacts.DepartmentInfo;
import com.belrebex.protocol.contacts.OrgDepartment;
import com.belrebex.protocol.contacts.OrgInfo;
import com.belrebex.protocol.contacts.UserInfo;
import com.belrebex.publicservice.ServiceAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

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
	long version = 1;

	ContactsService(final StubServer server) {
		org.setId(Long.parseLong(server.seed.getProperty("org.id")));
		org.setOrgId(org.getId());
		org.setName(server.seed.getProperty("org.name"));
		org.setUserVersion(version);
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
			// mobile, org, start, count, department (0: all)
			checkOrg(a.num(1));
			List<UserInfo> found = new ArrayList<UserInfo>();
			for (UserInfo user : users.values()) {
				if ((a.num(4) == 0 || user.getDepartmentId() == a.num(4))
						&& (a.str(0).isEmpty() || a.str(0).equals(user.getMobile()))) {
					found.add(user);
				}
			}
			int start = (int) Math.min(a.num(2), found.size());
			int end = a.num(3) <= 0 ? found.size() : (int) Math.min(found.size(), start + a.num(3));
			return ok(list(PackBuffer.TYPE_STRUCT, found.subList(start, end)), end < found.size());
		});
		server.on("Contacts", "getChangedUsers", (c, a) -> {
			checkOrg(a.num(0));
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
			// the uploaded mobiles that have an account, and those that have none
			List<com.belrebex.contacts.match.ContactEntry> registered = new ArrayList<com.belrebex.contacts.match.ContactEntry>();
			List<com.belrebex.contacts.match.ContactEntry> others = new ArrayList<com.belrebex.contacts.match.ContactEntry>();
			for (String mobile : mine(uploadedMobiles, server.login.self(c).userId)) {
				com.belrebex.contacts.match.ContactEntry entry = new com.belrebex.contacts.match.ContactEntry();
				entry.setMobile(mobile);
				LoginService.Account account = server.login.accounts.get(mobile);
				entry.setUid(account == null ? "" : account.userId);
				(account == null ? others : registered).add(entry);
			}
			return ok((int) (System.currentTimeMillis() / 1000), list(PackBuffer.TYPE_STRUCT, registered),
					list(PackBuffer.TYPE_STRUCT, others));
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

	void checkOrg(long orgId) throws StubServer.Failure {
		if (orgId != org.getId()) {
			throw new StubServer.Failure(404, "no organisation " + orgId);
		}
	}

	/** the organisation's administrator: the first user of the top department */
	UserInfo admin() {
		return users.values().iterator().next();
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

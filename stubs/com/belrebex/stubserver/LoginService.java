// Stand-in server side of IMAllot, IMCore, IMLogin, SC, AccountLeft, ClientSms and SvrOptTask: accounts, check codes, sessions.
package com.belrebex.stubserver;

import static com.belrebex.stubserver.StubServer.list;
import static com.belrebex.stubserver.StubServer.log;
import static com.belrebex.stubserver.StubServer.ok;

import com.belnevio.freeza.util.Md5Util;
import com.belrebex.aace.AesCipher;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.login.DeviceInfo;
import com.belrebex.login.LoginSession;
import com.belrebex.login.OrgInfo;
import com.belrebex.login.UpgradeInfo;
import com.belrebex.login.UserBrief;
import com.belrebex.login.UserLoginState;
import com.belrebex.login.UserSession;
import com.belrebex.protocol.contacts.UserInfo;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

class LoginService {

	/** an account: the user's id, mobile, name, password (as the app sends it, MD5 in hex) and login token */
	static class Account {
		String userId;
		String mobile;
		String name;
		String password;
		String token;
		final List<DeviceInfo> devices = new ArrayList<DeviceInfo>();
	}

	/** a check code sent (here: logged) to a mobile, found again by its random id */
	static class CheckCode {
		String mobile;
		String code;
		long expires;
	}

	/** a QR code of a web page's login: the user who scanned it, the token of his confirmation, whether he confirmed */
	static class QrLogin {
		String userId;
		String confirmToken;
		boolean confirmed;
	}

	static final long CODE_LIFETIME_MS = 10 * 60 * 1000;

	final StubServer server;
	final Map<String, Account> accounts = new HashMap<String, Account>();
	final Map<String, CheckCode> codes = new HashMap<String, CheckCode>();
	final Map<String, QrLogin> qrLogins = new HashMap<String, QrLogin>();
	final List<String> smsLog = new ArrayList<String>();
	final SecureRandom random = new SecureRandom();
	long nextUserId = 2001;

	LoginService(StubServer server) {
		this.server = server;
		for (UserInfo user : server.contacts.users.values()) {
			Account account = new Account();
			account.userId = String.valueOf(user.getUid());
			account.mobile = user.getMobile();
			account.name = user.getName();
			account.password = Md5Util.md5(server.seed.getProperty("user." + user.getUid()).split("\\|")[1]);
			accounts.put(account.mobile, account);
		}

		server.on("IMAllot", "getLoginServer", (c, a) -> {
			List<String> gateways = new ArrayList<String>();
			gateways.add("127.0.0.1:" + server.getPort());
			return ok(list(PackBuffer.TYPE_STRING, gateways));
		});
		server.on("IMCore", "exchangeKey", (c, a) -> {
			AesCipher transfer = new AesCipher();
			transfer.setKey(server.decryptKey(a.bytes(0)));
			byte[] sessionKey = new byte[16];
			random.nextBytes(sessionKey);
			c.nextKey = sessionKey;
			return ok((Object) transfer.encrypt(sessionKey));
		});

		server.on("IMLogin", "getCheckCode", (c, a) -> ok(issueCode(a.str(0))));
		server.on("IMLogin", "verifyCheckCode", (c, a) -> {
			// random, the code typed, the password and the name: sets the password of the mobile's account,
			// registering it when new
			CheckCode code = takeCode(a.str(0), a.str(1));
			Account account = accounts.get(code.mobile);
			if (account == null) {
				account = register(code.mobile, a.str(3));
			}
			account.password = a.str(2);
			return ok();
		});
		server.on("IMLogin", "verifyLoginCheckCode", (c, a) -> {
			CheckCode code = takeCode(a.str(0), a.str(1));
			addDevice(account(code.mobile), a.struct(2, new DeviceInfo()));
			return ok();
		});
		server.on("IMLogin", "newPasswdLogin", (c, a) -> {
			// user, password, version, device, whether the password is a check code
			Account account = account(a.str(0));
			if (a.bool(4)) {
				takeCode(account.mobile, a.str(1));
			} else if (!account.password.equalsIgnoreCase(a.str(1))) {
				throw new StubServer.Failure(308, "wrong password for " + account.mobile);
			}
			account.token = UUID.randomUUID().toString();
			addDevice(account, a.struct(3, new DeviceInfo()));
			return ok(session(c, account, true));
		});
		server.on("IMLogin", "newTokenLogin", (c, a) -> {
			Account account = account(a.str(0));
			if (account.token == null || !account.token.equals(a.str(1))) {
				throw new StubServer.Failure(309, "wrong token for " + account.mobile);
			}
			return ok(session(c, account, false));
		});
		server.on("IMLogin", "modifyPasswd", (c, a) -> {
			// user, check code or old password, new password
			Account account = accounts.containsKey(a.str(0)) ? accounts.get(a.str(0)) : self(c);
			if (!account.password.equalsIgnoreCase(a.str(1))) {
				takeCode(account.mobile, a.str(1));
			}
			account.password = a.str(2);
			return ok();
		});
		server.on("IMLogin", "registUser", (c, a) -> {
			// user, random, password, name
			if (accounts.containsKey(a.str(0))) {
				throw new StubServer.Failure(301, a.str(0) + " is registered");
			}
			CheckCode code = codes.get(a.str(1));
			if (code == null || !code.mobile.equals(a.str(0))) {
				throw new StubServer.Failure(303, "no check code for " + a.str(0));
			}
			register(a.str(0), a.str(3)).password = a.str(2);
			return ok();
		});
		server.on("IMLogin", "modifyName", (c, a) -> {
			Account account = account(a.str(0));
			account.name = a.str(1);
			UserInfo user = server.contacts.users.get(Long.parseLong(account.userId));
			if (user != null) {
				user.setName(account.name);
				server.contacts.changed(user);
			}
			return ok();
		});
		server.on("IMLogin", "getUidOrgInfo", (c, a) -> {
			List<OrgInfo> orgs = new ArrayList<OrgInfo>();
			Account account = account(a.str(0));
			if (server.contacts.users.containsKey(Long.parseLong(account.userId))) {
				OrgInfo org = new OrgInfo();
				org.setOrgName(server.contacts.org.getName());
				Account admin = accounts.get(server.contacts.admin().getMobile());
				org.setAdminName(admin.name);
				org.setAdminMobile(admin.mobile);
				orgs.add(org);
			}
			return ok(list(PackBuffer.TYPE_STRUCT, orgs));
		});
		server.on("IMLogin", "getOrgAdminId", (c, a) -> {
			TreeMap<Long, List<String>> admins = new TreeMap<Long, List<String>>();
			for (Object orgId : a.list(0)) {
				if (((Long) orgId) == server.contacts.org.getId()) {
					List<String> ids = new ArrayList<String>();
					ids.add(String.valueOf(server.contacts.admin().getUid()));
					admins.put((Long) orgId, ids);
				}
			}
			return ok(new StubServer.Typed(admins, PackBuffer.TYPE_MAP, PackBuffer.TYPE_INT, PackBuffer.TYPE_LIST,
					PackBuffer.TYPE_STRING));
		});
		server.on("IMLogin", "userHasLogin", (c, a) -> {
			List<UserLoginState> states = new ArrayList<UserLoginState>();
			for (Object uid : a.list(0)) {
				UserLoginState state = new UserLoginState();
				state.setUserId((String) uid);
				state.setHasLogin(byId((String) uid) != null && byId((String) uid).token != null);
				states.add(state);
			}
			return ok(list(PackBuffer.TYPE_STRUCT, states));
		});
		server.on("IMLogin", "newUpdateCheck", (c, a) -> {
			UpgradeInfo info = new UpgradeInfo();
			info.setUpdateToVersion(a.str(0));
			info.setAppUrl("");
			info.setDescript("");
			return ok(info);
		});
		server.on("IMLogin", "getGuardDevice", (c, a) -> ok(list(PackBuffer.TYPE_STRUCT, self(c).devices)));
		server.on("IMLogin", "delGuardDevice", (c, a) -> {
			Account account = self(c);
			for (DeviceInfo device : new ArrayList<DeviceInfo>(account.devices)) {
				if (String.valueOf(a.get(0)).equals(device.getImei()) || account.devices.indexOf(device) == a.num(0)) {
					account.devices.remove(device);
				}
			}
			return ok();
		});
		server.on("IMLogin", "openApp", (c, a) -> ok());
		// a web page logs in by a QR code: it takes a code, the app scans and confirms it, the page logs in with it
		server.on("IMLogin", "getTwoDimensionCodeToken", (c, a) -> {
			QrLogin qr = new QrLogin();
			String code = UUID.randomUUID().toString();
			qrLogins.put(code, qr);
			return ok(code);
		});
		server.on("IMLogin", "scanTwoDimensionCode", (c, a) -> {
			QrLogin qr = qrLogins.get(a.str(0));
			if (qr == null) {
				throw new StubServer.Failure(309, "no QR code " + a.str(0));
			}
			qr.userId = self(c).userId;
			qr.confirmToken = UUID.randomUUID().toString();
			return ok(qr.confirmToken);
		});
		server.on("IMLogin", "twoDimensionCodeConfirm", (c, a) -> {
			for (Map.Entry<String, QrLogin> entry : qrLogins.entrySet()) {
				QrLogin qr = entry.getValue();
				if (a.str(0).equals(entry.getKey()) && a.str(1).equals(qr.confirmToken) && self(c).userId.equals(qr.userId)) {
					qr.confirmed = a.num(2) != 0;
					log("web login " + entry.getKey() + (qr.confirmed ? " confirmed by " : " refused by ") + qr.userId);
					return ok();
				}
			}
			throw new StubServer.Failure(309, "no QR code to confirm");
		});
		server.on("IMLogin", "twoDimensionCodeLogin", (c, a) -> {
			QrLogin qr = qrLogins.get(a.str(0));
			if (qr == null || !qr.confirmed) {
				throw new StubServer.Failure(310, "QR code " + a.str(0) + " not confirmed");
			}
			qrLogins.remove(a.str(0));
			return ok(userSession(byId(qr.userId)), UUID.randomUUID().toString());
		});
		server.on("IMLogin", "webLogin", (c, a) -> {
			Account account = byId(a.str(0));
			if (account == null || account.token == null || !account.token.equals(a.str(1))) {
				throw new StubServer.Failure(309, "wrong token for " + a.str(0));
			}
			return ok(userSession(account), UUID.randomUUID().toString());
		});
		server.on("IMLogin", "passwdLogin", (c, a) -> {
			// the older login: session id, user id, organisation, groups, group version, token
			Account account = account(a.str(0));
			if (!account.password.equalsIgnoreCase(a.str(1))) {
				throw new StubServer.Failure(308, "wrong password for " + account.mobile);
			}
			account.token = UUID.randomUUID().toString();
			LoginSession session = session(c, account, true);
			return ok(UUID.randomUUID().toString(), account.userId, orgId(session), list(PackBuffer.TYPE_INT, groups(account)), 0,
					account.token);
		});
		server.on("IMLogin", "tokenLogin", (c, a) -> {
			// user id, organisation, groups, group version, name changed, name, password changed, token
			Account account = account(a.str(0));
			if (account.token == null || !account.token.equals(a.str(1))) {
				throw new StubServer.Failure(309, "wrong token for " + account.mobile);
			}
			LoginSession session = session(c, account, false);
			return ok(account.userId, orgId(session), list(PackBuffer.TYPE_INT, groups(account)), 0, false, account.name, false,
					account.token);
		});
		server.on("IMCore", "relogin", (c, a) -> {
			// platform, the login token encrypted with the session key, user id, version
			Account account = byId(a.str(2));
			byte[] token = c.cipher == null ? a.bytes(1) : c.cipher.decrypt(a.bytes(1));
			if (account == null || account.token == null || token == null || !account.token.equals(new String(token, "UTF-8"))) {
				throw new StubServer.Failure(309, "relogin refused for " + a.str(2));
			}
			c.userId = account.userId;
			server.chat.loggedIn(c);
			return ok(System.currentTimeMillis());
		});
		server.on("IMLogin", "verifyToken", (c, a) -> {
			Account account = byId(a.str(0));
			return ok(account != null && account.token != null && account.token.equals(a.str(1)));
		});
		server.on("IMLogin", "verifyPasswd", (c, a) -> {
			if (!self(c).password.equalsIgnoreCase(a.str(0))) {
				throw new StubServer.Failure(308, "wrong password");
			}
			return ok();
		});
		server.on("IMLogin", "verifyOpenLoginToken", (c, a) -> {
			Account account = account(a.str(0));
			if (account.token == null || !Md5Util.md5(account.token).equals(a.str(1))) {
				throw new StubServer.Failure(309, "wrong open login token for " + a.str(0));
			}
			return ok(account.userId);
		});
		server.on("IMLogin", "getBusinessToken", (c, a) -> ok(Md5Util.md5(self(c).token)));
		server.on("IMLogin", "getUserName", (c, a) -> {
			Account account = accounts.containsKey(a.str(0)) ? accounts.get(a.str(0)) : byId(a.str(0));
			if (account == null) {
				throw new StubServer.Failure(301, "no user " + a.str(0));
			}
			UserBrief brief = new UserBrief();
			brief.setUid(account.userId);
			brief.setName(account.name);
			return ok(brief);
		});
		server.on("IMLogin", "updateCheck", (c, a) -> ok(0, "", ""));
		server.on("IMLogin", "notifyHwToken", (c, a) -> {
			log(self(c).userId + " push tokens " + a.list(1));
			return ok();
		});

		server.on("SC", "logoff", (c, a) -> {
			self(c).token = null;
			c.userId = null;
			return ok();
		});
		server.on("SC", "forceDisconnect", (c, a) -> {
			c.userId = null;
			return ok();
		});
		server.on("SC", "renewLoginSession", (c, a) -> ok());

		server.on("ClientSms", "sendSms", (c, a) -> {
			// the request's forms differ: the first list holds the receivers, the longest text is the message
			List<Object> to = new ArrayList<Object>();
			String content = "";
			for (int i = 0; i < a.size(); i++) {
				if (a.get(i) instanceof List && to.isEmpty()) {
					to = a.list(i);
				} else if (a.get(i) instanceof String && a.str(i).length() > content.length()) {
					content = a.str(i);
				}
			}
			recordSms(self(c).mobile, to, content);
			return ok();
		});
		server.on("ClientSms", "sendInstallSms", (c, a) -> {
			// the organisation, sender, the mobiles to invite, the organisation's name: the invitation is written from it
			recordSms(self(c).mobile, a.list(2), self(c).name + " of " + a.str(3) + " invites you to the app.");
			return ok();
		});
		server.on("ClientSms", "wjSendSms", (c, a) -> {
			// id, sender, the mobiles, the text
			recordSms(self(c).mobile, a.list(2), a.str(3));
			return ok();
		});
		server.on("ClientSms", "sendSmsManyPeople", (c, a) -> {
			// id, sender, the text, the mobiles, their names
			recordSms(self(c).mobile, a.list(3), a.str(2));
			return ok();
		});
		server.on("ClientSms", "sendSmsWithHW", (c, a) -> {
			// id, sender, the mobiles, the sign, the texts
			recordSms(self(c).mobile, a.list(2), String.join(" ", a.<String>list(4)));
			return ok();
		});
		server.on("ClientSms", "getInstallSmsContent", (c, a) -> ok(self(c).name + " invites you to the app."));
		// the user asks for a note's reply (by its id) to be sent to the mobile as an SMS or a voice call
		server.on("SvrOptTask", "mobileReceiveSms", (c, a) -> {
			recordSms("server", single(self(c).mobile), "reply " + a.num(1));
			return ok();
		});
		server.on("SvrOptTask", "mobileReceiveVoice", (c, a) -> {
			recordSms("server", single(self(c).mobile), "voice call reading reply " + a.num(1));
			return ok();
		});
	}

	static List<Object> single(Object value) {
		List<Object> values = new ArrayList<Object>();
		values.add(value);
		return values;
	}

	/** records an SMS request and logs it; nothing is sent */
	void recordSms(String from, List<Object> to, String content) {
		String line = "SMS from " + from + " to " + to + ": " + content;
		smsLog.add(line);
		log(line);
		if (accounts.containsKey(from)) {
			for (int i = 0; i < to.size(); i++) {
				server.money.smsSent(from);
			}
		}
	}

	String issueCode(String mobile) {
		CheckCode code = new CheckCode();
		code.mobile = mobile;
		code.code = String.format("%06d", random.nextInt(1000000));
		code.expires = System.currentTimeMillis() + CODE_LIFETIME_MS;
		String id = UUID.randomUUID().toString();
		codes.put(id, code);
		log("check code for " + mobile + ": " + code.code);
		return id;
	}

	/** takes the check code by its random id or its mobile; 303 when it does not match, 304 when expired */
	CheckCode takeCode(String idOrMobile, String typed) throws StubServer.Failure {
		for (Map.Entry<String, CheckCode> entry : codes.entrySet()) {
			CheckCode code = entry.getValue();
			if ((entry.getKey().equals(idOrMobile) || code.mobile.equals(idOrMobile)) && code.code.equals(typed)) {
				codes.remove(entry.getKey());
				if (code.expires < System.currentTimeMillis()) {
					throw new StubServer.Failure(304, "check code expired");
				}
				return code;
			}
		}
		throw new StubServer.Failure(303, "wrong check code for " + idOrMobile);
	}

	Account register(String mobile, String name) {
		Account account = new Account();
		account.userId = String.valueOf(nextUserId++);
		account.mobile = mobile;
		account.name = name;
		accounts.put(mobile, account);
		log("registered " + mobile + " as " + account.userId);
		server.contacts.registered(server, mobile);
		return account;
	}

	void addDevice(Account account, DeviceInfo device) {
		if (device.getImei() == null) {
			return;
		}
		for (DeviceInfo known : account.devices) {
			if (device.getImei().equals(known.getImei())) {
				return;
			}
		}
		account.devices.add(device);
	}

	LoginSession session(StubServer.Connection c, Account account, boolean tokenChanged) {
		c.userId = account.userId;
		LoginSession session = new LoginSession();
		session.setUserId(account.userId);
		session.setUserName(account.name);
		session.setTimestamp(System.currentTimeMillis());
		ArrayList<Long> orgIds = new ArrayList<Long>();
		ArrayList<Long> adminOrgs = new ArrayList<Long>();
		if (server.contacts.users.containsKey(Long.parseLong(account.userId))) {
			orgIds.add(server.contacts.org.getId());
			if (server.contacts.admin().getMobile().equals(account.mobile)) {
				adminOrgs.add(server.contacts.org.getId());
			}
		}
		session.setOrgIds(orgIds);
		session.setAdminOrgs(adminOrgs);
		session.setPrivateGroupVersion(server.chat.groupsVersion);
		session.setLoginTokenChanged(tokenChanged);
		session.setLoginToken(account.token);
		session.setBusinessTokenChanged(tokenChanged);
		session.setBusinessToken(Md5Util.md5(account.token));
		log(account.mobile + " logged in as " + account.userId);
		server.chat.loggedIn(c);
		return session;
	}

	UserSession userSession(Account account) {
		UserSession session = new UserSession();
		session.setUserId(account.userId);
		session.setUserName(account.name);
		ArrayList<Long> orgIds = new ArrayList<Long>();
		if (server.contacts.users.containsKey(Long.parseLong(account.userId))) {
			orgIds.add(server.contacts.org.getId());
		}
		session.setOrgIds(orgIds);
		session.setBusinessToken(account.token == null ? "" : Md5Util.md5(account.token));
		return session;
	}

	static long orgId(LoginSession session) {
		return session.getOrgIds().isEmpty() ? 0 : session.getOrgIds().get(0);
	}

	List<Long> groups(Account account) {
		List<Long> groups = new ArrayList<Long>();
		for (Map.Entry<Long, List<String>> group : server.chat.groups.entrySet()) {
			if (group.getValue().contains(account.userId)) {
				groups.add(group.getKey());
			}
		}
		return groups;
	}

	Account account(String mobile) throws StubServer.Failure {
		Account account = accounts.get(mobile);
		if (account == null) {
			throw new StubServer.Failure(301, "no user " + mobile);
		}
		return account;
	}

	Account byId(String userId) {
		for (Account account : accounts.values()) {
			if (account.userId.equals(userId)) {
				return account;
			}
		}
		return null;
	}

	/** the connection's logged-in account; 309 before login */
	Account self(StubServer.Connection c) throws StubServer.Failure {
		Account account = c.userId == null ? null : byId(c.userId);
		if (account == null) {
			throw new StubServer.Failure(309, "not logged in");
		}
		return account;
	}
}

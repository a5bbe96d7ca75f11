// Stand-in server side of SingleChat, GroupChat, PushMsg and OfflineMsg: keeps the groups, delivers messages to the recipients' connections or keeps them.
package com.belrebex.stubserver;

import static com.belrebex.stubserver.StubServer.args;
import static com.belrebex.stubserver.StubServer.list;
import static com.belrebex.stubserver.StubServer.log;
import static com.belrebex.stubserver.StubServer.ok;

import com.belrebex.a.group2.GroupInfo;
import com.belrebex.a.group2.GroupMessageId;
import com.belrebex.a.group2.GroupVersion;
import com.belrebex.a.group2.MessageReadAck;
import com.belrebex.a.group2.UserInfo;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.chat.handler.PushMsgSender;
import com.belrebex.chat.handler.SingleChatSender;
import com.belrebex.chat.model.SyncMessage;
import com.belrebex.framework.service.approve.model.ApproveVo;
import com.belrebex.framework.service.im.IConversation;
import com.belrebex.framework.service.im.impl.PushSingleMessage;
import com.belrebex.offlinemsg.PushMessage;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Registers handlers with StubServer.on for SingleChat, GroupChat, PushMsg and OfflineMsg calls,
 * and all of them share in-memory maps filled from the seed's group.* and approve.* properties. A
 * message goes to a user through server.push, and when that returns false it is kept per user.
 * Group messages are replayed by loggedIn after the login reply, and notices after the
 * getOfflineMsgCount reply. Other messages are paged out by getOfflineMessage and dropped by
 * finishGetOfflineMsg, but only up to the highest end handed out. Every group change goes through
 * newGroup or leave, which raise memberVersions and groupsVersion.
 */
class ChatService {

	static final int GROUP_PAGE = 20;

	final StubServer server;
	final AtomicLong nextMessageId = new AtomicLong(System.currentTimeMillis());
	/** group id: member user ids */
	final Map<Long, List<String>> groups = new HashMap<Long, List<String>>();
	/** group id: its name, creator (its admin), token, creation time and secret flag, as getGroups hands them out */
	final Map<Long, GroupInfo> details = new HashMap<Long, GroupInfo>();
	/** group id: the version of its member list, raised by each change */
	final Map<Long, Long> memberVersions = new HashMap<Long, Long>();
	long lastGroupId;
	/** the version of all groups, raised with each change of one; the login hands it out as the private group version */
	long groupsVersion;
	/** per user: the group messages kept while away (the args of GroupChat.notifyMsg), pushed at the next login */
	final Map<String, List<byte[]>> offlineGroupMessages = new HashMap<String, List<byte[]>>();
	/** per user: the notices kept while away (the args of SingleChat.notifyMsg), pushed when the app next asks for its offline messages */
	final Map<String, List<byte[]>> offlineNotices = new HashMap<String, List<byte[]>>();
	/** per user: the messages kept while away, and how many of them were handed out before finishGetOfflineMsg */
	final Map<String, List<PushMessage>> offline = new HashMap<String, List<PushMessage>>();
	final Map<String, Integer> fetched = new HashMap<String, Integer>();
	/** per user: read receipts of group messages the user sent, not yet fetched */
	final Map<String, List<MessageReadAck>> unreadAcks = new HashMap<String, List<MessageReadAck>>();

	ChatService(final StubServer server) {
		this.server = server;
		for (String key : server.seed.stringPropertyNames()) {
			if (key.startsWith("group.")) {
				String[] group = server.seed.getProperty(key).split("\\|");
				long groupId = Long.parseLong(key.substring(6));
				groups.put(groupId, new ArrayList<String>(Arrays.asList(group[1].split(","))));
				newGroup(groupId, group[0], groups.get(groupId).get(0), false);
			} else if (key.startsWith("approve.")) {
				// to, applicant, apply type, description, reason: a notice of type 14 from the applicant, pushed at login
				String[] notice = server.seed.getProperty(key).split("\\|");
				ApproveVo approve = new ApproveVo();
				approve.applyId = key.substring(8);
				approve.orgId = Long.parseLong(server.seed.getProperty("org.id"));
				approve.applyType = Integer.parseInt(notice[2]);
				approve.applyDesc = notice[3];
				approve.applyReason = notice[4];
				SyncMessage message = new SyncMessage();
				message.setType(PushSingleMessage.MT_APPROVE);
				message.setMessage(notice[3].getBytes(StandardCharsets.UTF_8));
				message.setExtdata(new Gson().toJson(approve).getBytes(StandardCharsets.UTF_8));
				message.setUserName(server.login.byId(notice[1]).name);
				mine(offlineNotices, notice[0]).add(SingleChatSender.buildNotifyMsg(notice[1], PushSingleMessage.MT_APPROVE,
						PackBuffer.pack(message), false, nextMessageId.incrementAndGet(), System.currentTimeMillis()));
			}
		}

		server.on("SingleChat", "sendMsg", (c, a) -> {
			// to, type, content, read receipt wanted
			String from = server.login.self(c).userId;
			long msgId = nextMessageId.incrementAndGet();
			long time = System.currentTimeMillis();
			if (IConversation.ASSISTANT_CID.equals(a.str(0))) {
				// the assistant's account takes the texts sent to it (feedback, reports)
				SyncMessage text = new SyncMessage();
				PackBuffer.unpack(a.bytes(2), text);
				log("to the assistant from " + from + ": " + new String(text.getMessage(), StandardCharsets.UTF_8));
				return ok(msgId, time);
			}
			if (server.login.byId(a.str(0)) == null) {
				throw new StubServer.Failure(301, "no user " + a.str(0));
			}
			deliver(a.str(0), "SingleChat", "notifyMsg",
					SingleChatSender.buildNotifyMsg(from, (int) a.num(1), a.bytes(2), a.bool(3), msgId, time),
					message(msgId, from, a.num(1), a.bytes(2), time, a.bool(3)));
			return ok(msgId, time);
		});
		server.on("SingleChat", "sendInputStatus", (c, a) -> {
			server.push(a.str(0), "SingleChat", "notifyInputStatus", args(server.login.self(c).userId, a.num(1)));
			return ok();
		});
		server.on("SingleChat", "notifyInputStatus", (c, a) -> {
			server.push(a.str(0), "SingleChat", "notifyInputStatus", args(server.login.self(c).userId, a.num(1)));
			return ok();
		});
		server.on("SingleChat", "notifyMsg", (c, a) -> ok());
		server.on("SingleChat", "ackReadMsg", (c, a) -> {
			log(server.login.self(c).userId + " read " + a.list(0).size() + " messages");
			return ok();
		});

		server.on("GroupChat", "sendMsg", (c, a) -> {
			// group, type, content, read receipt wanted
			String from = server.login.self(c).userId;
			List<String> members = members(c, a.num(0));
			long msgId = nextMessageId.incrementAndGet();
			long time = System.currentTimeMillis();
			for (String member : members) {
				byte[] notified = args(msgId, from, a.num(1), a.bytes(2), members.size() > 2, time, a.num(0));
				if (member.equals(from)) {
					continue;
				} else if (server.push(member, "GroupChat", "notifyMsg", notified)) {
					log("GroupChat.notifyMsg to " + member);
				} else {
					mine(offlineGroupMessages, member).add(notified);
					log("GroupChat.notifyMsg kept for " + member);
				}
			}
			return ok(msgId, time);
		});
		server.on("GroupChat", "ackReadMsg", (c, a) -> {
			String reader = server.login.self(c).userId;
			for (Object item : a.list(0)) {
				GroupMessageId id = ((StubServer.Struct) item).as(new GroupMessageId());
				MessageReadAck ack = new MessageReadAck();
				ack.setGroupId(id.getGroupId());
				ack.setMsgId(id.getMsgId());
				ack.setUserId(reader);
				ack.setCount(1);
				mine(unreadAcks, id.getUserId()).add(ack);
			}
			return ok();
		});
		server.on("GroupChat", "getUnreadAcks", (c, a) -> {
			List<MessageReadAck> acks = mine(unreadAcks, server.login.self(c).userId);
			Object[] reply = ok(list(PackBuffer.TYPE_STRUCT, new ArrayList<MessageReadAck>(acks)));
			acks.clear();
			return reply;
		});

		server.on("GroupChat", "getGroups", (c, a) -> {
			// the caller's groups after lastId, a page at a time: whether it is the last page, the groups, the last id
			String self = server.login.self(c).userId;
			List<GroupInfo> page = new ArrayList<GroupInfo>();
			boolean isEnd = true;
			for (long groupId : new TreeSet<Long>(groups.keySet()).tailSet(a.num(0), false)) {
				if (!groups.get(groupId).contains(self)) {
					continue;
				} else if (page.size() == GROUP_PAGE) {
					isEnd = false;
					break;
				}
				GroupInfo detail = details.get(groupId);
				detail.setAvatarUser(users(groups.get(groupId)));
				detail.setAllMemberCount(groups.get(groupId).size());
				page.add(detail);
			}
			return ok(isEnd, list(PackBuffer.TYPE_STRUCT, page), page.isEmpty() ? a.num(0) : page.get(page.size() - 1).getGroupId());
		});
		server.on("GroupChat", "createGroup", (c, a) -> {
			// users, secret; the creator is the group's admin; the group id and its token
			String self = server.login.self(c).userId;
			List<String> members = new ArrayList<String>(Arrays.asList(self));
			for (String userId : userIds(a.list(0))) {
				if (!members.contains(userId)) {
					members.add(userId);
				}
			}
			for (GroupInfo detail : details.values()) {
				if (a.bool(1) && detail.getIsSecurity() && self.equals(detail.getCreatorId())
						&& groups.get(detail.getGroupId()).contains(self)) {
					throw new StubServer.Failure(613, self + " has the secret group " + detail.getGroupId());
				}
			}
			List<String> names = new ArrayList<String>();
			for (UserInfo user : users(members)) {
				names.add(user.getUserName());
			}
			long groupId = ++lastGroupId;
			groups.put(groupId, members);
			GroupInfo detail = newGroup(groupId, String.join(", ", names), self, a.bool(1));
			log(self + " created group " + groupId + " with " + members);
			return ok(groupId, detail.getGroupToken());
		});
		server.on("GroupChat", "setName", (c, a) -> {
			members(c, a.num(0));
			details.get(a.num(0)).setGroupName(a.str(1));
			groupsVersion++;
			log("group " + a.num(0) + " is named " + a.str(1));
			return ok();
		});
		server.on("GroupChat", "addMembers", (c, a) -> {
			List<String> members = members(c, a.num(0));
			for (String userId : userIds(a.list(1))) {
				if (!members.contains(userId)) {
					members.add(userId);
				}
			}
			memberVersions.put(a.num(0), memberVersions.get(a.num(0)) + 1);
			groupsVersion++;
			log("group " + a.num(0) + " has " + members);
			return ok();
		});
		server.on("GroupChat", "getMembers", (c, a) -> {
			// the group's name and member version, the end flag, its admin (the creator) and the other members
			List<String> members = new ArrayList<String>(members(c, a.num(0)));
			GroupInfo detail = details.get(a.num(0));
			List<String> admins = new ArrayList<String>();
			if (members.remove(detail.getCreatorId())) {
				admins.add(detail.getCreatorId());
			}
			GroupVersion version = new GroupVersion();
			version.setGroupName(detail.getGroupName());
			version.setMemberVersion(memberVersions.get(a.num(0)));
			return ok(version, true, list(PackBuffer.TYPE_STRUCT, users(admins)), list(PackBuffer.TYPE_STRUCT, users(members)));
		});
		server.on("GroupChat", "kickMember", (c, a) -> {
			// only the creator kicks
			List<String> members = members(c, a.num(0));
			if (!c.userId.equals(details.get(a.num(0)).getCreatorId())) {
				throw new StubServer.Failure(603, c.userId + " did not create group " + a.num(0));
			} else if (!members.contains(a.str(1))) {
				throw new StubServer.Failure(609, a.str(1) + " is not in group " + a.num(0));
			}
			leave(a.num(0), a.str(1));
			log(c.userId + " kicked " + a.str(1) + " out of group " + a.num(0));
			return ok();
		});
		server.on("GroupChat", "quitGroup", (c, a) -> {
			members(c, a.num(0));
			leave(a.num(0), c.userId);
			log(c.userId + " quit group " + a.num(0));
			return ok();
		});

		server.on("PushMsg", "sendMsg", (c, a) -> {
			// target, type, content, sync to the sender's other devices, receivers
			String from = server.login.self(c).userId;
			List<String> receivers = a.list(4);
			if (receivers.isEmpty()) {
				receivers = new ArrayList<String>(Arrays.asList(a.str(0)));
			}
			byte[] pushed = PushMsgSender.buildSendMsg(from, (int) a.num(1), a.bytes(2), a.bool(3), new ArrayList<String>(receivers));
			for (String receiver : receivers) {
				deliver(receiver, "PushMsg", "sendMsg", pushed,
						message(nextMessageId.incrementAndGet(), from, a.num(1), a.bytes(2), System.currentTimeMillis(), false));
			}
			return ok();
		});

		server.on("OfflineMsg", "getOfflineMsgCount", (c, a) -> {
			// asked once the app has handled its login's reply: the notices kept for the user follow this reply
			final String userId = server.login.self(c).userId;
			final List<byte[]> notices = mine(offlineNotices, userId);
			if (!notices.isEmpty()) {
				c.afterReply = () -> {
					for (byte[] notice : notices) {
						server.push(userId, "SingleChat", "notifyMsg", notice);
					}
					notices.clear();
				};
			}
			return ok(mine(offline, userId).size());
		});
		server.on("OfflineMsg", "getOfflineMessage", (c, a) -> {
			// offset, count; whether this is the last page (the app then sends finishGetOfflineMsg)
			String userId = server.login.self(c).userId;
			List<PushMessage> kept = mine(offline, userId);
			int start = (int) Math.min(a.num(0), kept.size());
			int end = (int) Math.min(kept.size(), start + Math.max(0, a.num(1)));
			fetched.put(userId, Math.max(end, fetched.containsKey(userId) ? fetched.get(userId) : 0));
			return ok(list(PackBuffer.TYPE_STRUCT, new ArrayList<PushMessage>(kept.subList(start, end))), end >= kept.size());
		});
		server.on("OfflineMsg", "finishGetOfflineMsg", (c, a) -> {
			// the messages handed out are delivered now
			String userId = server.login.self(c).userId;
			Integer count = fetched.remove(userId);
			if (count != null) {
				mine(offline, userId).subList(0, count).clear();
			}
			return ok();
		});
		StubServer.Method none = (c, a) -> ok(list(PackBuffer.TYPE_STRUCT, new ArrayList<Object>()));
		server.on("OfflineMsg", "getAssistantMsg", none);
		server.on("OfflineMsg", "getAsstMsg", none);
		server.on("OfflineMsg", "getAsstMsgBySender", none);
		server.on("OfflineMsg", "getAppMsg", none);
	}

	/** the group's members, when the caller is one of them */
	List<String> members(StubServer.Connection c, long groupId) throws StubServer.Failure {
		String self = server.login.self(c).userId;
		if (!groups.containsKey(groupId)) {
			throw new StubServer.Failure(601, "no group " + groupId);
		} else if (!groups.get(groupId).contains(self)) {
			throw new StubServer.Failure(602, self + " is not in group " + groupId);
		}
		return groups.get(groupId);
	}

	GroupInfo newGroup(long groupId, String name, String creatorId, boolean secret) {
		GroupInfo detail = new GroupInfo();
		detail.setGroupId(groupId);
		detail.setGmtCreate(OfficeService.now());
		detail.setGroupName(name);
		detail.setCreatorId(creatorId);
		detail.setGroupToken(UUID.randomUUID().toString());
		detail.setIsSecurity(secret);
		details.put(groupId, detail);
		memberVersions.put(groupId, 1L);
		groupsVersion++;
		lastGroupId = Math.max(lastGroupId, groupId);
		return detail;
	}

	/** the user leaves the group; a group left by all is gone */
	void leave(long groupId, String userId) {
		groups.get(groupId).remove(userId);
		memberVersions.put(groupId, memberVersions.get(groupId) + 1);
		groupsVersion++;
		if (groups.get(groupId).isEmpty()) {
			groups.remove(groupId);
			details.remove(groupId);
			memberVersions.remove(groupId);
		}
	}

	/** the ids of the users of a call's UserInfo list; 610 for one the server does not know */
	List<String> userIds(List<Object> users) throws StubServer.Failure {
		List<String> ids = new ArrayList<String>();
		for (Object item : users) {
			String userId = ((StubServer.Struct) item).as(new UserInfo()).getUserId();
			if (server.login.byId(userId) == null) {
				throw new StubServer.Failure(610, "no user " + userId);
			}
			ids.add(userId);
		}
		return ids;
	}

	/** the users with their names; those who have logged in are activated */
	ArrayList<UserInfo> users(List<String> userIds) {
		ArrayList<UserInfo> users = new ArrayList<UserInfo>();
		for (String userId : userIds) {
			LoginService.Account account = server.login.byId(userId);
			UserInfo user = new UserInfo();
			user.setUserId(userId);
			user.setUserName(account.name);
			user.setIsActivate(account.token != null);
			users.add(user);
		}
		return users;
	}

	/** after a login's reply: the group messages kept for the user */
	void loggedIn(final StubServer.Connection c) {
		final List<byte[]> kept = mine(offlineGroupMessages, c.userId);
		if (!kept.isEmpty()) {
			c.afterReply = () -> {
				for (byte[] notified : kept) {
					server.push(c.userId, "GroupChat", "notifyMsg", notified);
				}
				kept.clear();
			};
		}
	}

	/** calls the recipient's connections, or keeps the message for getOfflineMessage */
	void deliver(String userId, String service, String method, byte[] args, PushMessage message) {
		if (server.push(userId, service, method, args)) {
			log(service + "." + method + " to " + userId);
		} else {
			mine(offline, userId).add(message);
			log(service + "." + method + " kept for " + userId);
		}
	}

	static PushMessage message(long msgId, String from, long type, byte[] content, long time, boolean feedback) {
		PushMessage message = new PushMessage();
		message.setMsgId(msgId);
		message.setFromUserId(from);
		message.setMsgType((short) type);
		message.setMessage(content);
		message.setSendTime(time);
		message.setNeedFeedBack(feedback);
		return message;
	}

	static <T> List<T> mine(Map<String, List<T>> lists, String userId) {
		if (!lists.containsKey(userId)) {
			lists.put(userId, new ArrayList<T>());
		}
		return lists.get(userId);
	}
}

// Stand-in server side of SingleChat, GroupChat, PushMsg and OfflineMsg: delivers messages to the recipients' connections or keeps them.
package com.belrebex.stubserver;

import static com.belrebex.stubserver.StubServer.args;
import static com.belrebex.stubserver.StubServer.list;
import static com.belrebex.stubserver.StubServer.log;
import static com.belrebex.stubserver.StubServer.ok;

import com.belrebex.a.group2.GroupMessageId;
import com.belrebex.a.group2.MessageReadAck;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.chat.handler.PushMsgSender;
import com.belrebex.chat.handler.SingleChatSender;
import com.belrebex.offlinemsg.PushMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

class ChatService {

	final StubServer server;
	final AtomicLong nextMessageId = new AtomicLong(System.currentTimeMillis());
	/** group id: member user ids */
	final Map<Long, List<String>> groups = new HashMap<Long, List<String>>();
	/** per user: the group messages kept while away (the args of GroupChat.notifyMsg), pushed at the next login */
	final Map<String, List<byte[]>> offlineGroupMessages = new HashMap<String, List<byte[]>>();
	/** per user: the messages kept while away, and how many of them were handed out before finishGetOfflineMsg */
	final Map<String, List<PushMessage>> offline = new HashMap<String, List<PushMessage>>();
	final Map<String, Integer> fetched = new HashMap<String, Integer>();
	/** per user: read receipts of group messages the user sent, not yet fetched */
	final Map<String, List<MessageReadAck>> unreadAcks = new HashMap<String, List<MessageReadAck>>();

	ChatService(final StubServer server) {
		this.server = server;
		for (String key : server.seed.stringPropertyNames()) {
			if (key.startsWith("group.")) {
				String members = server.seed.getProperty(key).split("\\|")[1];
				groups.put(Long.parseLong(key.substring(6)), new ArrayList<String>(Arrays.asList(members.split(","))));
			}
		}

		server.on("SingleChat", "sendMsg", (c, a) -> {
			// to, type, content, read receipt wanted
			String from = server.login.self(c).userId;
			long msgId = nextMessageId.incrementAndGet();
			long time = System.currentTimeMillis();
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
			List<String> members = groups.get(a.num(0));
			if (members == null || !members.contains(from)) {
				throw new StubServer.Failure(404, from + " is not in group " + a.num(0));
			}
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

		server.on("OfflineMsg", "getOfflineMsgCount", (c, a) -> ok(mine(offline, server.login.self(c).userId).size()));
		server.on("OfflineMsg", "getOfflineMessage", (c, a) -> {
			// offset, count; whether more follow
			String userId = server.login.self(c).userId;
			List<PushMessage> kept = mine(offline, userId);
			int start = (int) Math.min(a.num(0), kept.size());
			int end = (int) Math.min(kept.size(), start + Math.max(0, a.num(1)));
			fetched.put(userId, Math.max(end, fetched.containsKey(userId) ? fetched.get(userId) : 0));
			return ok(list(PackBuffer.TYPE_STRUCT, new ArrayList<PushMessage>(kept.subList(start, end))), end < kept.size());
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

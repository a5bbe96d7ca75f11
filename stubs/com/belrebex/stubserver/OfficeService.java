// Stand-in server side of Task (notes, schedules, announcements, attachments), PhoneMeeting and UserCallRecord.
package com.belrebex.stubserver;

import static com.belrebex.stubserver.StubServer.list;
import static com.belrebex.stubserver.StubServer.log;
import static com.belrebex.stubserver.StubServer.ok;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.callrecord.CallRecord;
import com.belrebex.meeting.protocol.MemberStatusInfo;
import com.belrebex.meeting.protocol.PhoneMeetingClient;
import com.belrebex.meeting.protocol.UserInfo;
import com.belrebex.protocol.AnnouncementLinkInfo;
import com.belrebex.protocol.AnnouncementListItem;
import com.belrebex.protocol.AttenderReply;
import com.belrebex.protocol.AttenderInfo;
import com.belrebex.protocol.EventBrief;
import com.belrebex.protocol.ScheduleInfo;
import com.belrebex.protocol.ScheduleItem;
import com.belrebex.protocol.MobileUserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

class OfficeService {

	/** a note (important event) sent by its host to attenders, each with a status: unread, readed, confirmed, refused */
	static class Event {
		long id;
		long refId;
		String host;
		String hostName;
		String content;
		String created;
		String scheduleTime;
		int type;
		boolean closed;
		final Map<String, String> attenders = new LinkedHashMap<String, String>();
		final List<AttenderReply> replies = new ArrayList<AttenderReply>();
		final Set<String> deletedBy = new HashSet<String>();
	}

	/** a phone meeting: its host, members by mobile, start, muted members */
	static class Meeting {
		String id;
		String host;
		long start;
		boolean closed;
		final Map<String, MemberStatusInfo> members = new LinkedHashMap<String, MemberStatusInfo>();
		final List<UserInfo> users = new ArrayList<UserInfo>();
	}

	final StubServer server;
	final Map<Long, Event> events = new TreeMap<Long, Event>();
	final Map<Long, ScheduleItem> schedules = new TreeMap<Long, ScheduleItem>();
	final Map<Long, String> scheduleOwners = new HashMap<Long, String>();
	final Map<Long, AnnouncementListItem> announcements = new TreeMap<Long, AnnouncementListItem>();
	final Map<Long, String> announcementTexts = new HashMap<Long, String>();
	/** per user: announcements read or deleted */
	final Map<String, Set<Long>> readAnnouncements = new HashMap<String, Set<Long>>();
	final Map<String, Set<Long>> deletedAnnouncements = new HashMap<String, Set<Long>>();
	final Map<String, byte[]> attachments = new HashMap<String, byte[]>();
	final Map<String, Meeting> meetings = new HashMap<String, Meeting>();
	/** business calls by token: the user who asked, the caller's and the callee's numbers */
	final Map<String, String[]> businessCalls = new HashMap<String, String[]>();
	/** per user: call records */
	final Map<String, List<CallRecord>> callRecords = new HashMap<String, List<CallRecord>>();
	long nextId = 1;
	int version = 1;

	OfficeService(final StubServer server) {
		this.server = server;
		for (String key : server.seed.stringPropertyNames()) {
			if (key.startsWith("announce.")) {
				String[] values = server.seed.getProperty(key).split("\\|");
				AnnouncementListItem item = new AnnouncementListItem();
				item.setId(Long.parseLong(key.substring(9)));
				item.setOrgId(server.contacts.org.getId());
				item.setGmtCreate(now());
				item.setTitle(values[0]);
				item.setContentIntro(values[1].length() > 40 ? values[1].substring(0, 40) : values[1]);
				announcements.put(item.getId(), item);
				announcementTexts.put(item.getId(), values[1]);
			}
		}

		// ---------------- notes ----------------
		server.on("Task", "createImportantEvent", (c, a) -> {
			// login info, subject, content, attenders, confirm wanted, confirmations, option, type, notice time, links
			LoginService.Account self = server.login.self(c);
			Event event = new Event();
			event.id = nextId++;
			event.host = self.userId;
			event.hostName = self.name;
			event.content = a.str(2);
			event.created = now();
			event.type = (int) a.num(7);
			event.scheduleTime = a.str(8);
			for (Object attender : a.list(3)) {
				event.attenders.put(String.valueOf(((StubServer.Struct) attender).as(new MobileUserInfo()).getUid()), "unread");
			}
			events.put(event.id, event);
			version++;
			return ok(event.id);
		});
		server.on("Task", "retransmission", (c, a) -> {
			// the note, the new receivers, kind: a new note referring to the first
			Event first = event(a.num(0));
			Event event = new Event();
			event.id = nextId++;
			event.refId = first.id;
			event.host = server.login.self(c).userId;
			event.hostName = server.login.self(c).name;
			event.content = first.content;
			event.created = now();
			event.type = first.type;
			event.scheduleTime = first.scheduleTime;
			for (Object receiver : a.list(1)) {
				event.attenders.put(String.valueOf(((StubServer.Struct) receiver).as(new MobileUserInfo()).getUid()), "unread");
			}
			events.put(event.id, event);
			version++;
			return ok((int) event.id);
		});
		server.on("Task", "getAllEvent", (c, a) -> ok(list(PackBuffer.TYPE_STRUCT, page(c, a.num(0), a.num(1), 0, a.bool(2) ? -1 : 0, false))));
		server.on("Task", "getAllEventByRefId", (c, a) -> ok(list(PackBuffer.TYPE_STRUCT, page(c, 0, a.num(1), a.bool(2) ? 2 : 0, a.num(0), false))));
		server.on("Task", "getEventToMe", (c, a) -> ok(list(PackBuffer.TYPE_STRUCT, page(c, a.num(0), a.num(1), 2, 0, false))));
		server.on("Task", "getEventToMeV2", (c, a) -> ok(list(PackBuffer.TYPE_STRUCT, page(c, a.num(0), a.num(1), 2, 0, a.bool(3)))));
		server.on("Task", "getEventToMeByRefId", (c, a) -> ok(list(PackBuffer.TYPE_STRUCT, page(c, 0, a.num(1), 2, a.num(0), false))));
		server.on("Task", "getEventFromMe", (c, a) -> ok(list(PackBuffer.TYPE_STRUCT, page(c, a.num(0), a.num(1), 1, 0, false))));
		server.on("Task", "getEventFromMeByRefId", (c, a) -> ok(list(PackBuffer.TYPE_STRUCT, page(c, 0, a.num(1), 1, a.num(0), false))));
		server.on("Task", "getEventIntroBy", (c, a) -> ok(brief(event(a.num(0)), server.login.self(c).userId)));
		server.on("Task", "getEventDetail", (c, a) -> {
			Event event = event(a.num(0));
			ScheduleInfo info = new ScheduleInfo();
			info.setId(event.id);
			info.setUid(Long.parseLong(event.host));
			info.setHostName(event.hostName);
			info.setContent(event.content);
			info.setGmtCreate(event.created);
			info.setScheduleTime(event.scheduleTime);
			info.setMyStatus(status(event, server.login.self(c).userId));
			info.setReplyList(new ArrayList<AnnouncementLinkInfo>());
			info.setAttenderCounts(event.attenders.size() + 1); // the host counts, as the app reads it
			info.setUnreadCounts(count(event, "unread"));
			info.setAttachments(new ArrayList<AttenderReply>(event.replies));
			return ok(info);
		});
		server.on("Task", "getAllAttenders", (c, a) -> ok(list(PackBuffer.TYPE_STRUCT, attenders(event(a.num(0)), null))));
		server.on("Task", "getConfirmDetail", (c, a) -> {
			Event event = event(a.num(0));
			return ok(list(PackBuffer.TYPE_STRUCT, attenders(event, "confirmed")), list(PackBuffer.TYPE_STRUCT, attenders(event, "refused")),
					list(PackBuffer.TYPE_STRUCT, new ArrayList<AttenderInfo>()), list(PackBuffer.TYPE_STRUCT, new ArrayList<AttenderInfo>()));
		});
		server.on("Task", "getConfirmDetailV2", (c, a) -> {
			Event event = event(a.num(0));
			List<AttenderInfo> notReplied = attenders(event, "unread");
			notReplied.addAll(attenders(event, "readed"));
			return ok(list(PackBuffer.TYPE_STRUCT, attenders(event, "confirmed")), list(PackBuffer.TYPE_STRUCT, attenders(event, "refused")),
					list(PackBuffer.TYPE_STRUCT, notReplied), list(PackBuffer.TYPE_STRUCT, new ArrayList<AttenderInfo>()));
		});
		server.on("Task", "closeImportantEvent", (c, a) -> {
			hosted(c, a.num(0)).closed = true;
			version++;
			return ok();
		});
		server.on("Task", "read", (c, a) -> answer(c, a.num(0), "readed", null));
		server.on("Task", "confirm", (c, a) -> answer(c, a.num(0), "confirmed", null));
		server.on("Task", "confirmAndReply", (c, a) -> answer(c, a.num(0), "confirmed", a.str(1)));
		server.on("Task", "refuse", (c, a) -> answer(c, a.num(0), "refused", null));
		server.on("Task", "refuseAndReply", (c, a) -> answer(c, a.num(0), "refused", a.str(1)));
		server.on("Task", "replyToHost", (c, a) -> answer(c, a.num(0), null, a.str(1)));
		server.on("Task", "remindUnreader", (c, a) -> {
			Event event = hosted(c, a.num(0));
			List<Object> mobiles = new ArrayList<Object>();
			for (Map.Entry<String, String> attender : event.attenders.entrySet()) {
				if ("unread".equals(attender.getValue())) {
					mobiles.add(server.login.byId(attender.getKey()).mobile);
				}
			}
			server.login.recordSms(server.login.self(c).mobile, mobiles, "Please read: " + event.content);
			return ok();
		});
		server.on("Task", "delByHost", (c, a) -> {
			events.remove(hosted(c, a.num(0)).id);
			version++;
			return ok();
		});
		server.on("Task", "delByAttender", (c, a) -> {
			event(a.num(0)).deletedBy.add(server.login.self(c).userId);
			return ok();
		});
		server.on("Task", "updateScheduleTimeByAtt", (c, a) -> {
			event(a.num(0)).scheduleTime = a.str(1);
			return ok();
		});
		server.on("Task", "updateGmtReadReply", (c, a) -> {
			event(a.num(0)).deletedBy.remove(server.login.self(c).userId);
			return ok();
		});
		server.on("Task", "getNewUbanCounts", (c, a) -> ok(unread(server.login.self(c).userId).size()));
		server.on("Task", "getUnreadEventAndReplyCounts", (c, a) -> {
			String self = server.login.self(c).userId;
			List<Long> replied = new ArrayList<Long>();
			for (Event event : events.values()) {
				if (event.host.equals(self) && !event.replies.isEmpty()) {
					replied.add(event.id);
				}
			}
			List<Long> unread = unread(self);
			return ok(unread.size(), version, list(PackBuffer.TYPE_INT, unread), list(PackBuffer.TYPE_INT, replied));
		});

		// ---------------- attachments ----------------
		server.on("Task", "uploadAttachment", (c, a) -> {
			// source, file name, type, bytes, suffix
			String key = UUID.randomUUID().toString() + a.str(4);
			attachments.put(key, a.bytes(3));
			return ok(key);
		});
		server.on("Task", "downloadAttachment", (c, a) -> {
			byte[] data = attachments.get(a.str(0));
			if (data == null) {
				throw new StubServer.Failure(404, "no attachment " + a.str(0));
			}
			return ok((Object) data);
		});

		// ---------------- announcements ----------------
		server.on("Task", "getAnnouIntro", (c, a) -> {
			// start id, size, newer (true) or older than it
			String self = server.login.self(c).userId;
			List<AnnouncementListItem> found = new ArrayList<AnnouncementListItem>();
			for (AnnouncementListItem item : announcements.values()) {
				boolean inRange = a.num(0) == 0 || (a.bool(2) ? item.getId() > a.num(0) : item.getId() < a.num(0));
				if (inRange && !mine(deletedAnnouncements, self).contains(item.getId()) && found.size() < a.num(1)) {
					item.setHasRead(mine(readAnnouncements, self).contains(item.getId()));
					found.add(item);
				}
			}
			return ok(list(PackBuffer.TYPE_STRUCT, found));
		});
		server.on("Task", "getAnnouIntroById", (c, a) -> ok(announcement(c, a.num(0))));
		server.on("Task", "getAnnouContent", (c, a) -> {
			announcement(c, a.num(0));
			mine(readAnnouncements, server.login.self(c).userId).add(a.num(0));
			return ok((Object) announcementTexts.get(a.num(0)).getBytes("UTF-8"));
		});
		server.on("Task", "delAnnouByEmployee", (c, a) -> {
			mine(deletedAnnouncements, server.login.self(c).userId).add(a.num(0));
			return ok();
		});
		server.on("Task", "delAnnouIdUnreadSmaller", (c, a) -> {
			for (Long id : announcements.keySet()) {
				if (id <= a.num(0)) {
					mine(readAnnouncements, server.login.self(c).userId).add(id);
				}
			}
			return ok();
		});
		server.on("Task", "getUnreadAnnouCounts", (c, a) -> {
			String self = server.login.self(c).userId;
			int count = 0;
			for (Long id : announcements.keySet()) {
				count += mine(readAnnouncements, self).contains(id) || mine(deletedAnnouncements, self).contains(id) ? 0 : 1;
			}
			return ok(count);
		});

		// ---------------- schedules ----------------
		server.on("Task", "createSchedule", (c, a) -> {
			// login info, content, detail, time, priority, alert time, alert type, source, links
			ScheduleItem item = new ScheduleItem();
			item.setId(nextId++);
			scheduleOwners.put(item.getId(), server.login.self(c).userId);
			schedules.put(item.getId(), edit(c, item, a, 8));
			return ok(item.getId());
		});
		server.on("Task", "editSchedule", (c, a) -> {
			edit(c, schedule(c, a.num(0)), a, 7);
			return ok();
		});
		server.on("Task", "delSchedule", (c, a) -> {
			schedules.remove(schedule(c, a.num(0)).getId());
			return ok();
		});
		server.on("Task", "getScheduleByRange", (c, a) -> {
			List<ScheduleItem> found = new ArrayList<ScheduleItem>();
			for (ScheduleItem item : schedules.values()) {
				if (server.login.self(c).userId.equals(scheduleOwners.get(item.getId()))
						&& item.getScheduleTime().compareTo(a.str(0)) >= 0 && item.getScheduleTime().compareTo(a.str(1)) <= 0) {
					found.add(item);
				}
			}
			return ok(list(PackBuffer.TYPE_STRUCT, found));
		});

		// ---------------- phone meetings ----------------
		server.on("PhoneMeeting", "createMeeting", (c, a) -> {
			// host id, host, members, flag
			Meeting meeting = new Meeting();
			meeting.id = UUID.randomUUID().toString();
			meeting.host = server.login.self(c).userId;
			meeting.start = System.currentTimeMillis();
			UserInfo host = a.struct(1, new UserInfo());
			join(meeting, host, 2);
			for (Object member : a.list(2)) {
				join(meeting, ((StubServer.Struct) member).as(new UserInfo()), 0);
			}
			meetings.put(meeting.id, meeting);
			log("meeting " + meeting.id + " calls " + meeting.members.keySet());
			notifyStatus(meeting);
			return ok(meeting.id);
		});
		server.on("PhoneMeeting", "getMeeetingStatus", (c, a) -> ok(meeting(a.str(0)).closed ? 0 : 1));
		server.on("PhoneMeeting", "closeMeeting", (c, a) -> {
			Meeting meeting = meeting(a.str(1));
			meeting.closed = true;
			for (MemberStatusInfo member : meeting.members.values()) {
				member.setConnectStatus(1);
			}
			CallRecord record = record(meeting.host, 2, meeting.start, (int) ((System.currentTimeMillis() - meeting.start) / 1000));
			record.setMeetingId(meeting.id);
			record.setMeetingUser(new ArrayList<UserInfo>(meeting.users));
			server.push(meeting.host, "PhoneMeeting", "notifyUserUpdateRecord",
					PhoneMeetingClient.packNotifyUserUpdateRecord(meeting.id, record.getSeqId()));
			notifyStatus(meeting);
			return ok();
		});
		server.on("PhoneMeeting", "addPeople", (c, a) -> {
			Meeting meeting = meeting(a.str(1));
			for (Object member : a.list(2)) {
				join(meeting, ((StubServer.Struct) member).as(new UserInfo()), 0);
			}
			notifyStatus(meeting);
			return ok();
		});
		server.on("PhoneMeeting", "delPeople", (c, a) -> {
			member(meeting(a.str(1)), a.str(2)).setConnectStatus(1);
			notifyStatus(meeting(a.str(1)));
			return ok();
		});
		server.on("PhoneMeeting", "setUserRole", (c, a) -> {
			member(meeting(a.str(1)), a.str(2)).setRole((int) a.num(3));
			notifyStatus(meeting(a.str(1)));
			return ok();
		});
		server.on("PhoneMeeting", "mute", (c, a) -> ok(list(PackBuffer.TYPE_STRING, forbid(meeting(a.str(1)), a.list(2), true))));
		server.on("PhoneMeeting", "cancelMute", (c, a) -> ok(list(PackBuffer.TYPE_STRING, forbid(meeting(a.str(1)), a.list(2), false))));
		server.on("PhoneMeeting", "getMeetingDuration", (c, a) -> ok((int) ((System.currentTimeMillis() - meeting(a.str(1)).start) / 1000)));
		server.on("PhoneMeeting", "getUserStatus", (c, a) -> ok(list(PackBuffer.TYPE_STRUCT, meeting(a.str(1)).members.values())));
		// the telephone exchange's reports: a member answered, hung up, or the invitation failed
		server.on("PhoneMeeting", "joinCallback", (c, a) -> report(a.str(0), a.str(1), 2));
		server.on("PhoneMeeting", "quitCallback", (c, a) -> report(a.str(0), a.str(1), 1));
		server.on("PhoneMeeting", "inviteCallback", (c, a) -> report(a.str(0), a.str(1), "ringing".equals(a.str(2)) ? 3 : 1));
		server.on("PhoneMeeting", "notifyUserStatus", (c, a) -> ok());
		server.on("PhoneMeeting", "notifyUserUpdateRecord", (c, a) -> ok());
		server.on("PhoneMeeting", "businessCall", (c, a) -> {
			// host id, caller, callee, type: a two-party call the exchange sets up
			String token = UUID.randomUUID().toString();
			businessCalls.put(token, new String[] {server.login.self(c).userId, a.str(1), a.str(2)});
			log("business call " + token + ": " + a.str(1) + " to " + a.str(2));
			return ok(token);
		});
		server.on("PhoneMeeting", "finishBusinessCall", (c, a) -> {
			call(a.str(1));
			return ok();
		});
		server.on("PhoneMeeting", "businessCallHangUpCallback", (c, a) -> {
			server.push(call(a.str(0)), "PhoneMeeting", "businessCallHangUpCallback", PhoneMeetingClient.packBusinessCallHangUp(a.str(0)));
			return ok();
		});
		server.on("PhoneMeeting", "setBusinessCallTime", (c, a) -> {
			// host id, token, start, end, duration
			String[] call = businessCalls.get(a.str(1));
			CallRecord record = record(call(a.str(1)), 3, System.currentTimeMillis() - a.num(4) * 1000, (int) a.num(4));
			record.setMeetingId(a.str(1));
			record.getMeetingUser().add(party(call[1]));
			record.getMeetingUser().add(party(call[2]));
			return ok();
		});
		server.on("PhoneMeeting", "businessCallback", (c, a) -> {
			// the exchange's report of a business call: token, caller, callee, start, end, status
			String caller = call(a.str(0));
			server.push(caller, "PhoneMeeting", "businessCallHangUpCallback", PhoneMeetingClient.packBusinessCallHangUp(a.str(0)));
			return ok();
		});

		// ---------------- call records ----------------
		server.on("UserCallRecord", "addCallRecord", (c, a) -> {
			CallRecord record = a.struct(2, new CallRecord());
			record.setSeqId(nextId++);
			if (record.getMeetingId().isEmpty()) {
				// the app keeps its records by the meeting id: a call without one gets its own, as meetings do
				record.setMeetingId(UUID.randomUUID().toString());
			}
			ChatService.mine(callRecords, server.login.self(c).userId).add(0, record);
			return ok();
		});
		server.on("UserCallRecord", "getCallRecordCount", (c, a) -> ok(ChatService.mine(callRecords, server.login.self(c).userId).size()));
		server.on("UserCallRecord", "getUserCallRecord", (c, a) -> {
			// org, first and last index
			List<CallRecord> mine = ChatService.mine(callRecords, server.login.self(c).userId);
			int begin = (int) Math.min(a.num(1), mine.size());
			int end = (int) Math.min(Math.max(begin, a.num(2)), mine.size());
			return ok(list(PackBuffer.TYPE_STRUCT, mine.subList(begin, end)), end < mine.size());
		});
		server.on("UserCallRecord", "getLastestRecord", (c, a) -> {
			// the records newer than the one given (all when 0), newest first, at most count; whether more are newer
			List<CallRecord> found = new ArrayList<CallRecord>();
			int newer = 0;
			for (CallRecord record : ChatService.mine(callRecords, server.login.self(c).userId)) {
				if (record.getSeqId() > a.num(0)) {
					newer++;
					if (found.size() < a.num(2)) {
						found.add(record);
					}
				}
			}
			return ok(list(PackBuffer.TYPE_STRUCT, found), newer > found.size());
		});
		server.on("UserCallRecord", "delUserCallRecord", (c, a) -> {
			List<Object> ids = a.list(1);
			for (CallRecord record : new ArrayList<CallRecord>(ChatService.mine(callRecords, server.login.self(c).userId))) {
				if (ids.contains(record.getSeqId())) {
					ChatService.mine(callRecords, server.login.self(c).userId).remove(record);
				}
			}
			return ok();
		});
		server.on("UserCallRecord", "clearUserCallRecord", (c, a) -> {
			// org, the call type to clear (-1: all)
			for (CallRecord record : new ArrayList<CallRecord>(ChatService.mine(callRecords, server.login.self(c).userId))) {
				if (a.num(1) < 0 || record.getCallType() == a.num(1)) {
					ChatService.mine(callRecords, server.login.self(c).userId).remove(record);
				}
			}
			return ok();
		});
		server.on("UserCallRecord", "updateMeetingUser", (c, a) -> {
			ArrayList<UserInfo> users = new ArrayList<UserInfo>();
			for (Object user : a.list(1)) {
				users.add(((StubServer.Struct) user).as(new UserInfo()));
			}
			for (CallRecord record : ChatService.mine(callRecords, server.login.self(c).userId)) {
				if (a.str(0).equals(record.getMeetingId())) {
					record.setMeetingUser(users);
				}
			}
			return ok();
		});
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static <T> Set<T> mine(Map<String, Set<T>> sets, String userId) {
		if (!sets.containsKey(userId)) {
			sets.put(userId, new HashSet<T>());
		}
		return sets.get(userId);
	}

	Event event(long id) throws StubServer.Failure {
		Event event = events.get(id);
		if (event == null) {
			throw new StubServer.Failure(404, "no note " + id);
		}
		return event;
	}

	Event hosted(StubServer.Connection c, long id) throws StubServer.Failure {
		Event event = event(id);
		if (!event.host.equals(server.login.self(c).userId)) {
			throw new StubServer.Failure(403, "note " + id + " is not " + c.userId + "'s");
		}
		return event;
	}

	String status(Event event, String userId) {
		return event.closed ? "closed" : event.host.equals(userId) ? "readed" : event.attenders.get(userId);
	}

	int count(Event event, String status) {
		int count = 0;
		for (String value : event.attenders.values()) {
			count += value.equals(status) ? 1 : 0;
		}
		return count;
	}

	/** an attender's answer: a new status, a reply to the host, or both */
	Object[] answer(StubServer.Connection c, long id, String status, String reply) throws StubServer.Failure {
		Event event = event(id);
		LoginService.Account self = server.login.self(c);
		if (!event.attenders.containsKey(self.userId)) {
			throw new StubServer.Failure(403, self.userId + " is not asked by note " + id);
		}
		if (event.closed) {
			throw new StubServer.Failure(403, "note " + id + " is closed");
		}
		if (status != null && !("readed".equals(status) && !"unread".equals(event.attenders.get(self.userId)))) {
			event.attenders.put(self.userId, status);
		} else if ("unread".equals(event.attenders.get(self.userId))) {
			event.attenders.put(self.userId, "readed");
		}
		if (reply != null) {
			AttenderReply answer = new AttenderReply();
			answer.setUid(Long.parseLong(self.userId));
			answer.setAttenderName(self.name);
			answer.setGmtReply(now());
			answer.setContent(reply);
			event.replies.add(answer);
		}
		version++;
		return ok();
	}

	List<Long> unread(String userId) {
		List<Long> unread = new ArrayList<Long>();
		for (Event event : events.values()) {
			if ("unread".equals(event.attenders.get(userId)) && !event.deletedBy.contains(userId)) {
				unread.add(event.id);
			}
		}
		return unread;
	}

	/**
	 * The caller's notes, newest first, older than the id given (all when 0), at most limit of them; side 1 those
	 * the caller sent, 2 those sent to the caller, 0 both; refId above 0 those forwarded from that note, -1 none forwarded.
	 */
	List<EventBrief> page(StubServer.Connection c, long before, long limit, int side, long refId, boolean onlyRead)
			throws StubServer.Failure {
		String self = server.login.self(c).userId;
		List<EventBrief> found = new ArrayList<EventBrief>();
		for (Event event : new TreeMap<Long, Event>(events).descendingMap().values()) {
			boolean sent = event.host.equals(self);
			boolean received = event.attenders.containsKey(self);
			if ((before == 0 || event.id < before) && (side == 0 ? sent || received : side == 1 ? sent : received)
					&& (refId == 0 || (refId < 0 ? event.refId == 0 : event.refId == refId))
					&& !event.deletedBy.contains(self) && (!onlyRead || !"unread".equals(event.attenders.get(self)))
					&& (limit <= 0 || found.size() < limit)) {
				found.add(brief(event, self));
			}
		}
		return found;
	}

	EventBrief brief(Event event, String userId) {
		EventBrief brief = new EventBrief();
		brief.setTaskId(event.id);
		brief.setRefId(event.refId);
		brief.setUid(Long.parseLong(event.host));
		brief.setContent(event.content);
		brief.setReleaseTime(event.created);
		brief.setPublisherName(event.hostName);
		brief.setUnreadCount(count(event, "unread"));
		brief.setMyStatus(status(event, userId));
		brief.setAttenderCounts(event.attenders.size() + 1); // the host counts, as the app reads it
		brief.setReplyCount(event.replies.size());
		brief.setScheduleTime(event.scheduleTime);
		brief.setHasNewReply(!event.replies.isEmpty());
		brief.setLatestReplyList(new ArrayList<com.belrebex.protocol.UserInfo>());
		return brief;
	}

	List<AttenderInfo> attenders(Event event, String status) {
		List<AttenderInfo> found = new ArrayList<AttenderInfo>();
		for (Map.Entry<String, String> attender : event.attenders.entrySet()) {
			if (status == null || status.equals(attender.getValue())) {
				LoginService.Account account = server.login.byId(attender.getKey());
				AttenderInfo info = new AttenderInfo();
				info.setUid(Long.parseLong(attender.getKey()));
				info.setAttenderName(account == null ? "" : account.name);
				info.setMobile(account == null ? "" : account.mobile);
				found.add(info);
			}
		}
		return found;
	}

	AnnouncementListItem announcement(StubServer.Connection c, long id) throws StubServer.Failure {
		AnnouncementListItem item = announcements.get(id);
		if (item == null) {
			throw new StubServer.Failure(404, "no announcement " + id);
		}
		item.setHasRead(mine(readAnnouncements, server.login.self(c).userId).contains(id));
		return item;
	}

	ScheduleItem schedule(StubServer.Connection c, long id) throws StubServer.Failure {
		if (!schedules.containsKey(id) || !server.login.self(c).userId.equals(scheduleOwners.get(id))) {
			throw new StubServer.Failure(404, "no schedule " + id);
		}
		return schedules.get(id);
	}

	/**
	 * fills a schedule from createSchedule's or editSchedule's arguments: content, detail, time, priority, alert time
	 * and alert type from the second on, the links at the index given
	 */
	ScheduleItem edit(StubServer.Connection c, ScheduleItem item, StubServer.Args a, int links) throws StubServer.Failure {
		LoginService.Account self = server.login.self(c);
		item.setUid(Long.parseLong(self.userId));
		item.setHostName(self.name);
		item.setContent(a.str(2).isEmpty() ? a.str(1) : a.str(1) + "\n" + a.str(2));
		item.setScheduleTime(a.str(3));
		item.setPriority((int) a.num(4));
		item.setAlertTime((int) a.num(5));
		item.setAlertType((int) a.num(6));
		item.setGmtCreate(now());
		ArrayList<AnnouncementLinkInfo> linked = new ArrayList<AnnouncementLinkInfo>();
		for (Object link : a.list(links)) {
			linked.add(((StubServer.Struct) link).as(new AnnouncementLinkInfo()));
		}
		item.setAttachments(linked);
		return item;
	}

	Meeting meeting(String id) throws StubServer.Failure {
		Meeting meeting = meetings.get(id);
		if (meeting == null) {
			throw new StubServer.Failure(404, "no meeting " + id);
		}
		return meeting;
	}

	MemberStatusInfo member(Meeting meeting, String mobile) throws StubServer.Failure {
		MemberStatusInfo member = meeting.members.get(mobile);
		if (member == null) {
			throw new StubServer.Failure(404, "no " + mobile + " in meeting " + meeting.id);
		}
		return member;
	}

	/** a member is called: ringing (3) until the exchange reports an answer */
	void join(Meeting meeting, UserInfo user, int role) {
		MemberStatusInfo member = new MemberStatusInfo();
		member.setMobile(user.getMobile());
		member.setRole(role);
		member.setConnectStatus(3);
		meeting.members.put(user.getMobile(), member);
		meeting.users.add(user);
	}

	List<String> forbid(Meeting meeting, List<Object> mobiles, boolean forbidden) throws StubServer.Failure {
		List<String> done = new ArrayList<String>();
		for (Object mobile : mobiles) {
			member(meeting, (String) mobile).setForbidden(forbidden);
			done.add((String) mobile);
		}
		notifyStatus(meeting);
		return done;
	}

	Object[] report(String meetingId, String mobile, int status) throws StubServer.Failure {
		Meeting meeting = meeting(meetingId);
		member(meeting, mobile).setConnectStatus(status);
		notifyStatus(meeting);
		return ok();
	}

	/** tells the host's connections the members' states */
	void notifyStatus(Meeting meeting) {
		server.push(meeting.host, "PhoneMeeting", "notifyUserStatus",
				PhoneMeetingClient.packNotifyUserStatus(new ArrayList<MemberStatusInfo>(meeting.members.values()), meeting.members.size(), meeting.id));
	}

	/** the user who asked for the business call */
	String call(String token) throws StubServer.Failure {
		String[] call = businessCalls.get(token);
		if (call == null) {
			throw new StubServer.Failure(404, "no business call " + token);
		}
		return call[0];
	}

	/** a party of a call by its number, with the account's id and name when it has one */
	UserInfo party(String mobile) {
		LoginService.Account account = server.login.accounts.get(mobile);
		UserInfo user = new UserInfo();
		user.setMobile(mobile);
		user.setUid(account == null ? "" : account.userId);
		user.setUsername(account == null ? mobile : account.name);
		return user;
	}

	/** a call record of the user, started at start (ms); records carry seconds, as PhoneRecordVo reads them */
	CallRecord record(String userId, int type, long start, int duration) {
		CallRecord record = new CallRecord();
		record.setSeqId(nextId++);
		record.setCallType(type);
		record.setOrgId(server.contacts.org.getId());
		record.setStartTime(start / 1000);
		record.setDuration(duration);
		record.setPromoterUid(userId);
		record.setMeetingUser(new ArrayList<UserInfo>());
		ChatService.mine(callRecords, userId).add(0, record);
		server.money.called(server.login.byId(userId).mobile, duration);
		return record;
	}
}

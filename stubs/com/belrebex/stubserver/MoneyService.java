// Stand-in server side of RedPacket (invitation envelopes), Bonus (data bonus packets and balances) and AccountLeft (quotas).
package com.belrebex.stubserver;

import static com.belrebex.stubserver.StubServer.list;
import static com.belrebex.stubserver.StubServer.log;
import static com.belrebex.stubserver.StubServer.ok;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.callback.ConvertRecord;
import com.belrebex.callback.RecordInfo;
import com.belrebex.redpacket.RedPacket;
import com.belrebex.redpacket.RedPacketRecord;
import com.belrebex.redpacket.RedPacketSummary;
import com.belrebex.redpacket.TransferRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

class MoneyService {

	static final List<Long> CONVERT_VALUES = Arrays.asList(100L, 300L, 500L);
	static final long YEAR_MS = 365L * 24 * 60 * 60 * 1000;

	final StubServer server;
	final Random random = new Random();
	/** invitation envelopes: per user the invitation number, the envelopes, the value converted, the conversions */
	final Map<String, Long> invitations = new HashMap<String, Long>();
	final Map<String, String> invitedBy = new HashMap<String, String>();
	final Map<String, List<RecordInfo>> envelopes = new HashMap<String, List<RecordInfo>>();
	final Map<String, List<ConvertRecord>> converts = new HashMap<String, List<ConvertRecord>>();
	/** bonus: per user the balance (MB) and the trades; the packets sent */
	final Map<String, Float> balances = new HashMap<String, Float>();
	final Map<String, List<RedPacketRecord>> trades = new HashMap<String, List<RedPacketRecord>>();
	final Map<Long, RedPacket> packets = new TreeMap<Long, RedPacket>();
	/** quotas by mobile: SMS left and call minutes left */
	final Map<String, Integer> smsLeft = new HashMap<String, Integer>();
	final Map<String, Integer> minutesLeft = new HashMap<String, Integer>();
	long nextId = 1;

	MoneyService(final StubServer server) {
		this.server = server;

		server.on("RedPacket", "getPassword", (c, a) -> {
			LoginService.Account self = server.login.self(c);
			if (!invitations.containsKey(self.userId)) {
				invitations.put(self.userId, 100000L + random.nextInt(900000));
			}
			long number = invitations.get(self.userId);
			return ok(number, self.name + " invites you: install the app and enter " + number + " to open a red envelope.");
		});
		server.on("RedPacket", "inputPassword", (c, a) -> {
			// phone, name, the inviter's number: both get an envelope, once per invited user
			LoginService.Account self = server.login.self(c);
			String inviter = null;
			for (Map.Entry<String, Long> invitation : invitations.entrySet()) {
				inviter = invitation.getValue() == a.num(2) ? invitation.getKey() : inviter;
			}
			if (inviter == null || inviter.equals(self.userId)) {
				throw new StubServer.Failure(404, "no invitation " + a.num(2));
			}
			if (invitedBy.containsKey(self.userId)) {
				throw new StubServer.Failure(403, self.userId + " was invited before");
			}
			invitedBy.put(self.userId, inviter);
			envelope(inviter, self.name);
			envelope(self.userId, server.login.byId(inviter).name);
			return ok(server.login.byId(inviter).name, "You and " + server.login.byId(inviter).name + " each get a red envelope.");
		});
		server.on("RedPacket", "getPacketsCount", (c, a) -> {
			int count = 0;
			for (RecordInfo envelope : ChatService.mine(envelopes, server.login.self(c).userId)) {
				count += envelope.getStatus() == 0 ? 1 : 0;
			}
			return ok(count);
		});
		server.on("RedPacket", "getPackets", (c, a) -> {
			String self = server.login.self(c).userId;
			return ok(list(PackBuffer.TYPE_STRUCT, ChatService.mine(envelopes, self)), envelopeBalance(self));
		});
		server.on("RedPacket", "openPacket", (c, a) -> {
			for (RecordInfo envelope : ChatService.mine(envelopes, server.login.self(c).userId)) {
				if (envelope.getStatus() == 0) {
					envelope.setStatus((short) 1);
					envelope.setValue(1 + random.nextInt(100));
					return ok(envelope);
				}
			}
			throw new StubServer.Failure(404, "no envelope to open");
		});
		server.on("RedPacket", "checkOpenMobile", (c, a) -> {
			LoginService.Account account = server.login.accounts.get(a.str(0));
			return ok(account != null, account == null || !invitedBy.containsKey(account.userId));
		});
		server.on("RedPacket", "getActivatedUser", (c, a) -> {
			List<String> activated = new ArrayList<String>();
			for (Object uid : a.list(0)) {
				LoginService.Account account = server.login.byId((String) uid);
				if (account != null && account.token != null) {
					activated.add((String) uid);
				}
			}
			return ok(list(PackBuffer.TYPE_STRING, activated));
		});
		server.on("RedPacket", "getConvertValue", (c, a) -> ok(list(PackBuffer.TYPE_INT, CONVERT_VALUES),
				envelopeBalance(server.login.self(c).userId)));
		server.on("RedPacket", "getUserConverts", (c, a) -> ok(list(PackBuffer.TYPE_STRUCT, ChatService.mine(converts, server.login.self(c).userId))));
		server.on("RedPacket", "convert", (c, a) -> {
			String self = server.login.self(c).userId;
			if (!CONVERT_VALUES.contains(a.num(0)) || envelopeBalance(self) < a.num(0)) {
				throw new StubServer.Failure(403, "cannot convert " + a.num(0));
			}
			ConvertRecord record = new ConvertRecord();
			record.setValue((int) a.num(0));
			record.setGmtTime(OfficeService.now());
			ChatService.mine(converts, self).add(record);
			return ok();
		});

		server.on("Bonus", "getAccountInfo", (c, a) -> {
			String self = server.login.self(c).userId;
			RedPacketSummary summary = new RedPacketSummary();
			summary.setSumAmount(balance(self));
			for (RedPacket packet : packets.values()) {
				if (String.valueOf(packet.getSenderId()).equals(self)) {
					summary.setSendAmount(summary.getSendAmount() + packet.getAmount());
					summary.setSendCount(summary.getSendCount() + 1);
				}
				for (TransferRecord transfer : packet.getReceivers()) {
					if (String.valueOf(transfer.getReceiverId()).equals(self)) {
						summary.setFetchedAmount(summary.getFetchedAmount() + transfer.getAmount());
						summary.setFetchedCount(summary.getFetchedCount() + 1);
					}
				}
			}
			summary.setEffectiveTime(System.currentTimeMillis());
			summary.setExpireTime(System.currentTimeMillis() + YEAR_MS);
			return ok(summary);
		});
		server.on("Bonus", "send", (c, a) -> {
			// uid, name, mobile, the packet: its amount is taken from the sender's balance
			LoginService.Account self = server.login.self(c);
			RedPacket packet = a.struct(3, new RedPacket());
			if (packet.getAmount() <= 0 || packet.getBonusCount() <= 0 || packet.getAmount() > balance(self.userId)) {
				throw new StubServer.Failure(403, "cannot send " + packet.getAmount());
			}
			balances.put(self.userId, balance(self.userId) - packet.getAmount());
			packet.setBonusId(nextId++);
			packet.setSenderId(Long.parseLong(self.userId));
			packet.setSenderName(self.name);
			packet.setFetchedCount(0);
			packet.setState((byte) 'U'); // the states the app reads: U waiting, R being fetched, F fetched
			packet.setGmtCreate(System.currentTimeMillis());
			packet.setReceivers(new ArrayList<TransferRecord>());
			packets.put(packet.getBonusId(), packet);
			return ok(packet.getBonusId());
		});
		server.on("Bonus", "fetch", (c, a) -> {
			// uid, name, mobile, packet, sender: an equal share (split type 0) or a random one of what is left
			LoginService.Account self = server.login.self(c);
			RedPacket packet = packet(a.num(3));
			float left = packet.getAmount();
			for (TransferRecord transfer : packet.getReceivers()) {
				left -= transfer.getAmount();
				if (String.valueOf(transfer.getReceiverId()).equals(self.userId)) {
					throw new StubServer.Failure(403, self.userId + " fetched packet " + packet.getBonusId());
				}
			}
			int remaining = packet.getBonusCount() - packet.getFetchedCount();
			if (remaining <= 0) {
				throw new StubServer.Failure(404, "packet " + packet.getBonusId() + " is empty");
			}
			float amount = remaining == 1 ? left : packet.getSplitType() == 0 ? packet.getAmount() / packet.getBonusCount()
					: Math.round(left * random.nextFloat() * 100) / 100f;
			TransferRecord transfer = new TransferRecord();
			transfer.setReceiverId(Long.parseLong(self.userId));
			transfer.setReceiverName(self.name);
			transfer.setAmount(amount);
			transfer.setGmtCreate(System.currentTimeMillis());
			packet.getReceivers().add(transfer);
			packet.setFetchedCount(packet.getFetchedCount() + 1);
			packet.setState((byte) (packet.getFetchedCount() == packet.getBonusCount() ? 'F' : 'R'));
			balances.put(self.userId, balance(self.userId) + amount);
			return ok(amount);
		});
		server.on("Bonus", "getBonusInfo", (c, a) -> ok(packet(a.num(2))));
		server.on("Bonus", "getBonusRecords", (c, a) -> {
			// uid, mobile, type (0 sent, 1 fetched), the packet to page from (-1 or 0: the newest); all of them, so the last page
			String self = server.login.self(c).userId;
			List<RedPacket> found = new ArrayList<RedPacket>();
			for (RedPacket packet : new TreeMap<Long, RedPacket>(packets).descendingMap().values()) {
				boolean fetched = false;
				for (TransferRecord transfer : packet.getReceivers()) {
					fetched |= String.valueOf(transfer.getReceiverId()).equals(self);
				}
				if ((a.num(3) <= 0 || packet.getBonusId() < a.num(3))
						&& (a.bool(2) ? fetched : String.valueOf(packet.getSenderId()).equals(self))) {
					found.add(packet);
				}
			}
			return ok(true, list(PackBuffer.TYPE_STRUCT, found));
		});
		server.on("Bonus", "flowTrade", (c, a) -> {
			// uid, mobile, MB to turn into mobile data
			String self = server.login.self(c).userId;
			if (a.num(2) <= 0 || a.num(2) > balance(self)) {
				throw new StubServer.Failure(403, "cannot trade " + a.num(2));
			}
			balances.put(self, balance(self) - a.num(2));
			RedPacketRecord record = new RedPacketRecord();
			record.setRecordId(nextId++);
			record.setAmount(a.num(2));
			record.setGmtCreate(System.currentTimeMillis());
			ChatService.mine(trades, self).add(0, record);
			log(self + " traded " + a.num(2) + " MB of bonus for mobile data");
			return ok();
		});
		server.on("Bonus", "getTradeRecords", (c, a) -> {
			List<RedPacketRecord> found = new ArrayList<RedPacketRecord>();
			for (RedPacketRecord record : ChatService.mine(trades, server.login.self(c).userId)) {
				if (a.num(2) == 0 || record.getRecordId() < a.num(2)) {
					found.add(record);
				}
			}
			// all of them, so the last page
			return ok(true, list(PackBuffer.TYPE_STRUCT, found));
		});

		server.on("AccountLeft", "getSmsLeftCount", (c, a) -> {
			List<Integer> counts = new ArrayList<Integer>();
			for (Object tel : a.list(0)) {
				counts.add(smsLeft(String.valueOf(tel)));
			}
			return ok(list(PackBuffer.TYPE_INT, counts));
		});
		server.on("AccountLeft", "getCallLeftDuration", (c, a) -> {
			List<Integer> durations = new ArrayList<Integer>();
			for (Object tel : a.list(0)) {
				durations.add(minutesLeft(String.valueOf(tel)));
			}
			return ok(list(PackBuffer.TYPE_INT, durations));
		});
		server.on("AccountLeft", "getUserLeftCount", (c, a) -> {
			String mobile = server.login.self(c).mobile;
			return ok(smsLeft(mobile), minutesLeft(mobile));
		});
	}

	void envelope(String userId, String otherName) {
		RecordInfo envelope = new RecordInfo();
		envelope.setId(nextId++);
		envelope.setType((short) 1);
		envelope.setStatus((short) 0);
		envelope.setIsCreator(invitations.containsKey(userId));
		envelope.setOtherName(otherName);
		envelope.setGmtTime(OfficeService.now());
		ChatService.mine(envelopes, userId).add(envelope);
	}

	/** the value of the opened envelopes less the value converted */
	long envelopeBalance(String userId) {
		long value = 0;
		for (RecordInfo envelope : ChatService.mine(envelopes, userId)) {
			value += envelope.getValue();
		}
		for (ConvertRecord record : ChatService.mine(converts, userId)) {
			value -= record.getValue();
		}
		return value;
	}

	float balance(String userId) {
		if (!balances.containsKey(userId)) {
			balances.put(userId, Float.parseFloat(server.seed.getProperty("bonus.balance", "0")));
		}
		return balances.get(userId);
	}

	RedPacket packet(long id) throws StubServer.Failure {
		RedPacket packet = packets.get(id);
		if (packet == null) {
			throw new StubServer.Failure(404, "no packet " + id);
		}
		return packet;
	}

	int smsLeft(String mobile) {
		if (!smsLeft.containsKey(mobile)) {
			smsLeft.put(mobile, Integer.parseInt(server.seed.getProperty("quota.sms", "0")));
		}
		return smsLeft.get(mobile);
	}

	/** counts one SMS sent from the mobile against its quota */
	void smsSent(String mobile) {
		smsLeft.put(mobile, Math.max(0, smsLeft(mobile) - 1));
	}

	int minutesLeft(String mobile) {
		if (!minutesLeft.containsKey(mobile)) {
			minutesLeft.put(mobile, Integer.parseInt(server.seed.getProperty("quota.minutes", "0")));
		}
		return minutesLeft.get(mobile);
	}

	/** counts call seconds of the mobile against its minutes */
	void called(String mobile, int seconds) {
		minutesLeft.put(mobile, Math.max(0, minutesLeft(mobile) - (seconds + 59) / 60));
	}
}

/*
 * Checks the packing layer in two ways. roundTrip packs a struct, unpacks it into a fresh instance
 * and requires the read position to end exactly at the byte count. The second test feeds
 * NotifyMsgHandler.__process with hand-built reply bodies from reply() and records what reaches
 * its process method.
 */
package com.belrebex.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrebex.a.group2.GroupInfo;
import com.belrebex.a.group2.UserInfo;
import com.belrebex.aace.ErrorCode;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;
import com.belrebex.chat.handler.NotifyMsgHandler;

import org.junit.Test;

import java.util.ArrayList;
import java.util.TreeMap;

public class ProtocolPackingTest {

	/** unpacks into a fresh struct and checks that its size() matched the bytes it wrote */
	private static <T extends PackStruct> T roundTrip(PackStruct struct, T into) throws PackException {
		// pack yields the struct's encoded bytes; unpackData then reads them back through a
		// separate input buffer.
		byte[] data = PackBuffer.pack(struct);
		PackBuffer in = new PackBuffer();
		in.setInBuffer(data);
		into.unpackData(in);
		// An unpack that reads fewer or more bytes than were packed leaves the position off the
		// length, for example when one trailing field is skipped.
		assertEquals(data.length, in.getPosition());
		return into;
	}

	@Test
	public void structsWithNestedListsAndMapsRoundTrip() throws PackException {
		ScheduleDetail detail = new ScheduleDetail();
		// A negative id checks that signed ints survive the encoding.
		detail.setId(-1);
		detail.setContent("会议 at 10");
		detail.setSchedule(true);
		TreeMap<Long, ScheduleReplyInfo> attenders = new TreeMap<Long, ScheduleReplyInfo>();
		ScheduleReplyInfo reply = new ScheduleReplyInfo();
		reply.setReply("ok");
		// 1L << 40 is beyond int range, so this fails unless the long keeps its high bytes.
		reply.setRefId(1L << 40);
		attenders.put(5L, reply);
		detail.setAttenders(attenders);

		ScheduleDetail back = roundTrip(detail, new ScheduleDetail());
		assertEquals(-1, back.getId());
		assertEquals("会议 at 10", back.getContent());
		assertTrue(back.isSchedule());
		assertEquals("ok", back.getAttenders().get(5L).getReply());
		assertEquals(1L << 40, back.getAttenders().get(5L).getRefId());
		// a null map goes out as an empty one
		assertEquals(0, back.getMobileAttenders().size());

		// A second struct type with a nested list of UserInfo and a boolean after it.
		GroupInfo group = new GroupInfo();
		group.setGroupId(77);
		group.setGroupName("team");
		ArrayList<UserInfo> users = new ArrayList<UserInfo>();
		UserInfo user = new UserInfo();
		user.setUserId("u1");
		user.setUserName("Li");
		users.add(user);
		group.setAvatarUser(users);
		group.setIsSecurity(true);

		GroupInfo groupBack = roundTrip(group, new GroupInfo());
		assertEquals(77, groupBack.getGroupId());
		assertEquals("Li", groupBack.getAvatarUser().get(0).getUserName());
		assertTrue(groupBack.getIsSecurity());
	}

	@Test
	public void replyCodesThatTheCallbacksHandOn() {
		// Slots 0, 1 and 2 hold retCode, msgId and sendTime from the most recent process call.
		final long[] got = new long[3];
		NotifyMsgHandler handler = new NotifyMsgHandler() {
			@Override
			protected void process(int retCode, long msgId, long sendTime) {
				got[0] = retCode;
				got[1] = msgId;
				got[2] = sendTime;
			}
		};

		// a transport failure is handed on unchanged
		handler.__process(new CallResult(ErrorCode.ERR_TIMEOUT));
		// Built from an error code alone, with no body; the timeout code must reach process as it
		// is.
		assertEquals(ErrorCode.ERR_TIMEOUT, got[0]);

		// server code 0 with both fields
		handler.__process(new CallResult(0, reply(0, 2, 7, 99)));
		// reply(0, 2, 7, 99) encodes code 0, count 2, then fields 7 and 99, which arrive as
		// retCode 0, msgId 7 and sendTime 99.
		assertEquals(0, got[0]);
		assertEquals(7, got[1]);
		assertEquals(99, got[2]);

		// a short body is a format error when the server said 0, but the server's own code wins
		handler.__process(new CallResult(0, reply(0, 1, 7)));
		// reply(0, 1, 7) declares and carries only one field where the first case carried two, and
		// yields the format error.
		assertEquals(ErrorCode.ERR_PACK_FORMAT, got[0]);
		handler.__process(new CallResult(0, reply(309, 0)));
		// reply(309, 0) has code 309 and no fields; the non-zero server code is passed on instead
		// of a format error.
		assertEquals(309, got[0]);
	}

	/** a reply body: the server code, the field count, then long fields */
	private static byte[] reply(int code, int count, long... values) {
		// The array is sized exactly: sizeOfInt(code) plus one count byte, then one marker byte
		// plus sizeOfLong for each value. For reply(0, 2, 7, 99) that is sizeOfInt(0) + 1 + (1 +
		// sizeOfLong(7)) + (1 + sizeOfLong(99)).
		int size = PackBuffer.sizeOfInt(code) + 1;
		for (long value : values) {
			size += 1 + PackBuffer.sizeOfLong(value);
		}
		byte[] data = new byte[size];
		PackBuffer out = new PackBuffer();
		out.setOutBuffer(data);
		out.putInt(code);
		// count is written as given, not taken from values.length, so a count that disagrees with
		// the fields can be built.
		out.putByte((byte) count);
		for (long value : values) {
			// The one marker byte per value that was counted in size above.
			out.putByte((byte) 2);
			out.putLong(value);
		}
		return data;
	}
}

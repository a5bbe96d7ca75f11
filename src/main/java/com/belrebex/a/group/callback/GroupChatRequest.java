/*
 * Builds the packed request bodies for the group chat calls, sends them through CallInvoker with
 * SERVICE and the method name, and decodes the replies into caller-supplied holders and lists.
 * Each builder sizes a byte array exactly, then fills it with a field-count byte and a type tag
 * plus value for each argument. The fixed constant in each size formula therefore counts those
 * count and tag bytes. Every reply passes through parse, which checks the transport code, reads
 * the server's code, and then runs a Fields reader for that reply's own fields. One shared
 * instance comes from getInstance.
 */
package com.belrebex.a.group.callback;

import com.belrebex.a.group2.ChatMessage;
import com.belrebex.a.group2.GroupInfo;
import com.belrebex.a.group2.GroupMemberCount;
import com.belrebex.a.group2.GroupMessageId;
import com.belrebex.a.group2.GroupMuteSetting;
import com.belrebex.a.group2.GroupVersion;
import com.belrebex.a.group2.MessageReadAck;
import com.belrebex.a.group2.UserInfo;
import com.belrebex.aace.BooleanHolder;
import com.belrebex.aace.LongHolder;
import com.belrebex.aace.StringHolder;
import com.belrebex.aace.dispatch.CallInvoker;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the GroupChat service: sends group messages and read acks, fetches unread acks, and
 * decodes the replies for the callbacks in this package. Every reply body starts with the server's
 * return code; a nonzero transport code is returned unchanged, and a body that cannot be read
 * gives -90006 unless the server code is already nonzero.
 */
public class GroupChatRequest extends CallInvoker {
	/**
	 * The service name passed to every call made here.
	 */
	public static final String SERVICE = "GroupChat";

	/**
	 * Guards only the creation of the shared instance.
	 */
	private static ReentrantLock instanceLock = new ReentrantLock();
	/**
	 * This is volatile so that the unlocked check in getInstance sees a fully built object.
	 */
	private static volatile GroupChatRequest instance = null;

	public static GroupChatRequest getInstance() {
		if (instance != null) {
			return instance;
		}
		instanceLock.lock();
		// The second check, made under the lock, stops two threads that both saw null from
		// creating two instances.
		if (instance != null) {
			instanceLock.unlock();
			return instance;
		}
		instance = new GroupChatRequest();
		instanceLock.unlock();
		return instance;
	}

	/** a reply body's fields, read after the return code */
	private interface Fields {
		/**
		 * Reads the reply fields after the return code. A PackException thrown here is turned into
		 * a return code by parse.
		 */
		void read(PackBuffer buffer) throws PackException;
	}

	private interface Factory<T> {
		/**
		 * Supplies a new element for each entry that readStructList decodes.
		 */
		T create();
	}

	/*
	发送群聊消息
	*/
	public static byte[] buildSendMsg(long groupId, int type, byte[] content, boolean readAck) {
		// field count, four type tags and the boolean value
		byte[] data = new byte[6 + PackBuffer.getLongSize(groupId) + PackBuffer.getIntSize(type) + PackBuffer.getBytesSize(content)];
		PackBuffer buffer = new PackBuffer();
		buffer.setOutputBuffer(data);
		// Four fields follow: groupId (tag 2, long), type (tag 2, int), content (tag 8, bytes) and
		// readAck (tag 1, boolean).
		buffer.writeByte((byte) 4);
		buffer.writeByte((byte) 2);
		buffer.writeLong(groupId);
		buffer.writeByte((byte) 2);
		buffer.writeInt(type);
		buffer.writeByte((byte) 8);
		buffer.writeBytes(content);
		buffer.writeByte((byte) 1);
		buffer.writeBool(readAck);
		return data;
	}

	public boolean sendMsgAsync(long groupId, int type, byte[] content, boolean readAck, IdPairCallback callback) {
		return callAsync(SERVICE, "sendMsg", buildSendMsg(groupId, type, content, readAck), callback, DEFAULT_TIMEOUT);
	}

	/*
	确认已读群消息
	*/
	public static byte[] buildAckReadMsg(ArrayList<GroupMessageId> messageIds) {
		// The 3 covers the count byte, the list tag and the element tag. A null list adds 1 for
		// the zero byte. Otherwise, for two ids for example, len is 3 + getIntSize(2) plus both
		// ids' sizes.
		int len = 3;
		if (messageIds == null) {
			len += 1;
		} else {
			len += PackBuffer.getIntSize(messageIds.size());
			for (GroupMessageId id : messageIds) {
				len += id.size();
			}
		}
		byte[] data = new byte[len];
		PackBuffer buffer = new PackBuffer();
		buffer.setOutputBuffer(data);
		buffer.writeByte((byte) 1);
		buffer.writeByte((byte) 4);
		buffer.writeByte((byte) 6);
		if (messageIds == null) {
			// Null is sent as a zero count, which matches the 1 added to len above.
			buffer.writeByte((byte) 0);
		} else {
			buffer.writeInt(messageIds.size());
			for (GroupMessageId id : messageIds) {
				id.packData(buffer);
			}
		}
		return data;
	}

	public boolean ackReadMsgAsync(ArrayList<GroupMessageId> messageIds, CodeCallback callback) {
		return callAsync(SERVICE, "ackReadMsg", buildAckReadMsg(messageIds), callback, DEFAULT_TIMEOUT);
	}

	/**
	 * Fetches the read counts of the user's group messages; they are appended to acks.
	 */
	public int getUnreadAcks(ArrayList<MessageReadAck> acks) {
		// The body {0} is a field count of zero, so the call carries no arguments. The reply is
		// awaited through callSync rather than delivered to a callback.
		CallResult result = callSync(SERVICE, "getUnreadAcks", new byte[] {0}, DEFAULT_TIMEOUT);
		// Results are appended to acks. The return value is parse's code, so acks may hold partial
		// data when the code is -90006.
		return parseMessageList(result, acks);
	}

	/*
	分页获取我的群, 从 lastId 之后开始
	*/
	public boolean getGroupsAsync(long lastId, FlagListCallback callback) {
		// The 2 covers the count byte and the long tag.
		byte[] data = new byte[2 + PackBuffer.getLongSize(lastId)];
		PackBuffer buffer = new PackBuffer();
		buffer.setOutputBuffer(data);
		buffer.writeByte((byte) 1);
		buffer.writeByte((byte) 2);
		buffer.writeLong(lastId);
		return callAsync(SERVICE, "getGroups", data, callback, DEFAULT_TIMEOUT);
	}

	/*
	创建群, 回复群 id 和群 token
	*/
	public boolean createGroupAsync(ArrayList<UserInfo> users, boolean secret, IdNameCallback callback) {
		// The 5 covers the count byte, the list and element tags, and the boolean's tag and value.
		// users must not be null, because usersSize and writeUsers both read its size.
		byte[] data = new byte[5 + usersSize(users)];
		PackBuffer buffer = new PackBuffer();
		buffer.setOutputBuffer(data);
		buffer.writeByte((byte) 2);
		writeUsers(buffer, users);
		buffer.writeByte((byte) 1);
		buffer.writeBool(secret);
		return callAsync(SERVICE, "createGroup", data, callback, DEFAULT_TIMEOUT);
	}

	/*
	群改名
	*/
	public boolean setNameAsync(long groupId, String name, CodeCallback callback) {
		// The 3 covers the count byte and the two tags.
		byte[] data = new byte[3 + PackBuffer.getLongSize(groupId) + PackBuffer.getStringSize(name)];
		PackBuffer buffer = new PackBuffer();
		buffer.setOutputBuffer(data);
		buffer.writeByte((byte) 2);
		buffer.writeByte((byte) 2);
		buffer.writeLong(groupId);
		buffer.writeByte((byte) 3);
		buffer.writeString(name);
		return callAsync(SERVICE, "setName", data, callback, DEFAULT_TIMEOUT);
	}

	/*
	添加群成员
	*/
	public boolean addMembersAsync(long groupId, ArrayList<UserInfo> users, CodeCallback callback) {
		// The 4 covers the count byte, the long tag, and the list and element tags.
		byte[] data = new byte[4 + PackBuffer.getLongSize(groupId) + usersSize(users)];
		PackBuffer buffer = new PackBuffer();
		buffer.setOutputBuffer(data);
		buffer.writeByte((byte) 2);
		buffer.writeByte((byte) 2);
		buffer.writeLong(groupId);
		writeUsers(buffer, users);
		return callAsync(SERVICE, "addMembers", data, callback, DEFAULT_TIMEOUT);
	}

	/*
	获取群成员, 管理员和成员分开
	*/
	public boolean getMembersAsync(long groupId, MemberListCallback callback) {
		return callAsync(SERVICE, "getMembers", buildGroupId(groupId), callback, DEFAULT_TIMEOUT);
	}

	/*
	踢出群成员
	*/
	public boolean kickMemberAsync(long groupId, String userId, CodeCallback callback) {
		// Same layout as setName: groupId under tag 2, then a string under tag 3.
		byte[] data = new byte[3 + PackBuffer.getLongSize(groupId) + PackBuffer.getStringSize(userId)];
		PackBuffer buffer = new PackBuffer();
		buffer.setOutputBuffer(data);
		buffer.writeByte((byte) 2);
		buffer.writeByte((byte) 2);
		buffer.writeLong(groupId);
		buffer.writeByte((byte) 3);
		buffer.writeString(userId);
		return callAsync(SERVICE, "kickMember", data, callback, DEFAULT_TIMEOUT);
	}

	/*
	退出群
	*/
	public boolean quitGroupAsync(long groupId, CodeCallback callback) {
		return callAsync(SERVICE, "quitGroup", buildGroupId(groupId), callback, DEFAULT_TIMEOUT);
	}

	/**
	 * Builds the body for calls whose only argument is the group id; getMembers and quitGroup both
	 * use it.
	 */
	private static byte[] buildGroupId(long groupId) {
		byte[] data = new byte[2 + PackBuffer.getLongSize(groupId)];
		PackBuffer buffer = new PackBuffer();
		buffer.setOutputBuffer(data);
		buffer.writeByte((byte) 1);
		buffer.writeByte((byte) 2);
		buffer.writeLong(groupId);
		return data;
	}

	private static int usersSize(ArrayList<UserInfo> users) {
		// Counts only the element count and the users themselves. The two list tag bytes are
		// included in each caller's fixed constant.
		int len = PackBuffer.getIntSize(users.size());
		for (UserInfo user : users) {
			len += user.size();
		}
		return len;
	}

	private static void writeUsers(PackBuffer buffer, ArrayList<UserInfo> users) {
		// The list tag 4 and element tag 6 come before the count, and then each UserInfo writes
		// its own encoding.
		buffer.writeByte((byte) 4);
		buffer.writeByte((byte) 6);
		buffer.writeInt(users.size());
		for (UserInfo user : users) {
			user.packData(buffer);
		}
	}

	// ---------------- replies ----------------

	private static int parse(CallResult result, Fields fields) {
		int retCode = result.getCode();
		if (retCode != 0) {
			return retCode;
		}
		PackBuffer buffer = new PackBuffer();
		buffer.setInputBuffer(result.getData());
		try {
			retCode = buffer.readInt();
		} catch (PackException e) {
			return -90006;
		}
		if (fields == null) {
			return retCode;
		}
		// Fields are read even when the server code is nonzero, so holders may be filled from an
		// error reply.
		try {
			fields.read(buffer);
		} catch (PackException e) {
			// A read failure replaces only a zero code. For example, a server code of 5 with a
			// short body still returns 5, while a code of 0 with a short body returns -90006.
			if (retCode == 0) {
				return -90006;
			}
		}
		return retCode;
	}

	private static void readCount(PackBuffer buffer, int count) throws PackException {
		// A count below the required number throws error 3; a larger count passes.
		if (buffer.readByte() < count) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
	}

	private static void readType(PackBuffer buffer, byte type) throws PackException {
		// Consumes one field descriptor and throws error 5 when its base type differs from the
		// expected one.
		if (!PackBuffer.matchType(buffer.readFieldType().baseType, type)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
	}

	private static <T extends PackStruct> void readStructList(PackBuffer buffer, ArrayList<T> list, Factory<T> factory)
			throws PackException {
		PackBuffer.FieldDesc desc = buffer.readFieldType();
		// Both the list tag and its element tag must match, 4 and 6 respectively.
		if (!PackBuffer.matchType(desc.baseType, (byte) 4) || !PackBuffer.matchType(desc.element.baseType, (byte) 6)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		int size = buffer.readInt();
		// Sizes above 10485760 or below zero throw before ensureCapacity runs, so a corrupt count
		// cannot force a huge allocation.
		if (size > 10485760 || size < 0) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// Items are appended, so existing entries in the list stay, and items decoded before a
		// failure remain.
		list.ensureCapacity(size);
		for (int i = 0; i < size; i++) {
			T item = factory.create();
			item.unpackData(buffer);
			list.add(item);
		}
	}

	/** a reply that carries only the return code */
	public static int parseCode(CallResult result) {
		return parse(result, null);
	}

	/**
	 * This and the following parse methods, up to parseError, are aliases that read only the
	 * return code.
	 */
	public static int parseStatus(CallResult result) {
		return parseCode(result);
	}

	public static int parseSession(CallResult result) {
		return parseCode(result);
	}

	public static int parseCountResult(CallResult result) {
		return parseCode(result);
	}

	public static int parseCount(CallResult result) {
		return parseCode(result);
	}

	public static int parseMax(CallResult result) {
		return parseCode(result);
	}

	public static int parseFlag(CallResult result) {
		return parseCode(result);
	}

	public static int parseSize(CallResult result) {
		return parseCode(result);
	}

	public static int parseTime(CallResult result) {
		return parseCode(result);
	}

	public static int parseTotal(CallResult result) {
		return parseCode(result);
	}

	public static int parseError(CallResult result) {
		return parseCode(result);
	}

	/** message id and send time */
	public static int parseIdPair(CallResult result, final LongHolder id1, final LongHolder id2) {
		return parse(result, new Fields() {
			@Override
			public void read(PackBuffer buffer) throws PackException {
				// Two longs, each under tag 2: the first goes into id1 and the second into id2.
				readCount(buffer, 2);
				readType(buffer, (byte) 2);
				id1.setValue(buffer.readLong());
				readType(buffer, (byte) 2);
				id2.setValue(buffer.readLong());
			}
		});
	}

	public static int parseIdName(CallResult result, final LongHolder id, final StringHolder name) {
		return parse(result, new Fields() {
			@Override
			public void read(PackBuffer buffer) throws PackException {
				// A long id under tag 2, then a string under tag 3.
				readCount(buffer, 2);
				readType(buffer, (byte) 2);
				id.setValue(buffer.readLong());
				readType(buffer, (byte) 3);
				name.setValue(buffer.readString());
			}
		});
	}

	public static int parseNameList(CallResult result, final ArrayList<String> names) {
		return parse(result, new Fields() {
			@Override
			public void read(PackBuffer buffer) throws PackException {
				readCount(buffer, 1);
				PackBuffer.FieldDesc desc = buffer.readFieldType();
				// A list of strings: list tag 4 with element tag 3, then a count, then the strings
				// with no tag between elements.
				if (!PackBuffer.matchType(desc.baseType, (byte) 4) || !PackBuffer.matchType(desc.element.baseType, (byte) 3)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				int size = buffer.readInt();
				if (size > 10485760 || size < 0) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				for (int i = 0; i < size; i++) {
					// Names are appended to the caller's list.
					names.add(buffer.readString());
				}
			}
		});
	}

	public static int parseMessageList(CallResult result, final ArrayList<MessageReadAck> acks) {
		return parse(result, new Fields() {
			@Override
			public void read(PackBuffer buffer) throws PackException {
				// The reply has one field, a list of MessageReadAck structs.
				readCount(buffer, 1);
				readStructList(buffer, acks, new Factory<MessageReadAck>() {
					@Override
					public MessageReadAck create() {
						return new MessageReadAck();
					}
				});
			}
		});
	}

	public static int parseGroupList(CallResult result, final ArrayList<GroupMemberCount> groups,
			final ArrayList<ChatMessage> messages) {
		return parse(result, new Fields() {
			@Override
			public void read(PackBuffer buffer) throws PackException {
				// Groups come before messages. If the messages list fails to decode, groups is
				// already filled.
				readCount(buffer, 2);
				readStructList(buffer, groups, new Factory<GroupMemberCount>() {
					@Override
					public GroupMemberCount create() {
						return new GroupMemberCount();
					}
				});
				readStructList(buffer, messages, new Factory<ChatMessage>() {
					@Override
					public ChatMessage create() {
						return new ChatMessage();
					}
				});
			}
		});
	}

	public static int parseMemberList(CallResult result, final GroupVersion version, final BooleanHolder isEnd,
			final ArrayList<UserInfo> admins, final ArrayList<UserInfo> members) {
		// One factory serves both the admin and member lists, since both hold UserInfo.
		final Factory<UserInfo> users = new Factory<UserInfo>() {
			@Override
			public UserInfo create() {
				return new UserInfo();
			}
		};
		return parse(result, new Fields() {
			@Override
			public void read(PackBuffer buffer) throws PackException {
				// The fields come in this order: the version struct (tag 6), isEnd (tag 1),
				// admins, members.
				readCount(buffer, 4);
				readType(buffer, (byte) 6);
				// version is filled in place from the buffer.
				version.unpackData(buffer);
				readType(buffer, (byte) 1);
				isEnd.setValue(buffer.readBoolean());
				readStructList(buffer, admins, users);
				readStructList(buffer, members, users);
			}
		});
	}

	public static int parseFlagList(CallResult result, final BooleanHolder isEnd, final ArrayList<GroupInfo> groups,
			final LongHolder lastId) {
		return parse(result, new Fields() {
			@Override
			public void read(PackBuffer buffer) throws PackException {
				// The fields come in this order: isEnd, the GroupInfo list, lastId.
				readCount(buffer, 3);
				readType(buffer, (byte) 1);
				isEnd.setValue(buffer.readBoolean());
				readStructList(buffer, groups, new Factory<GroupInfo>() {
					@Override
					public GroupInfo create() {
						return new GroupInfo();
					}
				});
				readType(buffer, (byte) 2);
				lastId.setValue(buffer.readLong());
			}
		});
	}

	/** the members' mute flags and whether the list is complete */
	public static int parseMemberFlags(CallResult result, final ArrayList<GroupMuteSetting> flags, final BooleanHolder isEnd) {
		return parse(result, new Fields() {
			@Override
			public void read(PackBuffer buffer) throws PackException {
				// Here the mute list comes before isEnd, the reverse of the order in
				// parseFlagList.
				readCount(buffer, 2);
				readStructList(buffer, flags, new Factory<GroupMuteSetting>() {
					@Override
					public GroupMuteSetting create() {
						return new GroupMuteSetting();
					}
				});
				readType(buffer, (byte) 1);
				isEnd.setValue(buffer.readBoolean());
			}
		});
	}

	/**
	 * Alias of parseMemberFlags, with the same field order.
	 */
	public static int parseFlagMembers(CallResult result, ArrayList<GroupMuteSetting> flags, BooleanHolder isEnd) {
		return parseMemberFlags(result, flags, isEnd);
	}
}

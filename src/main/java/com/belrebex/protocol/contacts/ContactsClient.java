/*
 * Turns Contacts calls into packed requests and decodes their replies. Each request method builds
 * its argument struct with pack and sends it with callSync or callAsync. For synchronous calls,
 * the CallResult goes to parse together with a Fields reader that fills the caller's holders,
 * lists and maps. The static read and parse methods are those same readers, exposed for code that
 * receives replies asynchronously. Small helpers check the count and tags and throw PackException
 * on any mismatch, and parse turns that exception into a return code.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.aace.BooleanHolder;
import com.belrebex.aace.LongHolder;
import com.belrebex.aace.StringHolder;
import com.belrebex.aace.dispatch.CallInvoker;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the Contacts service: organizations, departments, users and their versions, and the
 * user's frequent departments. Every reply body starts with the server's return code; a nonzero
 * transport code is returned unchanged, and a body that cannot be read gives -90006 unless the
 * server code is already nonzero. The read* methods decode replies for the handlers in
 * com.belrebex.contacts.model.
 */
public class ContactsClient extends CallInvoker {
	public static final String SERVICE = "Contacts";

	private static ReentrantLock instanceLock = new ReentrantLock();
	/**
	 * The field is volatile, so a thread that sees it non-null on the unlocked fast path also sees
	 * a fully constructed client.
	 */
	private static volatile ContactsClient instance = null;

	/**
	 * Double-checked locking: the first check skips the lock once the client exists, and the
	 * second check, made under the lock, stops two racing threads from each building one.
	 */
	public static ContactsClient getInstance() {
		if (instance != null) {
			return instance;
		}
		instanceLock.lock();
		if (instance != null) {
			instanceLock.unlock();
			return instance;
		}
		instance = new ContactsClient();
		instanceLock.unlock();
		return instance;
	}

	/** a reply body's fields, read after the return code */
	private interface Fields {
		/**
		 * Runs after parse has consumed the return code, and throws PackException on any malformed
		 * field.
		 */
		void read(PackBuffer buffer) throws PackException;
	}

	/**
	 * Supplies a fresh struct for each list element, so readStructList never reuses one instance.
	 */
	private interface Factory<T> {
		T create();
	}

	// ---------------- requests ----------------

	/**
	 * Packs the arguments as one struct: Integer and Long as integers, String, Boolean, a list of
	 * Long, a map of Long to Long, or a struct.
	 */
	@SuppressWarnings("unchecked")
	static byte[] pack(Object... args) {
		// Starts at one count byte plus one tag byte per argument. For example, pack(orgId,
		// version, null) starts at 4, then adds sizeOfLong twice and 2 for the null list.
		int size = 1 + args.length;
		for (Object arg : args) {
			// Any Number is sized and written as a long, so int arguments such as start or count
			// are widened and get the same tag as a Long.
			if (arg instanceof Number) {
				size += PackBuffer.sizeOfLong(((Number) arg).longValue());
			} else if (arg instanceof String) {
				size += PackBuffer.sizeOfString((String) arg);
			} else if (arg instanceof Boolean) {
				size += 1;
			} else if (arg instanceof PackStruct) {
				// Only the struct's own size is added here, because its tag byte is already
				// counted in the starting size.
				size += ((PackStruct) arg).size();
			} else if (arg instanceof Map) {
				Map<Long, Long> map = (Map<Long, Long>) arg;
				// The map header is 2 bytes for the key and value element tags, plus the encoded
				// entry count; its leading tag is already counted.
				size += 2 + PackBuffer.sizeOfInt(map.size());
				for (Map.Entry<Long, Long> entry : map.entrySet()) {
					size += PackBuffer.sizeOfLong(entry.getKey()) + PackBuffer.sizeOfLong(entry.getValue());
				}
			} else {
				// Every other argument, including a null of any declared type, lands in this
				// branch; a null is packed as a null list.
				ArrayList<Long> list = (ArrayList<Long>) arg;
				// This counts 1 for the element tag, then either the single zero byte written for
				// null or the encoded length.
				size += 1 + (list == null ? 1 : PackBuffer.sizeOfInt(list.size()));
				if (list != null) {
					for (Long item : list) {
						size += PackBuffer.sizeOfLong(item);
					}
				}
			}
		}
		// The array is sized exactly from the first pass, so both passes must handle each type
		// identically.
		byte[] data = new byte[size];
		PackBuffer buffer = new PackBuffer();
		buffer.setOutBuffer(data);
		// The field count is the number of arguments, cast to a byte.
		buffer.putByte((byte) args.length);
		for (Object arg : args) {
			if (arg instanceof Number) {
				buffer.putByte((byte) 2);
				buffer.putLong(((Number) arg).longValue());
			} else if (arg instanceof String) {
				buffer.putByte((byte) 3);
				buffer.putString((String) arg);
			} else if (arg instanceof Boolean) {
				buffer.putByte((byte) 1);
				buffer.putBoolean((Boolean) arg);
			} else if (arg instanceof PackStruct) {
				// After tag 6, the struct's packData writes its own count and fields.
				buffer.putByte((byte) 6);
				((PackStruct) arg).packData(buffer);
			} else if (arg instanceof Map) {
				Map<Long, Long> map = (Map<Long, Long>) arg;
				buffer.putByte((byte) 5);
				buffer.putByte((byte) 2);
				buffer.putByte((byte) 2);
				buffer.putInt(map.size());
				for (Map.Entry<Long, Long> entry : map.entrySet()) {
					buffer.putLong(entry.getKey());
					buffer.putLong(entry.getValue());
				}
			} else {
				ArrayList<Long> list = (ArrayList<Long>) arg;
				buffer.putByte((byte) 4);
				buffer.putByte((byte) 2);
				if (list == null) {
					// A null list is written as one zero byte where the length would go.
					buffer.putByte((byte) 0);
				} else {
					buffer.putInt(list.size());
					for (Long item : list) {
						buffer.putLong(item);
					}
				}
			}
		}
		return data;
	}

	/**
	 * Users of the given departments (all when deptIds is null) changed since version; the new
	 * version is returned in newVersion.
	 */
	public int getChangedUsers(long orgId, long version, ArrayList<Long> deptIds, final LongHolder newVersion) {
		// A null deptIds goes through pack's null-list branch. Only the new version is read from
		// the reply body.
		return parse(callSync(SERVICE, "getChangedUsers", pack(orgId, version, deptIds), DEFAULT_TIMEOUT), new Fields() {
			@Override
			public void read(PackBuffer buffer) throws PackException {
				readCount(buffer, 1);
				newVersion.setValue(readLong(buffer));
			}
		});
	}

	public int getDepartments(String uid, long orgId, ArrayList<DepartmentInfo> departments, LongHolder version) {
		return readUnitListResult(callSync(SERVICE, "getDepartments", pack(uid, orgId), DEFAULT_TIMEOUT), departments, version);
	}

	public int getOrgInfo(long orgId, final OrgInfo org) {
		return parse(callSync(SERVICE, "getOrgInfo", pack(orgId), DEFAULT_TIMEOUT), new Fields() {
			@Override
			public void read(PackBuffer buffer) throws PackException {
				readCount(buffer, 1);
				readType(buffer, (byte) 6);
				// The struct's unpackData reads its own count and fields straight after the tag
				// check.
				org.unpackData(buffer);
			}
		});
	}

	/**
	 * Sends the stored organization versions; the server answers with the user's organizations
	 * and their relationship, department versions and user versions.
	 */
	public int checkNew(String uid, TreeMap<Long, Long> orgVersions, int source, final TreeMap<Long, Integer> relationships,
			final TreeMap<Long, Long> versions, final TreeMap<Long, Long> userVersions) {
		// A null orgVersions is sent as an empty map, so it does not fall into pack's null-list
		// branch and the server always gets the map tag.
		return parse(callSync(SERVICE, "checkNew", pack(uid, orgVersions == null ? new TreeMap<Long, Long>() : orgVersions, source),
				DEFAULT_TIMEOUT), new Fields() {
			@Override
			public void read(PackBuffer buffer) throws PackException {
				readCount(buffer, 3);
				// Relationship values arrive as longs and are narrowed with intValue, which keeps
				// only the low 32 bits.
				for (Map.Entry<Long, Long> entry : readLongMap(buffer).entrySet()) {
					relationships.put(entry.getKey(), entry.getValue().intValue());
				}
				// putAll adds to the caller's maps: matching keys are overwritten and other
				// existing entries stay.
				versions.putAll(readLongMap(buffer));
				userVersions.putAll(readLongMap(buffer));
			}
		});
	}

	public boolean getUserFrequentOrgDepartmentAsync(long version, FrequentDepartmentCallback callback) {
		// Returns only callAsync's result; the reply is delivered to callback, not returned here.
		return callAsync(SERVICE, "getUserFrequentOrgDepartment", pack(version), callback, DEFAULT_TIMEOUT);
	}

	public static int parseUserFrequentOrgDepartment(CallResult result, final ArrayList<OrgDepartment> departments,
			final LongHolder version) {
		// Static so an asynchronous handler can decode the reply: a struct list first, then the
		// version.
		return parse(result, new Fields() {
			@Override
			public void read(PackBuffer buffer) throws PackException {
				readCount(buffer, 2);
				readStructList(buffer, departments, new Factory<OrgDepartment>() {
					@Override
					public OrgDepartment create() {
						return new OrgDepartment();
					}
				});
				version.setValue(readLong(buffer));
			}
		});
	}

	public boolean setUserFrequentOrgDepartmentAsync(OrgDepartment department, long version, SetFrequentDepartmentCallback callback) {
		return callAsync(SERVICE, "setUserFrequentOrgDepartment", pack(department, version), callback, DEFAULT_TIMEOUT);
	}

	public static int parseSetUserFrequentOrgDepartment(CallResult result, final LongHolder version,
			final BooleanHolder stateChangedButNoDepartment) {
		return parse(result, new Fields() {
			@Override
			public void read(PackBuffer buffer) throws PackException {
				readCount(buffer, 2);
				version.setValue(readLong(buffer));
				readType(buffer, (byte) 1);
				stateChangedButNoDepartment.setValue(buffer.getBoolean());
			}
		});
	}

	/**
	 * A page of the users of a department; hasMore tells whether more follow.
	 */
	public int getUsers(String mobile, long orgId, int start, int count, long deptId, ArrayList<UserInfo> users,
			BooleanHolder hasMore) {
		// The int arguments start and count are widened to longs by pack.
		return readUnitFlagListResult(callSync(SERVICE, "getUsers", pack(mobile, orgId, start, count, deptId), DEFAULT_TIMEOUT),
				users, hasMore);
	}

	/**
	 * Ids of the organization's users who have logged in, changed since version.
	 */
	public int getActiveUsers(long orgId, long version, ArrayList<String> uids, LongHolder newVersion) {
		return readStringListResult(callSync(SERVICE, "getActiveUsers", pack(orgId, version), DEFAULT_TIMEOUT), uids, newVersion);
	}

	public int updateOrgEmail(long orgId, String guid) {
		return readEmptyResult(callSync(SERVICE, "updateOrgEmail", pack(orgId, guid), DEFAULT_TIMEOUT));
	}

	// ---------------- replies ----------------

	private static int parse(CallResult result, Fields fields) {
		// A nonzero transport code is returned before the body is touched, so the holders stay
		// unchanged.
		int retCode = result.getCode();
		if (retCode != 0) {
			return retCode;
		}
		PackBuffer buffer = new PackBuffer();
		buffer.setInBuffer(result.getData());
		try {
			// A body too short to hold the server code gives -90006 before any field is read.
			retCode = buffer.readInt();
		} catch (PackException e) {
			return -90006;
		}
		// With no reader, only the server code is read and the rest of the body is ignored.
		if (fields == null) {
			return retCode;
		}
		try {
			fields.read(buffer);
		} catch (PackException e) {
			// Whatever fields.read stored before the exception stays in the caller's holders and
			// lists.
			if (retCode == 0) {
				return -90006;
			}
		}
		return retCode;
	}

	private static void readCount(PackBuffer buffer, int count) throws PackException {
		// This is only a lower bound: a larger count is accepted, and the extra fields are left
		// unread.
		if (buffer.readByte() < count) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
	}

	private static void readType(PackBuffer buffer, byte type) throws PackException {
		// Consumes only the field descriptor; the caller reads the value itself.
		if (!PackBuffer.matchType(buffer.readFieldType().baseType, type)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
	}

	private static long readLong(PackBuffer buffer) throws PackException {
		readType(buffer, (byte) 2);
		return buffer.readLong();
	}

	private static int readListSize(PackBuffer buffer, byte elementType) throws PackException {
		PackBuffer.FieldDesc desc = buffer.readFieldType();
		// A list descriptor must carry both the list tag and the expected element tag.
		if (!PackBuffer.matchType(desc.baseType, (byte) 4) || !PackBuffer.matchType(desc.element.baseType, elementType)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		int size = buffer.readInt();
		// Negative sizes and sizes above 10485760 are refused before any allocation, such as the
		// ensureCapacity call in readStructList.
		if (size > 10485760 || size < 0) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		return size;
	}

	private static <T extends PackStruct> void readStructList(PackBuffer buffer, ArrayList<T> list, Factory<T> factory)
			throws PackException {
		int size = readListSize(buffer, (byte) 6);
		// Items are appended, so entries already in the caller's list are kept.
		list.ensureCapacity(size);
		for (int i = 0; i < size; i++) {
			T item = factory.create();
			item.unpackData(buffer);
			list.add(item);
		}
	}

	/**
	 * Keys and values are read with no tag per entry, matching how pack writes maps; a repeated
	 * key keeps its last value.
	 */
	private static TreeMap<Long, Long> readLongMap(PackBuffer buffer) throws PackException {
		PackBuffer.FieldDesc desc = buffer.readFieldType();
		if (!PackBuffer.matchType(desc.baseType, (byte) 5) || !PackBuffer.matchType(desc.key.baseType, (byte) 2)
				|| !PackBuffer.matchType(desc.value.baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		int size = buffer.readInt();
		if (size > 10485760 || size < 0) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		TreeMap<Long, Long> map = new TreeMap<Long, Long>();
		for (int i = 0; i < size; i++) {
			long key = buffer.readLong();
			map.put(key, buffer.readLong());
		}
		return map;
	}

	/** a reply that carries only the return code */
	public static int readEmptyResult(CallResult result) {
		// Passing a null reader makes parse stop after the return code.
		return parse(result, null);
	}

	public static int readLongResult(CallResult result, final LongHolder value) {
		return parse(result, new Fields() {
			@Override
			public void read(PackBuffer buffer) throws PackException {
				readCount(buffer, 1);
				value.setValue(readLong(buffer));
			}
		});
	}

	public static int readStringResult(CallResult result, final StringHolder value) {
		return parse(result, new Fields() {
			@Override
			public void read(PackBuffer buffer) throws PackException {
				readCount(buffer, 1);
				readType(buffer, (byte) 3);
				value.setValue(buffer.readString());
			}
		});
	}

	public static int readStringListResult(CallResult result, final ArrayList<String> values, final LongHolder version) {
		return parse(result, new Fields() {
			@Override
			public void read(PackBuffer buffer) throws PackException {
				readCount(buffer, 2);
				// Elements are read with no tag per string, because the list descriptor already
				// fixed their type.
				int size = readListSize(buffer, (byte) 3);
				for (int i = 0; i < size; i++) {
					values.add(buffer.readString());
				}
				version.setValue(readLong(buffer));
			}
		});
	}

	public static int readOrgListResult(CallResult result, final ArrayList<OrgInfo> orgs) {
		return parse(result, new Fields() {
			@Override
			public void read(PackBuffer buffer) throws PackException {
				readCount(buffer, 1);
				readStructList(buffer, orgs, new Factory<OrgInfo>() {
					@Override
					public OrgInfo create() {
						return new OrgInfo();
					}
				});
			}
		});
	}

	public static int readUnitListResult(CallResult result, final ArrayList<DepartmentInfo> departments, final LongHolder version) {
		return parse(result, new Fields() {
			@Override
			public void read(PackBuffer buffer) throws PackException {
				readCount(buffer, 2);
				readStructList(buffer, departments, new Factory<DepartmentInfo>() {
					@Override
					public DepartmentInfo create() {
						return new DepartmentInfo();
					}
				});
				version.setValue(readLong(buffer));
			}
		});
	}

	public static int readUnitResult(CallResult result, final DepartmentInfo department) {
		return parse(result, new Fields() {
			@Override
			public void read(PackBuffer buffer) throws PackException {
				readCount(buffer, 1);
				readType(buffer, (byte) 6);
				department.unpackData(buffer);
			}
		});
	}

	public static int readUserResult(CallResult result, final UserInfo user) {
		return parse(result, new Fields() {
			@Override
			public void read(PackBuffer buffer) throws PackException {
				readCount(buffer, 1);
				readType(buffer, (byte) 6);
				user.unpackData(buffer);
			}
		});
	}

	/** a page of users and whether more follow */
	public static int readUnitFlagListResult(CallResult result, final ArrayList<UserInfo> users, final BooleanHolder hasMore) {
		return parse(result, new Fields() {
			@Override
			public void read(PackBuffer buffer) throws PackException {
				readCount(buffer, 2);
				readStructList(buffer, users, new Factory<UserInfo>() {
					@Override
					public UserInfo create() {
						return new UserInfo();
					}
				});
				readType(buffer, (byte) 1);
				// hasMore is set only after the whole user list has decoded.
				hasMore.setValue(buffer.readBoolean());
			}
		});
	}

	public static int readUnitFlagListQueryResult(CallResult result, ArrayList<UserInfo> users, BooleanHolder hasMore) {
		// Same reply layout as readUnitFlagListResult, so this delegates to it unchanged.
		return readUnitFlagListResult(result, users, hasMore);
	}
}

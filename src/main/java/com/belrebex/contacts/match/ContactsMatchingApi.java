/*
 * Client for the "ContactsMatching" service. Each operation has a static pack method that builds
 * the request bytes, a static parse method that turns a CallResult into a code and outputs, and
 * instance overloads that send them. Synchronous overloads pass the request to callSync and parse
 * the result at once. Callback overloads pass it to callAsync and leave parsing to the callback's
 * __process, which reuses the same static parse method. Short overloads fill in a timeout of 10000
 * and async true.
 */
package com.belrebex.contacts.match;

import com.belrebex.aace.IntHolder;
import com.belrebex.aace.dispatch.CallInvoker;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class ContactsMatchingApi extends CallInvoker {

	private static ReentrantLock locker_ = new ReentrantLock();

	private static ContactsMatchingApi instance_ = null;

	/**
	 * Once the instance exists it is returned without locking; otherwise the lock is taken and the
	 * check repeated, so two first callers cannot both create one.
	 */
	public static ContactsMatchingApi getInstance() {
		if (null != instance_)
			return instance_;
		locker_.lock();
		if (null != instance_) {
			locker_.unlock();
			return instance_;
		}
		instance_ = new ContactsMatchingApi();
		locker_.unlock();
		return instance_;
	}
	
	//__pack uploadContacts
	
	public static byte[] packContacts(ArrayList<String> contacts) {
		PackBuffer buff_ = new PackBuffer();
		// 3 counts the field-count byte, the list type byte and the element type byte; a null list
		// adds one byte for the lone 0 written as its length, so null packs to exactly 1, 4, 3, 0.
		int len_ = 3; 
		if (contacts == null) {
			len_++;

		} else {
			// A non-null list adds its encoded count plus each encoded string, matching the writes
			// below; an empty list still goes through writeInt rather than the single 0 byte.
			len_ += PackBuffer.sizeOfInt(contacts.size());
			for (int i = 0; i < contacts.size(); i++) {
				len_ += PackBuffer.sizeOfString(contacts.get(i));
			}
		}
		byte[] buf_ = new byte[len_];
		buff_.setOutBuffer(buf_);
		buff_.writeByte((byte) 1); // field count
		buff_.writeByte((byte) 4); // list field
		buff_.writeByte((byte) 3); // list element type
		if (contacts == null) {
			buff_.writeByte((byte) 0);
		} else {
			buff_.writeInt(contacts.size());
			for (int i = 0; i < contacts.size(); i++) {
				buff_.writeString(contacts.get(i));
			}
		}
		return buf_;
	}

	/**
	 * A nonzero transport code is returned unchanged; only on 0 is the payload read, whose leading
	 * int becomes the returned code, and a payload that cannot be read as an int yields -90006.
	 */
	public static int parseResultCode(CallResult result) {
		int code = result.getCode();
		if (code == 0) {
			PackBuffer buff_ = new PackBuffer();
			buff_.setInBuffer(result.getData());
			try {
				code = buff_.readInt();
			} catch (PackException e) {
				code = -90006;
			}
		}
		return code;
	}


	/**
	 * @param contacts
	 * @return 0成功 ，负值错误代码
	 */
	public int uploadContacts(ArrayList<String> contacts) {
		return uploadContacts(contacts, 10000, true);
	}

	/**
	 * @param contacts
	 * @param timeout
	 * @param async
	 * @return 0成功 ，负值错误代码
	 */
	public int uploadContacts(ArrayList<String> contacts, int timeout,
			boolean async) {
		byte[] buf_ = packContacts(contacts);
		CallResult result = this.callSync("ContactsMatching", "uploadContacts",
				buf_, timeout, async);
		return parseResultCode(result);
	}

	public boolean uploadContacts(ArrayList<String> contacts,
			UploadContactsCallback callback) {
		return this.uploadContacts(contacts, callback, 10000, true);
	}

	public boolean uploadContacts(ArrayList<String> contacts,
			UploadContactsCallback callback, int timeout, boolean async) {
		// callAsync's boolean is returned at once; the code reaches the callback later through
		// UploadContactsCallback.__process.
		byte[] buf_ = packContacts(contacts);
		return this.callAsync("ContactsMatching", "uploadContacts", buf_,
				callback, timeout, async);
	}
	
	//__pack getMatchingPeople
	
	
	
	public static byte[] packInt(int time) {
		PackBuffer buff_ = new PackBuffer();
		// 2 counts the field-count byte and the integer type byte before the encoded int.
		int len_ = 2; 
		len_ += PackBuffer.sizeOfInt(time);
		byte[] buf_ = new byte[len_];
		buff_.setOutBuffer(buf_);
		buff_.writeByte((byte) 1); // field count
		buff_.writeByte((byte) 2); // integer field
		buff_.writeInt(time);
		return buf_;
	}

	/**
	 * The lists are appended to, not cleared, so callers pass empty ones. Outputs are touched only
	 * when the transport code is 0, and a decode failure part way through leaves the entries
	 * already read in place.
	 */
	public static int parseMatchingPeople(CallResult result,
			IntHolder time,ArrayList<ContactEntry> users,ArrayList<ContactEntry> mobiles) {
		int code = result.getCode();
		if (code == 0) {
			PackBuffer buff_ = new PackBuffer();
			buff_.setInBuffer(result.getData());
			try {
				// The reply starts with the service code; if it cannot be read the method returns
				// -90006 before writing any output.
				code = buff_.readInt();
			} catch (PackException e) {
				code = -90006;
				return code;
			}
			try {
				// The struct after the code must carry at least three fields, in order: time as an
				// int, the users list, then the mobiles list.
				byte begin_pos_ = buff_.readByte();
				if (begin_pos_ < 3) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}

				if (PackBuffer.matchType(buff_.readField().type, (byte) 2)) {
					time.setValue(buff_.readInt());
				} else {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}

				if (PackBuffer.matchType(buff_.readField().type, (byte) 4)) {
					int sz_ = buff_.readInt();
					// Counts above 10485760 or below zero are rejected before ensureCapacity sizes
					// the list from them.
					if (sz_ > 10485760 || sz_ < 0) {
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					users.ensureCapacity(sz_);
					for (int i = 0; i < sz_; i++) {
						ContactEntry v_ = null;
						if (null == v_) {
							v_ = new ContactEntry();
						}
						v_.unpackData(buff_);
						users.add(v_);
					}
				} else {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}

				if (PackBuffer.matchType(buff_.readField().type, (byte) 4)) {
					int sz_ = buff_.readInt();
					if (sz_ > 10485760 || sz_ < 0) {
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					mobiles.ensureCapacity(sz_);
					for (int i = 0; i < sz_; i++) {
						ContactEntry v_ = null;
						if (null == v_) {
							v_ = new ContactEntry();
						}
						v_.unpackData(buff_);
						mobiles.add(v_);
					}
				} else {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
			} catch (PackException e) {
				// A decode error replaces only a success code; a nonzero service code read above
				// is returned as it is.
				if (code == 0) {
					code = -90006;
				}
			}
		}
		return code;
	}

	public int getMatchingPeople(int pageNum, IntHolder time,ArrayList<ContactEntry> users, ArrayList<ContactEntry> mobiles) {
		return getMatchingPeople(pageNum, time, users, mobiles, 10000, true);
	}

	public int getMatchingPeople(int pageNum, IntHolder time,ArrayList<ContactEntry> users, ArrayList<ContactEntry> mobiles,
			int timeout, boolean async) {
		byte[] buf = packInt(pageNum);
		CallResult result = this.callSync("ContactsMatching", "getMatchingPeople",
				buf, timeout, async);
		return parseMatchingPeople(result, time, users,mobiles);
	}

	public boolean getMatchingPeople(int pageNum,
			MatchingPeopleCallback callback) {
		return this.getMatchingPeople(pageNum, callback, 10000, true);
	}

	public boolean getMatchingPeople(int pageNum,
			MatchingPeopleCallback callback, int timeout, boolean async) {
		byte[] buf_ = packInt(pageNum);
		return this.callAsync("ContactsMatching", "getMatchingPeople", buf_,
				callback, timeout, async);
	}

	
	//__pack notifyGetMatchingPeople
	public static byte[] packEmpty() {
		// A single 0 byte: a field count of zero with nothing after it.
		return new byte[]{0};
	}

	public boolean notifyGetMatchingPeople() {
		return notifyGetMatchingPeople(true);
	}

	public boolean notifyGetMatchingPeople(boolean async) {
		// One-way: the boolean comes from callOneWay and no reply is parsed.
		return callOneWay("ContactsMatching", "notifyGetMatchingPeople", packEmpty(),
				async);
	}
	
	//__pack modifyUserFlag
	
	public static byte[] packUserIds(ArrayList<String> userids) {
		PackBuffer buff_ = new PackBuffer();
		// Same layout and size rule as packContacts: 3 type bytes, then one 0 byte for null or the
		// encoded count and strings.
		int len_ = 3; 
		if (userids == null) {
			len_++;

		} else {
			len_ += PackBuffer.sizeOfInt(userids.size());
			for (int i = 0; i < userids.size(); i++) {
				len_ += PackBuffer.sizeOfString(userids.get(i));
			}
		}
		byte[] buf_ = new byte[len_];
		buff_.setOutBuffer(buf_);
		buff_.writeByte((byte) 1); // field count
		buff_.writeByte((byte) 4); // list field
		buff_.writeByte((byte) 3); // list element type
		if (userids == null) {
			buff_.writeByte((byte) 0);
		} else {
			buff_.writeInt(userids.size());
			for (int i = 0; i < userids.size(); i++) {
				buff_.writeString(userids.get(i));
			}
		}
		return buf_;
	}

	/**
	 * Same rule as parseResultCode: the transport code if nonzero, else the payload's leading int,
	 * else -90006 when that int cannot be read.
	 */
	public static int parseModifyResult(CallResult result) {
		int code = result.getCode();
		if (code == 0) {
			PackBuffer buff_ = new PackBuffer();
			buff_.setInBuffer(result.getData());
			try {
				code = buff_.readInt();
			} catch (PackException e) {
				code = -90006;
			}
		}
		return code;
	}


	/**
	 * @param userids
	 * @return 0成功 ，负值错误代码
	 */
	public int modifyUserFlag(ArrayList<String> userids) {
		return modifyUserFlag(userids, 10000, true);
	}

	/**
	 * @param userids
	 * @param timeout
	 * @param async
	 * @return 0成功 ，负值错误代码
	 */
	public int modifyUserFlag(ArrayList<String> userids, int timeout,
			boolean async) {
		byte[] buf_ = packUserIds(userids);
		CallResult result = this.callSync("ContactsMatching", "modifyUserFlag",
				buf_, timeout, async);
		return parseModifyResult(result);
	}

	public boolean modifyUserFlag(ArrayList<String> userids,
			ModifyUserFlagCallback callback) {
		return this.modifyUserFlag(userids, callback, 10000, true);
	}

	public boolean modifyUserFlag(ArrayList<String> userids,
			ModifyUserFlagCallback callback, int timeout, boolean async) {
		byte[] buf_ = packUserIds(userids);
		return this.callAsync("ContactsMatching", "modifyUserFlag", buf_,
				callback, timeout, async);
	}
	
	
}

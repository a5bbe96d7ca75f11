/*
 * Client for the remote "RedPacket" service, created once through getInstance and shared. Each
 * remote operation has four parts: a static builder that packs the arguments into a byte array,
 * and a static parser that decodes a CallResult into caller-supplied holders or lists. Synchronous
 * overloads run callSync, then the parser, and return its status code. Asynchronous overloads pass
 * the same request and a callback to callAsync and return its boolean. Requests start with a
 * field-count byte and put a type byte before each value; operations without arguments send a
 * single zero byte.
 */
package com.belrebex.callback;

import com.belrebex.aace.BooleanHolder;
import com.belrebex.aace.IntHolder;
import com.belrebex.aace.LongHolder;
import com.belrebex.aace.StringHolder;
import com.belrebex.aace.dispatch.CallInvoker;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class RedPacketClient extends CallInvoker {
	/**
	 * Guards the creation of the shared instance in getInstance.
	 */
	private static ReentrantLock lock = new ReentrantLock();
	private static RedPacketClient instance = null;
	public static RedPacketClient getInstance() {
		// Fast path that skips the lock once the instance exists; the second check under the lock
		// stops two threads that both saw null from each creating a client.
		if(instance != null)
			return instance;
		lock.lock();
		if(instance != null) {
			lock.unlock();
			return instance;
		}else {
			instance = new RedPacketClient();
		}
		lock.unlock();
		return instance;
	}
	/**
	 * Packs two strings as a two-field request into a fixed array that PackBuffer writes directly.
	 */
	public static byte[] buildGetPasswordRequest(String first, String second) {
		final PackBuffer buffer = new PackBuffer();
		// Sized to exactly the bytes written below: three bytes for the field count and the two
		// type codes, plus each string's packed size.
		byte[] ret = new byte[3 + PackBuffer.stringSize(first) + PackBuffer.stringSize(second)];
		buffer.setOutBuffer(ret);
		// field count, then a type byte before each field
		buffer.putByte((byte)2);
		// Type code 3 precedes each string, the same code the parsers check before calling
		// getString.
		buffer.putByte((byte)3);
		buffer.putString(first);
		buffer.putByte((byte)3);
		buffer.putString(second);
		return ret;
	}
	/**
	 * Returns the CallResult's own code when it is nonzero, without touching the holders.
	 * Otherwise the body starts with an int status, and the long and string that follow are
	 * decoded into the holders whether or not that status is zero; the status is what the method
	 * returns.
	 */
	public static int parseGetPasswordResponse(final CallResult callResult, LongHolder longResult, StringHolder stringResult) {
		int error = callResult.getCode();
		if(error != 0)
			return error;
		final PackBuffer buffer = new PackBuffer();
		buffer.setInBuffer(callResult.getData());
		// Preset so that a body too short to hold the status int yields -90006.
		error = -90006;
		try{error = buffer.getInt();}catch(PackException e){return error;}
		try {
			// The field count must cover both expected fields; any extra fields are left unread.
			if(buffer.getByte()<2) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			longResult.setValue(buffer.getLong());
			if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)3))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			stringResult.setValue(buffer.getString());
		} catch (PackException e){
			// A decoding failure after a zero status makes the method return -90006. When the
			// status was nonzero the loop is skipped and that status is returned, so it takes
			// precedence over a decoding error. Holders set before the failure keep their new
			// values.
			while(error == 0) {
				try {
					if(1 == 1)
						return -90006;
					if(true)
						throw e;
					error = 0;
					break;
				}catch(PackException e2){
					e = e2;
				}
			}
		}
		return error;
	}
	/**
	 * Convenience form with a timeout of 10000 and needsync true, the defaults that every
	 * operation in this client uses.
	 */
	public int getPassword(String first, String second, LongHolder longResult, StringHolder stringResult) {
		return getPassword(first, second, longResult, stringResult, 10000, true);
	}
	/**
	 * Blocks in callSync, then decodes the reply; returns 0 only when both the call and the
	 * service status succeed.
	 */
	public int getPassword(String first, String second, LongHolder longResult, StringHolder stringResult, int timeout, boolean needsync) {
		return parseGetPasswordResponse(callSync("RedPacket", "getPassword", buildGetPasswordRequest(first, second), timeout, needsync), longResult, stringResult);
	}
	public boolean getPassword(String first, String second, LongStringCallback callback) {
		return getPassword(first, second, callback, 10000, true);
	}
	/**
	 * Returns callAsync's result at once; parseGetPasswordResponse is not run here, and the reply
	 * goes to the callback.
	 */
	public boolean getPassword(String first, String second, LongStringCallback callback, int timeout, boolean needsync) {
		return callAsync("RedPacket", "getPassword", buildGetPasswordRequest(first, second), callback, timeout, needsync);
	}
	/**
	 * A lone zero byte is a request with a field count of 0.
	 */
	public static byte[] getPacketsCountRequest() {
		byte[] ret = new byte[1];
		ret[0] = 0;
		return ret;
	}
	/**
	 * Same status handling as parseGetPasswordResponse, with a single field: an int under type
	 * code 2.
	 */
	public static int parseGetPacketsCountResponse(final CallResult callResult, IntHolder count) {
		int error = callResult.getCode();
		if(error != 0)
			return error;
		final PackBuffer buffer = new PackBuffer();
		buffer.setInBuffer(callResult.getData());
		error = -90006;
		try{error = buffer.getInt();}catch(PackException e){return error;}
		try {
			if(buffer.getByte()<1) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			// Read with getInt, although type code 2 is also the code checked before getLong in
			// the other parsers.
			count.setValue(buffer.getInt());
		} catch (PackException e){
			while(error == 0) {
				try {
					if(1 == 1)
						return -90006;
					if(true)
						throw e;
					error = 0;
					break;
				}catch(PackException e2){
					e = e2;
				}
			}
		}
		return error;
	}
	public int getPacketsCount(IntHolder count) {
		return getPacketsCount(count, 10000, true);
	}
	public int getPacketsCount(IntHolder count, int timeout, boolean needsync) {
		return parseGetPacketsCountResponse(callSync("RedPacket", "getPacketsCount", getPacketsCountRequest(), timeout, needsync), count);
	}
	public boolean getPacketsCount(IntPairCallback callback) {
		return getPacketsCount(callback, 10000, true);
	}
	public boolean getPacketsCount(IntPairCallback callback, int timeout, boolean needsync) {
		return callAsync("RedPacket", "getPacketsCount", getPacketsCountRequest(), callback, timeout, needsync);
	}
	public static byte[] getPacketsRequest() {
		byte[] ret = new byte[1];
		ret[0] = 0;
		return ret;
	}
	/**
	 * Decodes a list of RecordInfo, which is appended to the caller's list without clearing it,
	 * followed by a long.
	 */
	public static int parseGetPacketsResponse(final CallResult callResult, ArrayList<RecordInfo> records, LongHolder longResult) {
		int error = callResult.getCode();
		if(error != 0)
			return error;
		final PackBuffer buffer = new PackBuffer();
		buffer.setInBuffer(callResult.getData());
		error = -90006;
		try{error = buffer.getInt();}catch(PackException e){return error;}
		try {
			if(buffer.getByte()<2) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			// Type code 4 marks a list: an int element count follows, then the elements.
			if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)4))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			int size = buffer.getInt();
			// Rejects negative counts and counts above 10485760 before ensureCapacity, so a
			// corrupt count cannot request a huge allocation.
			if(size > 10485760 || size < 0)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			records.ensureCapacity(size);
			for(int x=0; x<size; x++) {
				com.belrebex.callback.RecordInfo item = null;
				if(1==1)
					item = new RecordInfo();
				// Each RecordInfo reads its own fields from the shared buffer and leaves the
				// position at the next element; records added before a failure stay in the list.
				item.unpackData(buffer);
				records.add(item);
			}
			if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			// The long comes after the last list element, so it is read only if every element
			// decoded.
			longResult.setValue(buffer.getLong());
		} catch (PackException e){
			while(error == 0) {
				try {
					if(1 == 1)
						return -90006;
					if(true)
						throw e;
					error = 0;
					break;
				}catch(PackException e2){
					e = e2;
				}
			}
		}
		return error;
	}
	public int getPackets(ArrayList<RecordInfo> records, LongHolder longResult) {
		return getPackets(records, longResult, 10000, true);
	}
	public int getPackets(ArrayList<RecordInfo> records, LongHolder longResult, int timeout, boolean needsync) {
		return parseGetPacketsResponse(callSync("RedPacket", "getPackets", getPacketsRequest(), timeout, needsync), records, longResult);
	}
	public boolean getPackets(RecordListCallback callback) {
		return getPackets(callback, 10000, true);
	}
	public boolean getPackets(RecordListCallback callback, int timeout, boolean needsync) {
		return callAsync("RedPacket", "getPackets", getPacketsRequest(), callback, timeout, needsync);
	}
	/**
	 * Three fields, two strings then a long; the 4 fixed bytes cover the field count and the three
	 * type codes.
	 */
	public static byte[] buildInputPasswordRequest(String first, String second, long number) {
		final PackBuffer buffer = new PackBuffer();
		byte[] ret = new byte[4 + PackBuffer.stringSize(first) + PackBuffer.stringSize(second) + PackBuffer.longSize(number)];
		buffer.setOutBuffer(ret);
		buffer.putByte((byte)3);
		buffer.putByte((byte)3);
		buffer.putString(first);
		buffer.putByte((byte)3);
		buffer.putString(second);
		buffer.putByte((byte)2);
		buffer.putLong(number);
		return ret;
	}
	/**
	 * Decodes two strings, each under type code 3, into the two holders in order.
	 */
	public static int parseInputPasswordResponse(final CallResult callResult, StringHolder firstResult, StringHolder secondResult) {
		int error = callResult.getCode();
		if(error != 0)
			return error;
		final PackBuffer buffer = new PackBuffer();
		buffer.setInBuffer(callResult.getData());
		error = -90006;
		try{error = buffer.getInt();}catch(PackException e){return error;}
		try {
			if(buffer.getByte()<2) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)3))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			firstResult.setValue(buffer.getString());
			if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)3))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			secondResult.setValue(buffer.getString());
		} catch (PackException e){
			while(error == 0) {
				try {
					if(1 == 1)
						return -90006;
					if(true)
						throw e;
					error = 0;
					break;
				}catch(PackException e2){
					e = e2;
				}
			}
		}
		return error;
	}
	public int inputPassword(String first, String second, long number, StringHolder firstResult, StringHolder secondResult) {
		return inputPassword(first, second, number, firstResult, secondResult, 10000, true);
	}
	public int inputPassword(String first, String second, long number, StringHolder firstResult, StringHolder secondResult, int timeout, boolean needsync) {
		return parseInputPasswordResponse(callSync("RedPacket", "inputPassword", buildInputPasswordRequest(first, second, number), timeout, needsync), firstResult, secondResult);
	}
	public boolean inputPassword(String first, String second, long number, StringPairCallback callback) {
		return inputPassword(first, second, number, callback, 10000, true);
	}
	public boolean inputPassword(String first, String second, long number, StringPairCallback callback, int timeout, boolean needsync) {
		return callAsync("RedPacket", "inputPassword", buildInputPasswordRequest(first, second, number), callback, timeout, needsync);
	}
	public static byte[] openPacketRequest() {
		byte[] ret = new byte[1];
		ret[0] = 0;
		return ret;
	}
	/**
	 * Decodes one RecordInfo under type code 6 into record. When record is null, a fresh
	 * RecordInfo is filled so that the data is still consumed and checked, but the caller sees
	 * none of its values.
	 */
	public static int parseOpenPacketResponse(final CallResult callResult, RecordInfo record) {
		int error = callResult.getCode();
		if(error != 0)
			return error;
		final PackBuffer buffer = new PackBuffer();
		buffer.setInBuffer(callResult.getData());
		error = -90006;
		try{error = buffer.getInt();}catch(PackException e){return error;}
		try {
			if(buffer.getByte()<1) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)6))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			com.belrebex.callback.RecordInfo item = null;
			// Filling the caller's object lets the sync overload return the record through its
			// argument.
			if(record != null)
				item = record;
			else
				item = new RecordInfo();
			item.unpackData(buffer);
		} catch (PackException e){
			while(error == 0) {
				try {
					if(1 == 1)
						return -90006;
					if(true)
						throw e;
					error = 0;
					break;
				}catch(PackException e2){
					e = e2;
				}
			}
		}
		return error;
	}
	public int openPacket(RecordInfo record) {
		return openPacket(record, 10000, true);
	}
	public int openPacket(RecordInfo record, int timeout, boolean needsync) {
		return parseOpenPacketResponse(callSync("RedPacket", "openPacket", openPacketRequest(), timeout, needsync), record);
	}
	public boolean openPacket(RecordCallback callback) {
		return openPacket(callback, 10000, true);
	}
	public boolean openPacket(RecordCallback callback, int timeout, boolean needsync) {
		return callAsync("RedPacket", "openPacket", openPacketRequest(), callback, timeout, needsync);
	}
	/**
	 * One string field: field count 1, type code 3, then the string, so the array is 2 bytes plus
	 * the string's packed size.
	 */
	public static byte[] buildCheckOpenMobileRequest(String mobile) {
		final PackBuffer buffer = new PackBuffer();
		byte[] ret = new byte[2 + PackBuffer.stringSize(mobile)];
		buffer.setOutBuffer(ret);
		buffer.putByte((byte)1);
		buffer.putByte((byte)3);
		buffer.putString(mobile);
		return ret;
	}
	/**
	 * Decodes two booleans, each under type code 1, into the two holders in order.
	 */
	public static int parseCheckOpenMobileResponse(final CallResult callResult, BooleanHolder firstFlag, BooleanHolder secondFlag) {
		int error = callResult.getCode();
		if(error != 0)
			return error;
		final PackBuffer buffer = new PackBuffer();
		buffer.setInBuffer(callResult.getData());
		error = -90006;
		try{error = buffer.getInt();}catch(PackException e){return error;}
		try {
			if(buffer.getByte()<2) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)1))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			firstFlag.setValue(buffer.getBoolean());
			if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)1))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			secondFlag.setValue(buffer.getBoolean());
		} catch (PackException e){
			while(error == 0) {
				try {
					if(1 == 1)
						return -90006;
					if(true)
						throw e;
					error = 0;
					break;
				}catch(PackException e2){
					e = e2;
				}
			}
		}
		return error;
	}
	public int checkOpenMobile(String mobile, BooleanHolder firstFlag, BooleanHolder secondFlag) {
		return checkOpenMobile(mobile, firstFlag, secondFlag, 10000, true);
	}
	public int checkOpenMobile(String mobile, BooleanHolder firstFlag, BooleanHolder secondFlag, int timeout, boolean needsync) {
		return parseCheckOpenMobileResponse(callSync("RedPacket", "checkOpenMobile", buildCheckOpenMobileRequest(mobile), timeout, needsync), firstFlag, secondFlag);
	}
	public boolean checkOpenMobile(String mobile, BoolPairCallback callback) {
		return checkOpenMobile(mobile, callback, 10000, true);
	}
	public boolean checkOpenMobile(String mobile, BoolPairCallback callback, int timeout, boolean needsync) {
		return callAsync("RedPacket", "checkOpenMobile", buildCheckOpenMobileRequest(mobile), callback, timeout, needsync);
	}
	/**
	 * Packs the optional list as one field with list type code 4 and element type code 3. The
	 * sizing here and the writes below must agree: a null list is sized at 4 bytes and written as
	 * a single 0 byte in place of the element count, while a list is sized at 3 bytes plus the
	 * packed count plus each string.
	 */
	public static byte[] buildGetActivatedUserRequest(ArrayList<String> users) {
		final PackBuffer buffer = new PackBuffer();
		int len = 0;
		if(users == null)
			len = 4;
		else {
			len += 3;
			len += PackBuffer.intSize(users.size());
			for(int x=0; x<users.size(); x++)
				len += PackBuffer.stringSize(users.get(x));
		}
		byte[] ret = new byte[len];
		buffer.setOutBuffer(ret);
		buffer.putByte((byte)1);
		buffer.putByte((byte)4);
		buffer.putByte((byte)3);
		// A null list and a list differ only in what follows the element type code.
		if(users == null)
			buffer.putByte((byte)0);
		else {
			buffer.putInt(users.size());
			for(int x=0; x<users.size(); x++)
				buffer.putString(users.get(x));
		}
		return ret;
	}
	/**
	 * Decodes a string list into activatedUsers, appending to whatever it already holds; elements
	 * are read with getString directly, with no type check for each element.
	 */
	public static int parseGetActivatedUserResponse(final CallResult callResult, ArrayList<String> activatedUsers) {
		int error = callResult.getCode();
		if(error != 0)
			return error;
		final PackBuffer buffer = new PackBuffer();
		buffer.setInBuffer(callResult.getData());
		error = -90006;
		try{error = buffer.getInt();}catch(PackException e){return error;}
		try {
			if(buffer.getByte()<1) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)4))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			int size = buffer.getInt();
			// Same bound as in the other list parsers, checked before capacity is reserved.
			if(size > 10485760 || size < 0)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			activatedUsers.ensureCapacity(size);
			for(int x=0; x<size; x++) {
				String item = buffer.getString();
				activatedUsers.add(item);
			}
		} catch (PackException e){
			while(error == 0) {
				try {
					if(1 == 1)
						return -90006;
					if(true)
						throw e;
					error = 0;
					break;
				}catch(PackException e2){
					e = e2;
				}
			}
		}
		return error;
	}
	public int getActivatedUser(ArrayList<String> users, ArrayList<String> activatedUsers) {
		return getActivatedUser(users, activatedUsers, 10000, true);
	}
	public int getActivatedUser(ArrayList<String> users, ArrayList<String> activatedUsers, int timeout, boolean needsync) {
		return parseGetActivatedUserResponse(callSync("RedPacket", "getActivatedUser", buildGetActivatedUserRequest(users), timeout, needsync), activatedUsers);
	}
	public boolean getActivatedUser(ArrayList<String> users, StringListCallback callback) {
		return getActivatedUser(users, callback, 10000, true);
	}
	public boolean getActivatedUser(ArrayList<String> users, StringListCallback callback, int timeout, boolean needsync) {
		return callAsync("RedPacket", "getActivatedUser", buildGetActivatedUserRequest(users), callback, timeout, needsync);
	}
	public static byte[] getConvertValueRequest() {
		byte[] ret = new byte[1];
		ret[0] = 0;
		return ret;
	}
	/**
	 * Decodes a list of longs, appended to values, then a long into longResult; the list count is
	 * bounded as in the other list parsers.
	 */
	public static int parseGetConvertValueResponse(final CallResult callResult, ArrayList<Long> values, LongHolder longResult) {
		int error = callResult.getCode();
		if(error != 0)
			return error;
		final PackBuffer buffer = new PackBuffer();
		buffer.setInBuffer(callResult.getData());
		error = -90006;
		try{error = buffer.getInt();}catch(PackException e){return error;}
		try {
			if(buffer.getByte()<2) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)4))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			int size = buffer.getInt();
			if(size > 10485760 || size < 0)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			values.ensureCapacity(size);
			for(int x=0; x<size; x++) {
				// Each element is boxed before it is added, because the list holds Long objects.
				Long item = new Long(buffer.getLong());
				values.add(item);
			}
			if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			longResult.setValue(buffer.getLong());
		} catch (PackException e){
			while(error == 0) {
				try {
					if(1 == 1)
						return -90006;
					if(true)
						throw e;
					error = 0;
					break;
				}catch(PackException e2){
					e = e2;
				}
			}
		}
		return error;
	}
	public int getConvertValue(ArrayList<Long> values, LongHolder longResult) {
		return getConvertValue(values, longResult, 10000, true);
	}
	public int getConvertValue(ArrayList<Long> values, LongHolder longResult, int timeout, boolean needsync) {
		return parseGetConvertValueResponse(callSync("RedPacket", "getConvertValue", getConvertValueRequest(), timeout, needsync), values, longResult);
	}
	public boolean getConvertValue(LongListCallback callback) {
		return getConvertValue(callback, 10000, true);
	}
	public boolean getConvertValue(LongListCallback callback, int timeout, boolean needsync) {
		return callAsync("RedPacket", "getConvertValue", getConvertValueRequest(), callback, timeout, needsync);
	}
	public static byte[] getUserConvertsRequest() {
		byte[] ret = new byte[1];
		ret[0] = 0;
		return ret;
	}
	/**
	 * Decodes a list of ConvertRecord, appended to converts, each through
	 * ConvertRecord.unpackData, which also skips any extra fields in a record.
	 */
	public static int parseGetUserConvertsResponse(final CallResult callResult, ArrayList<ConvertRecord> converts) {
		int error = callResult.getCode();
		if(error != 0)
			return error;
		final PackBuffer buffer = new PackBuffer();
		buffer.setInBuffer(callResult.getData());
		error = -90006;
		try{error = buffer.getInt();}catch(PackException e){return error;}
		try {
			if(buffer.getByte()<1) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)4))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			int size = buffer.getInt();
			if(size > 10485760 || size < 0)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			converts.ensureCapacity(size);
			for(int x=0; x<size; x++) {
				com.belrebex.callback.ConvertRecord item = null;
				if(1==1)
					item = new ConvertRecord();
				// A record that fails partway throws before it is added, so converts keeps only
				// fully decoded records.
				item.unpackData(buffer);
				converts.add(item);
			}
		} catch (PackException e){
			while(error == 0) {
				try {
					if(1 == 1)
						return -90006;
					if(true)
						throw e;
					error = 0;
					break;
				}catch(PackException e2){
					e = e2;
				}
			}
		}
		return error;
	}
	public int getUserConverts(ArrayList<ConvertRecord> converts) {
		return getUserConverts(converts, 10000, true);
	}
	public int getUserConverts(ArrayList<ConvertRecord> converts, int timeout, boolean needsync) {
		return parseGetUserConvertsResponse(callSync("RedPacket", "getUserConverts", getUserConvertsRequest(), timeout, needsync), converts);
	}
	public boolean getUserConverts(MessageListCallback callback) {
		return getUserConverts(callback, 10000, true);
	}
	public boolean getUserConverts(MessageListCallback callback, int timeout, boolean needsync) {
		return callAsync("RedPacket", "getUserConverts", getUserConvertsRequest(), callback, timeout, needsync);
	}
	/**
	 * One long field: field count 1, type code 2, then the long, so the array is 2 bytes plus the
	 * long's packed size.
	 */
	public static byte[] buildConvertRequest(long value) {
		final PackBuffer buffer = new PackBuffer();
		byte[] ret = new byte[2 + PackBuffer.longSize(value)];
		buffer.setOutBuffer(ret);
		buffer.putByte((byte)1);
		buffer.putByte((byte)2);
		buffer.putLong(value);
		return ret;
	}
	/**
	 * The reply carries only the status: no fields are read after the int, and -90006 is returned
	 * if the int cannot be read.
	 */
	public static int parseConvertResponse(final CallResult callResult) {
		int error = callResult.getCode();
		if(error != 0)
			return error;
		final PackBuffer buffer = new PackBuffer();
		buffer.setInBuffer(callResult.getData());
		error = -90006;
		try{error = buffer.getInt();}catch(PackException e){return error;}
		return error;
	}
	public int convert(long value) {
		return convert(value, 10000, true);
	}
	/**
	 * The returned value is the call's code or, when that is 0, the service status.
	 */
	public int convert(long value, int timeout, boolean needsync) {
		return parseConvertResponse(callSync("RedPacket", "convert", buildConvertRequest(value), timeout, needsync));
	}
	public boolean convert(long value, ResultCallback callback) {
		return convert(value, callback, 10000, true);
	}
	public boolean convert(long value, ResultCallback callback, int timeout, boolean needsync) {
		return callAsync("RedPacket", "convert", buildConvertRequest(value), callback, timeout, needsync);
	}
}

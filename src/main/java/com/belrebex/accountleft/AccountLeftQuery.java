package com.belrebex.accountleft;

import com.belrebex.aace.IntHolder;
import com.belrebex.aace.dispatch.CallInvoker;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the AccountLeft service: each query packs a request, sends it through callSync or
 * callAsync, and unpacks the reply into caller-supplied lists or holders.
 */
public class AccountLeftQuery extends CallInvoker{
	private static ReentrantLock lock = new ReentrantLock();
	/**
	 * Lazily creates one shared instance; the second null check under the lock stops two threads
	 * that both saw null from building two instances.
	 */
	static public AccountLeftQuery getInstance()
	{
		if (instance != null) return instance;
		lock.lock();
		// This early return releases the lock first, so a thread that reaches it does not block
		// later callers of lock().
		if (instance != null) { lock.unlock(); return instance; }
		instance = new AccountLeftQuery();
		lock.unlock();
		return instance;
	}
	static private AccountLeftQuery instance = null;

	/**
	 * Builds the getSmsLeftCount request as a one-field struct holding a list of longs.
	 */
	static public byte[] packSmsLeftRequest(ArrayList<Long> telList)
	{
		PackBuffer buf = new PackBuffer();
		int iSize = 0;
		// A null list costs 4 bytes: field count, list type, element type and a single zero count
		// byte.
		if (telList == null)
			iSize += 4;
		else
		{
			// The 3 covers the field count, list type and element type bytes; the count and each
			// long are variable-length, so their sizes come from PackBuffer. For example, two
			// numbers need 3 + getIntSize(2) + two getLongSize results.
			iSize += 3 + PackBuffer.getIntSize(telList.size());
			for (int i = 0; i < telList.size(); i++)
				iSize += PackBuffer.getLongSize(telList.get(i));
		}
		byte[] pData = new byte[iSize];
		buf.setOutBuffer(pData);

		// Byte order must match the size sum above, since pData is allocated to exactly iSize
		// bytes.
		buf.putByte((byte)1);
		buf.putByte((byte)4);
		buf.putByte((byte)2); // telList 
		if (telList == null)
			buf.putByte((byte) 0);
		else
		{
			buf.putInt(telList.size());
			for (int i = 0; i < telList.size(); i++)
			{
				buf.putLong(telList.get(i));
			}
		}
		return pData;
	}

	/**
	 * Returns the transport code if it is nonzero, otherwise the service's own result code, or
	 * -90006 if the body cannot be read. Counts are appended to countList, which must be non-null.
	 */
	static public int parseSmsLeftResponse(CallResult result, ArrayList<Integer> countList)
	{
		int iResult = result.getCode();
		if (iResult != 0) return iResult;
		PackBuffer buf = new PackBuffer();
		buf.setInBuffer(result.getData());
		// -90006 is returned when the reply cannot be unpacked
		iResult = -90006;
		try
		{
			// The first int in the body is the service result, and it is read before the struct.
			iResult = buf.getInt();
		} catch (PackException e)
		{
			return iResult;
		}
		try
		{
			// The reply struct must declare at least one field, the count list.
			if (buf.getByte() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
			if (PackBuffer.matchType(buf.readFieldInfo().type, (byte)4))
			{
				int count = buf.getInt();
				// Rejects negative counts and counts above 10<<20 (10485760) so that a corrupt
				// length cannot force a huge allocation.
				if (count > 10<<20 || count < 0)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				countList.ensureCapacity(count);
				for (int i = 0; i < count; ++i)
				{
					countList.add(new Integer(buf.getInt()));
				}
			}
			else
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
		} catch (PackException e)
		{
			// A bad body is reported as -90006 only when the service said success; a nonzero
			// service code is kept. Any entries already added stay in countList.
			if (iResult == 0) return -90006;
		}
		return iResult;
	}

	/**
	 * @param telList: tel No.
	 * @param countList: remaining sms count
	 * @return 消息处理的结果
	 */
	public int querySmsLeft(ArrayList<Long> telList, ArrayList<Integer> countList)
	{
		// Defaults are a 10000 ms timeout and waiting for the reply.
		return querySmsLeft(telList, countList, 10000, true);
	}

	/**
	 * @param telList: tel No.
	 * @param countList: remaining sms count
	 * @param waitReply: 是否等待请求消息的回包，false为单向调用
	 * @param timeout: message handling timeout, 单位ms
	 * @return 消息处理的结果
	 */
	public int querySmsLeft(ArrayList<Long> telList, ArrayList<Integer> countList, int timeout, boolean waitReply)
	{
		CallResult result = callSync("AccountLeft", "getSmsLeftCount",packSmsLeftRequest(telList), timeout, waitReply);
		return parseSmsLeftResponse(result, countList);
	}

	/**
	 * @param telList tel No.
	 * @param handler receives the remaining sms count
	 * @return 调用是否成功,true，成功，通过SmsLeftHandler来追踪结果，false，异常即请求未发送，通过捕获抛出的异常处理
	 */
	public boolean querySmsLeftAsync(ArrayList<Long> telList, SmsLeftHandler handler)
	{
		return querySmsLeftAsync(telList, handler, 10000, true);
	}

	/**
	 * @param telList tel No.
	 * @param handler receives the remaining sms count
	 * @param waitReply waitReply 是否等待请求消息的回包，false为单向调用
	 * @param timeout message handling timeout
	 * @return 调用是否成功,true，成功，通过SmsLeftHandler来追踪结果，false，异常即请求未发送，通过捕获抛出的异常处理
	 */
	public boolean querySmsLeftAsync(ArrayList<Long> telList, SmsLeftHandler handler, int timeout, boolean waitReply)
	{
		return callAsync("AccountLeft", "getSmsLeftCount",packSmsLeftRequest(telList), handler, timeout, waitReply);
	}

	/**
	 * Same layout as packSmsLeftRequest; only the method name it is sent with differs.
	 */
	static public byte[] packCallLeftRequest(ArrayList<Long> telList)
	{
		PackBuffer buf = new PackBuffer();
		int iSize = 0;
		if (telList == null)
			iSize += 4;
		else
		{
			iSize += 3 + PackBuffer.getIntSize(telList.size());
			for (int i = 0; i < telList.size(); i++)
				iSize += PackBuffer.getLongSize(telList.get(i));
		}
		byte[] pData = new byte[iSize];
		buf.setOutBuffer(pData);

		buf.putByte((byte)1);
		buf.putByte((byte)4);
		buf.putByte((byte)2); // telList 
		if (telList == null)
			buf.putByte((byte) 0);
		else
		{
			buf.putInt(telList.size());
			for (int i = 0; i < telList.size(); i++)
			{
				buf.putLong(telList.get(i));
			}
		}
		return pData;
	}

	/**
	 * Same decoding rules as parseSmsLeftResponse, with the results going into durationList.
	 */
	static public int parseCallLeftResponse(CallResult result, ArrayList<Integer> durationList)
	{
		int iResult = result.getCode();
		if (iResult != 0) return iResult;
		PackBuffer buf = new PackBuffer();
		buf.setInBuffer(result.getData());
		// -90006 is returned when the reply cannot be unpacked
		iResult = -90006;
		try
		{
			iResult = buf.getInt();
		} catch (PackException e)
		{
			return iResult;
		}
		try
		{
			if (buf.getByte() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
			if (PackBuffer.matchType(buf.readFieldInfo().type, (byte)4))
			{
				int count = buf.getInt();
				if (count > 10<<20 || count < 0)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				durationList.ensureCapacity(count);
				for (int i = 0; i < count; ++i)
				{
					durationList.add(new Integer(buf.getInt()));
				}
			}
			else
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
		} catch (PackException e)
		{
			if (iResult == 0) return -90006;
		}
		return iResult;
	}

	/**
	 * @param telList tel No.
	 * @param durationList call left duration
	 * @return 消息处理的结果
	 */
	public int queryCallLeft(ArrayList<Long> telList, ArrayList<Integer> durationList)
	{
		return queryCallLeft(telList, durationList, 10000, true);
	}

	/**
	 * @param telList tel No.
	 * @param durationList call left duration
	 * @param waitReply 是否等待请求消息的回包，false为单向调用
	 * @param timeout message handling timeout
	 * @return 消息处理的结果
	 */
	public int queryCallLeft(ArrayList<Long> telList, ArrayList<Integer> durationList, int timeout, boolean waitReply)
	{
		CallResult result = callSync("AccountLeft", "getCallLeftDuration",packCallLeftRequest(telList), timeout, waitReply);
		return parseCallLeftResponse(result, durationList);
	}

	/**
	 * @param telList tel No.
	 * @param handler receives the call left duration
	 * @return 调用是否成功,true，成功，通过CallLeftHandler来追踪结果，false，异常即请求未发送，通过捕获抛出的异常处理
	 */
	public boolean queryCallLeftAsync(ArrayList<Long> telList, CallLeftHandler handler)
	{
		return queryCallLeftAsync(telList, handler, 10000, true);
	}

	/**
	 * @param telList tel No.
	 * @param handler receives the call left duration
	 * @param waitReply 是否等待请求消息的回包，false为单向调用
	 * @param timeout message handling timeout
	 * @return 调用是否成功,true，成功，通过CallLeftHandler来追踪结果，false，异常即请求未发送，通过捕获抛出的异常处理
	 */
	public boolean queryCallLeftAsync(ArrayList<Long> telList, CallLeftHandler handler, int timeout, boolean waitReply)
	{
		return callAsync("AccountLeft", "getCallLeftDuration",packCallLeftRequest(telList), handler, timeout, waitReply);
	}

	/**
	 * This request carries no fields, so its body is a single zero byte (field count 0).
	 */
	static public byte[] packUserLeftRequest()
	{
		return new byte[1];
	}

	/**
	 * Reads two int fields in order, smsLeft then freeMin. The holders are only set for fields
	 * that decoded before any failure.
	 */
	static public int parseUserLeftResponse(CallResult result, IntHolder smsLeft, IntHolder freeMin)
	{
		int iResult = result.getCode();
		if (iResult != 0) return iResult;
		PackBuffer buf = new PackBuffer();
		buf.setInBuffer(result.getData());
		// -90006 is returned when the reply cannot be unpacked
		iResult = -90006;
		try
		{
			iResult = buf.getInt();
		} catch (PackException e)
		{
			return iResult;
		}
		try
		{
			// At least two fields are required, because both ints are read unconditionally.
			if (buf.getByte() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
			if (PackBuffer.matchType(buf.readFieldInfo().type, (byte)2))
			{
				smsLeft.setValue(buf.getInt());
			}
			else
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			if (PackBuffer.matchType(buf.readFieldInfo().type, (byte)2))
			{
				freeMin.setValue(buf.getInt());
			}
			else
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
		} catch (PackException e)
		{
			if (iResult == 0) return -90006;
		}
		return iResult;
	}

	/**
	 * @return 消息处理的结果
	 */
	public int queryUserLeft(IntHolder smsLeft, IntHolder freeMin)
	{
		return queryUserLeft(smsLeft, freeMin, 10000, true);
	}

	/**
	 * @param waitReply 是否等待请求消息的回包，false为单向调用
	 * @param timeout message handling timeout
	 * @return 消息处理的结果
	 */
	public int queryUserLeft(IntHolder smsLeft, IntHolder freeMin, int timeout, boolean waitReply)
	{
		CallResult result = callSync("AccountLeft", "getUserLeftCount",packUserLeftRequest(), timeout, waitReply);
		return parseUserLeftResponse(result, smsLeft, freeMin);
	}

	/**
	 * @return 调用是否成功,true，成功，通过UserLeftHandler来追踪结果，false，异常即请求未发送，通过捕获抛出的异常处理
	 */
	public boolean queryUserLeftAsync(UserLeftHandler handler)
	{
		return queryUserLeftAsync(handler, 10000, true);
	}

	/**
	 * @param waitReply 是否等待请求消息的回包，false为单向调用
	 * @param timeout message handling timeout
	 * @return 调用是否成功,true，成功，通过UserLeftHandler来追踪结果，false，异常即请求未发送，通过捕获抛出的异常处理
	 */
	public boolean queryUserLeftAsync(UserLeftHandler handler, int timeout, boolean waitReply)
	{
		return callAsync("AccountLeft", "getUserLeftCount",packUserLeftRequest(), handler, timeout, waitReply);
	}

}

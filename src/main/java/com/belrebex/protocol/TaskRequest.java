/*
 * Client-side calls for a remote "Task" service. Each operation has a static encode method that
 * turns its arguments into an exactly sized byte array, and a static decode method that reads the
 * reply in a CallResult into holders or lists the caller supplies. Each operation also has four
 * instance overloads. The blocking pair sends the bytes through callSync and returns the decoded
 * int code; the non-blocking pair hands the bytes and a handler to callAsync and returns its
 * boolean without decoding here. Encoding sums the sizes in a first pass and packs in a second
 * pass under the same conditions, while decoding reads the service's int return code first and
 * then a field count and a type byte before each value.
 */
package com.belrebex.protocol;

import com.belrebex.aace.BytesHolder;
import com.belrebex.aace.IntHolder;
import com.belrebex.aace.LongHolder;
import com.belrebex.aace.StringHolder;
import com.belrebex.aace.dispatch.CallInvoker;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Adds no per-object fields of its own, and every encode and decode method is static, so those can
 * run without an instance; only the call overloads need the object returned by getInstance.
 */
public class TaskRequest extends CallInvoker
{
	/**
	 * Used only inside getInstance to serialise the first creation of instance; none of the remote
	 * call methods take it.
	 */
	private static ReentrantLock lock = new ReentrantLock();

	/**
	 * Stays null until the first getInstance call and is then reused for every later call, since
	 * no method sets it back.
	 */
	private static TaskRequest instance = null;

	/**
	 * Reads instance once without the lock so that calls after creation skip locking, then checks
	 * again under the lock so that two threads which both saw null still build only one object.
	 */
	public static TaskRequest getInstance()
	{
		if(instance != null)
		{
			return instance;
		}
		
		lock.lock();
		try
		{
			// A thread that was blocked on the lock while another created the object finds it here
			// and returns that same object instead of building a second one.
			if(instance != null)
			{
				return instance;
			}
			
			// Assigned while the lock is held, so only one constructor call can ever win.
			instance = new TaskRequest();
		}
		finally
		{
			// Unlocking in finally means an exception thrown by the constructor still releases the
			// lock for the next caller.
			lock.unlock();
		}
			
		return instance;
	}
	
	/**
	 * Packs seven fields that are always present (loginInfo, subject, content, attenders,
	 * attendersConfirm, confirmations, confirmOption), then type, noticeTime and linkPersons as an
	 * optional tail. The first byte is the number of fields actually written, so the receiver can
	 * tell where the tail stops. loginInfo is dereferenced for its size and packing, so it must be
	 * non-null, as must every element of the two lists.
	 */
	public static byte[] encodeCreateImportantEvent(LoginInfo loginInfo, String subject, String content, ArrayList<MobileUserInfo> attenders, boolean attendersConfirm, String confirmations, int confirmOption, int type, String noticeTime, ArrayList<AnnouncementLinkInfo> linkPersons)
	{
		// These locals hold the values to pack; proto5 and proto6 are only assigned when their
		// field is part of the message, so the zero and empty defaults are never written.
		String proto1	= "";
		String proto2	= "";
		String proto3	= "";
		int proto4	= 0;
		int proto5	= 0;
		String proto6	= "";
		// proto8 ends up as the field count that both passes test and that is written first;
		// proto7 carries the chosen count and proto9 is only a working value on the no-link-list
		// path.
		byte   proto7	= 0;
		byte   proto8	= 0;
		byte   proto9	= 0;
		// Trailing optional fields that are unset are left out of the field count
		if(linkPersons == null)
		{
			// Without a link list the count starts at 9, which keeps type and noticeTime as the
			// eighth and ninth fields.
			proto9	= 9;
			// Comparing with "".equals means a null noticeTime does not count as empty, so it
			// keeps the count at 9 and is handed to getSize and packString.
			if("".equals(noticeTime))
			{
				// An empty noticeTime is dropped, which makes type the last field; type is then
				// dropped too when it is zero. Example: linkPersons null, noticeTime "" and type 3
				// give a count of 8, so type is packed but noticeTime and the list are not.
				--proto9;
				if(type == 0)
				{
					--proto9;
				}
			}
			proto7	= proto9;
		}
		else
		{
			// A link list sits in the tenth position, so once it is given, type and noticeTime
			// must both be packed ahead of it even when type is 0 or noticeTime is empty.
			proto7	= 10;
		}
		
		proto8	= proto7;
		// The base of 10 is one byte for the field count, one type byte for each of the seven
		// fixed fields, the extra element-type byte of the attender list, and one byte for the
		// attendersConfirm boolean, which is never passed to getSize.
		int dataLen = 10;
		dataLen += loginInfo.size();
		proto1	= subject;
		dataLen += PackBuffer.getSize(proto1);
		proto2	= content;
		dataLen += PackBuffer.getSize(proto2);
		// A null attender list is sent as a single zero byte where the count would go, and this
		// extra byte accounts for it.
		if(attenders == null)
		{
			++dataLen;
		}
		else
		{
			// Otherwise the size is the packed int count plus each element's own size(), matching
			// the packInt and packData calls in the second pass.
			dataLen += PackBuffer.getSize(attenders.size());
			for(int i = 0; i < attenders.size(); ++i)
			{
				dataLen += attenders.get(i).size();
			}
		}
		
		proto3	= confirmations;
		dataLen += PackBuffer.getSize(proto3);
		proto4	= confirmOption;
		dataLen += PackBuffer.getSize(proto4);
		// The nesting mirrors the count: 7 stops after confirmOption, 8 stops after type, 9 stops
		// after noticeTime, and only 10 goes on to the link list.
		if(proto8 != 7)
		{
			proto5	= type;
			// The added single byte here, and the one at the next level, is the type byte that
			// precedes the optional field.
			++dataLen;
			dataLen += PackBuffer.getSize(proto5);
			if(proto8 != 8)
			{
				proto6	= noticeTime;
				++dataLen;
				dataLen += PackBuffer.getSize(proto6);
				if(proto8 != 9)
				{
					// Two bytes for the list's type byte and its element-type byte, before the
					// count or the zero byte.
					dataLen += 2;
					if(linkPersons == null)
					{
						++dataLen;
					}
					else
					{
						dataLen += PackBuffer.getSize(linkPersons.size());
						for(int i = 0; i < linkPersons.size(); ++i)
						{
							dataLen += linkPersons.get(i).size();
						}
					}
				}
			}
		}
		
		// The array is allocated at exactly the length summed above, so every branch in the
		// packing pass must follow the same conditions as the counting pass, or the packed bytes
		// will not match the computed length.
		byte[] data = new byte[dataLen];
		PackBuffer o = new PackBuffer();
		o.setOutputBuffer(data);
		// The field count goes first, so a receiver knows how many type-tagged values follow.
		o.packByte((byte)proto8);
		// Each value is preceded by its type byte: 6 before loginInfo and other packed structures,
		// 3 before strings, 2 before ints and longs, and 1 before the boolean.
		int flag = 6;
		o.packByte((byte)flag);
		loginInfo.packData(o);
		flag = 3;
		o.packByte((byte)flag);
		o.packString(proto1);
		o.packByte((byte)flag);
		o.packString(proto2);
		// A list is marked by 4 followed by 6, the byte also written before structures, and then
		// either a zero byte or a count with the elements.
		flag = 4;
		o.packByte((byte)flag);
		flag = 6;
		o.packByte((byte)flag);
		// The null case writes one zero byte where a count would otherwise go, matching the single
		// byte added when sizing.
		if(attenders == null)
		{
			o.packByte((byte)(0));
		}
		else
		{
			o.packInt(attenders.size());
			for(int i = 0; i < attenders.size(); ++i)
			{
				attenders.get(i).packData(o);
			}
		}
		
		// attendersConfirm is written directly from the parameter; its one value byte is part of
		// the base length rather than a getSize call.
		flag = 1;
		o.packByte((byte)flag);
		o.packBoolean(attendersConfirm);
		flag = 3;
		o.packByte((byte)flag);
		o.packString(proto3);
		flag = 2;
		o.packByte((byte)flag);
		o.packInt(proto4);
		// The same nested tests as in the size pass, so the packed tail ends exactly where the
		// field count says it does.
		if(proto8 != 7)
		{
			flag = 2;
			o.packByte((byte)flag);
			o.packInt(proto5);
			if(proto8 != 8)
			{
				flag = 3;
				o.packByte((byte)flag);
				o.packString(proto6);
				if(proto8 != 9)
				{
					flag = 4;
					o.packByte((byte)flag);
					flag = 6;
					o.packByte((byte)flag);
					if(linkPersons == null)
					{
						// With a count of 10 this branch writes the zero byte only when
						// linkPersons is null, mirroring the single byte counted for that case.
						o.packByte((byte)(0));
					}
					else
					{
						o.packInt(linkPersons.size());
						for(int i = 0; i < linkPersons.size(); ++i)
						{
							linkPersons.get(i).packData(o);
						}
					}
				}
			}
		}
		
		// The array filled in place is returned directly; nothing else keeps a reference to it.
		return data;
	}
	
	/**
	 * Returns the call's own code when it is non-zero; otherwise returns the int read first from
	 * the reply, and on a well-formed reply stores the following long in eventId.
	 */
	public static int decodeCreateImportantEvent(CallResult result, LongHolder eventId)
	{
		// A non-zero code from the call itself is passed straight back, and the reply body is not
		// read at all.
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}

		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		// -90006 is what the method returns when the reply cannot be read; it is set before
		// unpackInt so that a failure there leaves it as the result.
		retCode = -90006;
		try
		{
			// The first int of the reply is the service's own return code, and it becomes this
			// method's result unless parsing later fails while it is 0.
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			return retCode;
		}
		
		try
		{
			// The reply must declare at least one field; a larger count is accepted and the extra
			// fields are left unread.
			if(o.unpackByte() < 1)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			// The type byte must match 2, the same tag the encoders write before ints and longs,
			// before the long is read.
			if(!PackBuffer.matchType(o.unpackFieldType().baseType, (byte)2))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			// eventId is only written after both checks pass, so any failure leaves its earlier
			// value untouched.
			eventId.setValue(o.unpackLong());
		}
		catch (PackException x)
		{
			// A parse failure only replaces a success code
			if(retCode == 0)
			{
				retCode = -90006;
			}
		}

		return retCode;
	}
	
	/**
	 * Blocking form with the defaults used throughout the class: timeout 10000 and retry enabled.
	 */
	public int createImportantEvent(LoginInfo loginInfo, String subject, String detail, ArrayList<MobileUserInfo> originators, boolean needConfigm, String permitSupervise, int taskType, int eventType, String eventTimeOrClosingTime, ArrayList<AnnouncementLinkInfo> linkPersons, LongHolder result)
	{
		return createImportantEvent(loginInfo, subject, detail, originators, needConfigm, permitSupervise, taskType, eventType, eventTimeOrClosingTime, linkPersons, result, 10000, true);
	}
	
	/**
	 * Encodes, sends through callSync with the strings "Task" and "createImportantEvent", and
	 * decodes; result is filled only when the reply parses and the service code allows it.
	 */
	public int createImportantEvent(LoginInfo loginInfo, String subject, String detail, ArrayList<MobileUserInfo> originators, boolean needConfigm, String permitSupervise, int taskType, int eventType, String eventTimeOrClosingTime, ArrayList<AnnouncementLinkInfo> linkPersons, LongHolder result, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "createImportantEvent", encodeCreateImportantEvent(loginInfo, subject, detail, originators, needConfigm, permitSupervise, taskType, eventType, eventTimeOrClosingTime, linkPersons), timeout, retry);
		return decodeCreateImportantEvent(callResult, result);
	}
	
	/**
	 * Non-blocking form with the same defaults; the reply goes to the ReplyIntLongHandler instead
	 * of to a holder.
	 */
	public boolean createImportantEvent(LoginInfo loginInfo, String subject, String detail, ArrayList<MobileUserInfo> originators, boolean needConfigm, String permitSupervise, int taskType, int eventType, String eventTimeOrClosingTime, ArrayList<AnnouncementLinkInfo> linkPersons, ReplyIntLongHandler handler)
	{
		return createImportantEvent(loginInfo, subject, detail, originators, needConfigm, permitSupervise, taskType, eventType, eventTimeOrClosingTime, linkPersons, handler, 10000, true);
	}
	
	/**
	 * Hands the encoded request and handler to callAsync and returns its boolean; the decode
	 * method is not called here.
	 */
	public boolean createImportantEvent(LoginInfo loginInfo, String subject, String detail, ArrayList<MobileUserInfo> originators, boolean needConfigm, String permitSupervise, int taskType, int eventType, String eventTimeOrClosingTime, ArrayList<AnnouncementLinkInfo> linkPersons, ReplyIntLongHandler handler, int timeout, boolean retry)
	{
		return callAsync("Task", "createImportantEvent", encodeCreateImportantEvent(loginInfo, subject, detail, originators, needConfigm, permitSupervise, taskType, eventType, eventTimeOrClosingTime, linkPersons), handler, timeout, retry);
	}
	
	/**
	 * Five fields: the strings fileSrc, fileName and attachmentType, the raw bytes in buf, and the
	 * suffix string. The base of 6 is the count byte plus one type byte per field, and buf's
	 * packed size comes from PackBuffer.getSize like the strings.
	 */
	public static byte[] encodeUploadAttachment(String fileSrc, String fileName, String attachmentType, byte[] buf, String suffix)
	{
		String proto0	= "";
		String proto1	= "";
		String proto2	= "";
		byte[] proto3;
		String proto4	= "";
		int dataLen = 6;
		proto0	= fileSrc;
		dataLen += PackBuffer.getSize(proto0);
		proto1	= fileName;
		dataLen += PackBuffer.getSize(proto1);
		proto2	= attachmentType;
		dataLen += PackBuffer.getSize(proto2);
		proto3	= buf;
		dataLen += PackBuffer.getSize(proto3);
		proto4	= suffix;
		dataLen += PackBuffer.getSize(proto4);
		
		byte[] data = new byte[dataLen];
		PackBuffer o = new PackBuffer();
		o.setOutputBuffer(data);
		// 5 is the field count; 3 then tags each string and 8 tags the byte array.
		byte flag = 5;
		o.packByte((byte)flag);
		flag = 3;
		o.packByte((byte)flag);
		o.packString(proto0);
		o.packByte((byte)flag);
		o.packString(proto1);
		o.packByte((byte)flag);
		o.packString(proto2);
		flag = 8;
		o.packByte((byte)flag);
		// The byte array goes fourth, between attachmentType and suffix, and its position must
		// match what the receiver reads.
		o.packBytes(proto3);
		flag = 3;
		o.packByte((byte)flag);
		o.packString(proto4);
		
		return data;
	}
	
	/**
	 * Same reply handling as the other decoders, except that the single result field must carry
	 * the string tag 3 and goes into url.
	 */
	public static int decodeUploadAttachment(CallResult result, StringHolder url)
	{
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}

		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		retCode = -90006;
		try
		{
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			return retCode;
		}
		
		try
		{
			if(o.unpackByte() < 1)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(o.unpackFieldType().baseType, (byte)3))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			// url keeps its earlier value if the count, tag or string read fails.
			url.setValue(o.unpackString());
		}
		catch (PackException x)
		{
			if(retCode == 0)
			{
				retCode = -90006;
			}
		}

		return retCode;
	}
	
	/**
	 * Blocking upload with timeout 10000 and retry enabled; the returned code decides whether url
	 * was set.
	 */
	public int uploadAttachment(String fileSrc, String fileName, String attachmentType, byte[] buf, String suffix, StringHolder url)
	{
		return uploadAttachment(fileSrc, fileName, attachmentType, buf, suffix, url, 10000, true);
	}
	
	/**
	 * The whole buf array is encoded into one request before callSync is invoked, so memory use is
	 * roughly the file size plus the other fields.
	 */
	public int uploadAttachment(String fileSrc, String fileName, String attachmentType, byte[] buf, String suffix, StringHolder url, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "uploadAttachment", encodeUploadAttachment(fileSrc, fileName, attachmentType, buf, suffix), timeout, retry);
		return decodeUploadAttachment(callResult, url);
	}
	
	public boolean uploadAttachment(String fileSrc, String fileName, String attachmentType, byte[] buf, String suffix, TextCallback handler)
	{
		return uploadAttachment(fileSrc, fileName, attachmentType, buf, suffix, handler, 10000, true);
	}
	
	/**
	 * The same encoded request as the blocking form, delivered through callAsync to the
	 * TextCallback.
	 */
	public boolean uploadAttachment(String fileSrc, String fileName, String attachmentType, byte[] buf, String suffix, TextCallback handler, int timeout, boolean retry)
	{
		return callAsync("Task", "uploadAttachment", encodeUploadAttachment(fileSrc, fileName, attachmentType, buf, suffix), handler, timeout, retry);
	}
	
	/**
	 * Two string fields, fileSrc and suffix; the base of 3 is the count byte and one type byte for
	 * each.
	 */
	public static byte[] encodeDownloadAttachment(String fileSrc, String suffix)
	{
		String proto0	= "";
		String proto1	= "";
		int dataLen = 3;
		proto0	= fileSrc;
		dataLen += PackBuffer.getSize(proto0);
		proto1	= suffix;
		dataLen += PackBuffer.getSize(proto1);
		
		byte[] data = new byte[dataLen];
		PackBuffer o = new PackBuffer();
		o.setOutputBuffer(data);
		// 2 is the field count; the single flag value 3 is then written before both strings.
		byte flag = 2;
		o.packByte((byte)flag);
		flag = 3;
		o.packByte((byte)flag);
		o.packString(proto0);
		o.packByte((byte)flag);
		o.packString(proto1);
		
		return data;
	}
	
	/**
	 * The single result field must carry the tag 8, which the encoders write before byte arrays,
	 * and the unpacked bytes go into buf_buf.
	 */
	public static int decodeDownloadAttachment(CallResult result, BytesHolder buf_buf)
	{
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}

		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		retCode = -90006;
		try
		{
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			return retCode;
		}
		
		try
		{
			if(o.unpackByte() < 1)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(o.unpackFieldType().baseType, (byte)8))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			// buf_buf is set only after both checks pass; a truncated array makes unpackBytes
			// throw and leaves the holder unchanged.
			buf_buf.setValue(o.unpackBytes());
		}
		catch (PackException x)
		{
			if(retCode == 0)
			{
				retCode = -90006;
			}
		}

		return retCode;
	}
	
	public int downloadAttachment(String fileSrc, String suffix, BytesHolder buf_buf)
	{
		return downloadAttachment(fileSrc, suffix, buf_buf, 10000, true);
	}
	
	/**
	 * Blocking download: encodes the two strings, waits on callSync and fills buf_buf through the
	 * decode method.
	 */
	public int downloadAttachment(String fileSrc, String suffix, BytesHolder buf_buf, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "downloadAttachment", encodeDownloadAttachment(fileSrc, suffix), timeout, retry);
		return decodeDownloadAttachment(callResult, buf_buf);
	}
	
	public boolean downloadAttachment(String fileSrc, String suffix, ReplyBytesHandler handler)
	{
		return downloadAttachment(fileSrc, suffix, handler, 10000, true);
	}
	
	/**
	 * Non-blocking download; the ReplyBytesHandler receives the outcome and this method only
	 * reports callAsync's boolean.
	 */
	public boolean downloadAttachment(String fileSrc, String suffix, ReplyBytesHandler handler, int timeout, boolean retry)
	{
		return callAsync("Task", "downloadAttachment", encodeDownloadAttachment(fileSrc, suffix), handler, timeout, retry);
	}
	
	/**
	 * Three fields: startId as a long, size as an int and next as a boolean. The base of 5 is the
	 * count byte, three type bytes and one byte for the boolean, which has no getSize call.
	 */
	public static byte[] encodeGetAnnouIntro(long startId, int size, boolean next)
	{
		long proto0	= 0;
		int proto1	= 0;
		int dataLen = 5;
		proto0	= startId;
		dataLen += PackBuffer.getSize(proto0);
		proto1	= size;
		dataLen += PackBuffer.getSize(proto1);
		
		byte[] data = new byte[dataLen];
		PackBuffer o = new PackBuffer();
		o.setOutputBuffer(data);
		// 3 is the field count; the next 2 tags both the long and the int, and 1 tags the boolean.
		byte flag = 3;
		o.packByte((byte)flag);
		flag = 2;
		o.packByte((byte)flag);
		o.packLong(proto0);
		o.packByte((byte)flag);
		o.packInt(proto1);
		flag = 1;
		o.packByte((byte)flag);
		o.packBoolean(next);
		
		return data;
	}
	
	/**
	 * The reply holds one list: tag 4, an int count, then that many AnnouncementListItem
	 * structures, each unpacked and appended to info.
	 */
	public static int decodeGetAnnouIntro(CallResult result, ArrayList<AnnouncementListItem> info)
	{
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}

		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		retCode = -90006;
		try
		{
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			return retCode;
		}
		
		try
		{
			if(o.unpackByte() < 1)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(o.unpackFieldType().baseType, (byte)4))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			int infoSize = o.unpackInt();
			// A count above 10485760 (10 × 1024 × 1024) or below zero is rejected before
			// ensureCapacity, so a corrupt count cannot drive a huge allocation.
			if(infoSize > 10485760 || infoSize < 0)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			// New items are appended after whatever info already holds; the list is never cleared
			// here.
			info.ensureCapacity(infoSize);
			for(int i = 0; i < infoSize; ++i)
			{
				// Each element gets its own new object, so no two entries in info share state.
				AnnouncementListItem temp = null;
				if(temp == null)
				{
					temp = new AnnouncementListItem();
				}
				
				// An item is added only after it unpacks in full; if a later one fails, the
				// earlier items stay in info.
				temp.unpackData(o);
				info.add(temp);
			}
		}
		catch (PackException x)
		{
			if(retCode == 0)
			{
				retCode = -90006;
			}
		}

		return retCode;
	}
	
	public int getAnnouIntro(long startId, int size, boolean next, ArrayList<AnnouncementListItem> info)
	{
		return getAnnouIntro(startId, size, next, info, 10000, true);
	}
	
	/**
	 * Blocking call that fills info through decodeGetAnnouIntro; callers reusing one list across
	 * pages get the items accumulated in order.
	 */
	public int getAnnouIntro(long startId, int size, boolean next, ArrayList<AnnouncementListItem> info, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "getAnnouIntro", encodeGetAnnouIntro(startId, size, next), timeout, retry);
		return decodeGetAnnouIntro(callResult, info);
	}
	
	public boolean getAnnouIntro(long startId, int size, boolean next, GetAnnouIntroCallback handler)
	{
		return getAnnouIntro(startId, size, next, handler, 10000, true);
	}
	
	/**
	 * Same request as the blocking form, sent through callAsync with the GetAnnouIntroCallback.
	 */
	public boolean getAnnouIntro(long startId, int size, boolean next, GetAnnouIntroCallback handler, int timeout, boolean retry)
	{
		return callAsync("Task", "getAnnouIntro", encodeGetAnnouIntro(startId, size, next), handler, timeout, retry);
	}
	
	/**
	 * Two long fields, id then version; the base of 3 is the count byte and one type byte for
	 * each.
	 */
	public static byte[] encodeGetAnnouContent(long id, long version)
	{
		long proto0	= 0;
		long proto1	= 0;
		int dataLen = 3;
		proto0	= id;
		dataLen += PackBuffer.getSize(proto0);
		proto1	= version;
		dataLen += PackBuffer.getSize(proto1);
		
		byte[] data = new byte[dataLen];
		PackBuffer o = new PackBuffer();
		o.setOutputBuffer(data);
		// Here the single value 2 serves as the field count and as the tag before each long; the
		// meanings only share a value, so adding a field must change the first byte alone.
		byte flag = 2;
		o.packByte((byte)flag);
		o.packByte((byte)flag);
		o.packLong(proto0);
		o.packByte((byte)flag);
		o.packLong(proto1);
		
		return data;
	}
	
	/**
	 * Reads one byte-array field, tag 8, into content; any other tag or a missing field gives
	 * -90006 when the service code was 0.
	 */
	public static int decodeGetAnnouContent(CallResult result, BytesHolder content)
	{
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}

		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		retCode = -90006;
		try
		{
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			return retCode;
		}
		
		try
		{
			if(o.unpackByte() < 1)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(o.unpackFieldType().baseType, (byte)8))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			content.setValue(o.unpackBytes());
		}
		catch (PackException x)
		{
			if(retCode == 0)
			{
				retCode = -90006;
			}
		}

		return retCode;
	}
	
	public int getAnnouContent(long id, long version, BytesHolder content)
	{
		return getAnnouContent(id, version, content, 10000, true);
	}
	
	/**
	 * Blocking call whose content holder is filled only when the service code and the reply both
	 * allow it.
	 */
	public int getAnnouContent(long id, long version, BytesHolder content, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "getAnnouContent", encodeGetAnnouContent(id, version), timeout, retry);
		return decodeGetAnnouContent(callResult, content);
	}
	
	public boolean getAnnouContent(long id, long version, GetAnnouContentCallback handler)
	{
		return getAnnouContent(id, version, handler, 10000, true);
	}
	
	/**
	 * Non-blocking version with a GetAnnouContentCallback; encoding is the same as the blocking
	 * form.
	 */
	public boolean getAnnouContent(long id, long version, GetAnnouContentCallback handler, int timeout, boolean retry)
	{
		return callAsync("Task", "getAnnouContent", encodeGetAnnouContent(id, version), handler, timeout, retry);
	}
	
	/**
	 * Byte-for-byte the same layout as encodeGetAnnouContent; only the operation name used by the
	 * callers differs.
	 */
	public static byte[] encodeGetAnnouIntroById(long id, long version)
	{
		long proto0	= 0;
		long proto1	= 0;
		int dataLen = 3;
		proto0	= id;
		dataLen += PackBuffer.getSize(proto0);
		proto1	= version;
		dataLen += PackBuffer.getSize(proto1);
		
		byte[] data = new byte[dataLen];
		PackBuffer o = new PackBuffer();
		o.setOutputBuffer(data);
		byte flag = 2;
		o.packByte((byte)flag);
		o.packByte((byte)flag);
		o.packLong(proto0);
		o.packByte((byte)flag);
		o.packLong(proto1);
		
		return data;
	}
	
	/**
	 * Expects one structure field, tag 6, and unpacks it into info in place rather than returning
	 * a new object.
	 */
	public static int decodeGetAnnouIntroById(CallResult result, AnnouncementListItem info)
	{
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}

		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		retCode = -90006;
		try
		{
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			return retCode;
		}
		
		try
		{
			if(o.unpackByte() < 1)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(o.unpackFieldType().baseType, (byte)6))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			AnnouncementListItem temp = info;
			// With a null info a fresh item is built, so the reply is still read and checked, but
			// the values end up nowhere the caller can see.
			if(temp == null)
			{
				temp = new AnnouncementListItem();
			}
			
			// A failure partway through unpackData can leave info with some fields from the reply
			// and the rest from before.
			temp.unpackData(o);
		}
		catch (PackException x)
		{
			if(retCode == 0)
			{
				retCode = -90006;
			}
		}

		return retCode;
	}
	
	public int getAnnouIntroById(long id, long version, AnnouncementListItem info)
	{
		return getAnnouIntroById(id, version, info, 10000, true);
	}
	
	/**
	 * Blocking lookup of one item by id and version; info is updated in place by the decode
	 * method.
	 */
	public int getAnnouIntroById(long id, long version, AnnouncementListItem info, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "getAnnouIntroById", encodeGetAnnouIntroById(id, version), timeout, retry);
		return decodeGetAnnouIntroById(callResult, info);
	}
	
	public boolean getAnnouIntroById(long id, long version, GetAnnouIntroByIdCallback handler)
	{
		return getAnnouIntroById(id, version, handler, 10000, true);
	}
	
	/**
	 * Non-blocking lookup with a GetAnnouIntroByIdCallback.
	 */
	public boolean getAnnouIntroById(long id, long version, GetAnnouIntroByIdCallback handler, int timeout, boolean retry)
	{
		return callAsync("Task", "getAnnouIntroById", encodeGetAnnouIntroById(id, version), handler, timeout, retry);
	}
	
	/**
	 * One long field; the base of 2 is the count byte plus the long's type byte.
	 */
	public static byte[] encodeDelAnnouByEmployee(long id)
	{
		long proto0	= 0;
		int dataLen = 2;
		proto0	= id;
		dataLen += PackBuffer.getSize(proto0);
		
		byte[] data = new byte[dataLen];
		PackBuffer o = new PackBuffer();
		o.setOutputBuffer(data);
		byte flag = 1;
		o.packByte((byte)flag);
		flag = 2;
		o.packByte((byte)flag);
		o.packLong(proto0);
		
		return data;
	}
	
	/**
	 * Reads only the service return code; any fields after it in the reply are ignored.
	 */
	public static int decodeDelAnnouByEmployee(CallResult result)
	{
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}

		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		retCode = -90006;
		try
		{
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			// Even a reply too short for the return code yields -90006 rather than an exception.
			return retCode;
		}

		return retCode;
	}
	
	public int delAnnouByEmployee(long id)
	{
		return delAnnouByEmployee(id, 10000, true);
	}
	
	/**
	 * Blocking delete; the result is the service's code or -90006 when the reply is unreadable.
	 */
	public int delAnnouByEmployee(long id, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "delAnnouByEmployee", encodeDelAnnouByEmployee(id), timeout, retry);
		return decodeDelAnnouByEmployee(callResult);
	}
	
	public boolean delAnnouByEmployee(long id, ReplyFlagHandler handler)
	{
		return delAnnouByEmployee(id, handler, 10000, true);
	}
	
	/**
	 * Non-blocking delete with a ReplyFlagHandler; no decoding happens here.
	 */
	public boolean delAnnouByEmployee(long id, ReplyFlagHandler handler, int timeout, boolean retry)
	{
		return callAsync("Task", "delAnnouByEmployee", encodeDelAnnouByEmployee(id), handler, timeout, retry);
	}
	
	/**
	 * Same one-long layout as encodeDelAnnouByEmployee: count 1, tag 2, then the id.
	 */
	public static byte[] encodeDelAnnouIdUnreadSmaller(long id)
	{
		long proto0	= 0;
		int dataLen = 2;
		proto0	= id;
		dataLen += PackBuffer.getSize(proto0);
		
		byte[] data = new byte[dataLen];
		PackBuffer o = new PackBuffer();
		o.setOutputBuffer(data);
		byte flag = 1;
		o.packByte((byte)flag);
		flag = 2;
		o.packByte((byte)flag);
		o.packLong(proto0);
		
		return data;
	}
	
	/**
	 * Like decodeDelAnnouByEmployee, only the leading return code matters.
	 */
	public static int decodeDelAnnouIdUnreadSmaller(CallResult result)
	{
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}

		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		retCode = -90006;
		try
		{
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			return retCode;
		}

		return retCode;
	}
	
	public int delAnnouIdUnreadSmaller(long id)
	{
		return delAnnouIdUnreadSmaller(id, 10000, true);
	}
	
	/**
	 * Blocking call whose only output is the returned code.
	 */
	public int delAnnouIdUnreadSmaller(long id, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "delAnnouIdUnreadSmaller", encodeDelAnnouIdUnreadSmaller(id), timeout, retry);
		return decodeDelAnnouIdUnreadSmaller(callResult);
	}
	
	public boolean delAnnouIdUnreadSmaller(long id, ReplySizeHandler handler)
	{
		return delAnnouIdUnreadSmaller(id, handler, 10000, true);
	}
	
	/**
	 * Non-blocking form with a ReplySizeHandler.
	 */
	public boolean delAnnouIdUnreadSmaller(long id, ReplySizeHandler handler, int timeout, boolean retry)
	{
		return callAsync("Task", "delAnnouIdUnreadSmaller", encodeDelAnnouIdUnreadSmaller(id), handler, timeout, retry);
	}
	
	/**
	 * id as a long, limit as an int and excludeRef as a boolean; the base of 5 covers the count
	 * byte, three type bytes and the boolean's one byte.
	 */
	public static byte[] encodeGetAllEvent(long id, int limit, boolean excludeRef)
	{
		long proto0	= 0;
		int proto1	= 0;
		int dataLen = 5;
		proto0	= id;
		dataLen += PackBuffer.getSize(proto0);
		proto1	= limit;
		dataLen += PackBuffer.getSize(proto1);
		
		byte[] data = new byte[dataLen];
		PackBuffer o = new PackBuffer();
		o.setOutputBuffer(data);
		// 3 is the field count; flag changes to 2 for both numbers and to 1 for the boolean.
		byte flag = 3;
		o.packByte((byte)flag);
		flag = 2;
		o.packByte((byte)flag);
		o.packLong(proto0);
		o.packByte((byte)flag);
		o.packInt(proto1);
		flag = 1;
		o.packByte((byte)flag);
		o.packBoolean(excludeRef);
		
		return data;
	}
	
	/**
	 * Appends EventBrief structures to taskList; the count is checked against the same 0 to
	 * 10485760 range as the other list decoders.
	 */
	public static int decodeGetAllEvent(CallResult result, ArrayList<EventBrief> taskList)
	{
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}

		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		retCode = -90006;
		try
		{
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			return retCode;
		}
		
		try
		{
			if(o.unpackByte() < 1)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(o.unpackFieldType().baseType, (byte)4))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			int taskListSize = o.unpackInt();
			if(taskListSize > 10485760 || taskListSize < 0)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			taskList.ensureCapacity(taskListSize);
			for(int i = 0; i < taskListSize; ++i)
			{
				// A new EventBrief for every element, so entries never alias one another.
				EventBrief temp = null;
				if(temp == null)
				{
					temp = new EventBrief();
				}
				
				temp.unpackData(o);
				taskList.add(temp);
			}
		}
		catch (PackException x)
		{
			if(retCode == 0)
			{
				retCode = -90006;
			}
		}

		return retCode;
	}
	
	public int getAllEvent(long id, int limit, boolean excludeRef, ArrayList<EventBrief> taskList)
	{
		return getAllEvent(id, limit, excludeRef, taskList, 10000, true);
	}
	
	/**
	 * Blocking call; taskList grows by the number of events in the reply, or keeps a partial run
	 * if parsing stops early.
	 */
	public int getAllEvent(long id, int limit, boolean excludeRef, ArrayList<EventBrief> taskList, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "getAllEvent", encodeGetAllEvent(id, limit, excludeRef), timeout, retry);
		return decodeGetAllEvent(callResult, taskList);
	}
	
	public boolean getAllEvent(long id, int limit, boolean excludeRef, GetAllEventCallback handler)
	{
		return getAllEvent(id, limit, excludeRef, handler, 10000, true);
	}
	
	/**
	 * Non-blocking form sending the same bytes with a GetAllEventCallback.
	 */
	public boolean getAllEvent(long id, int limit, boolean excludeRef, GetAllEventCallback handler, int timeout, boolean retry)
	{
		return callAsync("Task", "getAllEvent", encodeGetAllEvent(id, limit, excludeRef), handler, timeout, retry);
	}
	
	/**
	 * Same layout as encodeGetAllEvent, with getTo taking the boolean's place.
	 */
	public static byte[] encodeGetAllEventByRefId(long id, int limit, boolean getTo)
	{
		long proto0	= 0;
		int proto1	= 0;
		int dataLen = 5;
		proto0	= id;
		dataLen += PackBuffer.getSize(proto0);
		proto1	= limit;
		dataLen += PackBuffer.getSize(proto1);
		
		byte[] data = new byte[dataLen];
		PackBuffer o = new PackBuffer();
		o.setOutputBuffer(data);
		byte flag = 3;
		o.packByte((byte)flag);
		flag = 2;
		o.packByte((byte)flag);
		o.packLong(proto0);
		o.packByte((byte)flag);
		o.packInt(proto1);
		flag = 1;
		o.packByte((byte)flag);
		o.packBoolean(getTo);
		
		return data;
	}
	
	/**
	 * Same list reading as decodeGetAllEvent, filling eventList instead.
	 */
	public static int decodeGetAllEventByRefId(CallResult result, ArrayList<EventBrief> eventList)
	{
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}

		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		retCode = -90006;
		try
		{
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			return retCode;
		}
		
		try
		{
			if(o.unpackByte() < 1)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(o.unpackFieldType().baseType, (byte)4))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			int eventListSize = o.unpackInt();
			if(eventListSize > 10485760 || eventListSize < 0)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			eventList.ensureCapacity(eventListSize);
			for(int i = 0; i < eventListSize; ++i)
			{
				EventBrief temp = null;
				if(temp == null)
				{
					temp = new EventBrief();
				}
				
				temp.unpackData(o);
				eventList.add(temp);
			}
		}
		catch (PackException x)
		{
			if(retCode == 0)
			{
				retCode = -90006;
			}
		}

		return retCode;
	}
	
	public int getAllEventByRefId(long id, int limit, boolean getTo, ArrayList<EventBrief> eventList)
	{
		return getAllEventByRefId(id, limit, getTo, eventList, 10000, true);
	}
	
	/**
	 * Blocking call; items are added after any already in eventList.
	 */
	public int getAllEventByRefId(long id, int limit, boolean getTo, ArrayList<EventBrief> eventList, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "getAllEventByRefId", encodeGetAllEventByRefId(id, limit, getTo), timeout, retry);
		return decodeGetAllEventByRefId(callResult, eventList);
	}
	
	public boolean getAllEventByRefId(long id, int limit, boolean getTo, GetAllEventByRefIdCallback handler)
	{
		return getAllEventByRefId(id, limit, getTo, handler, 10000, true);
	}
	
	/**
	 * Non-blocking form with a GetAllEventByRefIdCallback.
	 */
	public boolean getAllEventByRefId(long id, int limit, boolean getTo, GetAllEventByRefIdCallback handler, int timeout, boolean retry)
	{
		return callAsync("Task", "getAllEventByRefId", encodeGetAllEventByRefId(id, limit, getTo), handler, timeout, retry);
	}
	
	/**
	 * Long, int and boolean in that order, with the base of 5 as in the other three-field
	 * requests.
	 */
	public static byte[] encodeGetEventToMe(long id, int limit, boolean getTo)
	{
		long proto0	= 0;
		int proto1	= 0;
		int dataLen = 5;
		proto0	= id;
		dataLen += PackBuffer.getSize(proto0);
		proto1	= limit;
		dataLen += PackBuffer.getSize(proto1);
		
		byte[] data = new byte[dataLen];
		PackBuffer o = new PackBuffer();
		o.setOutputBuffer(data);
		byte flag = 3;
		o.packByte((byte)flag);
		flag = 2;
		o.packByte((byte)flag);
		o.packLong(proto0);
		o.packByte((byte)flag);
		o.packInt(proto1);
		flag = 1;
		o.packByte((byte)flag);
		o.packBoolean(getTo);
		
		return data;
	}
	
	/**
	 * Reads the EventBrief list into eventList with the same count limits and append behaviour as
	 * the other event list decoders.
	 */
	public static int decodeGetEventToMe(CallResult result, ArrayList<EventBrief> eventList)
	{
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}

		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		retCode = -90006;
		try
		{
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			return retCode;
		}
		
		try
		{
			if(o.unpackByte() < 1)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(o.unpackFieldType().baseType, (byte)4))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			int eventListSize = o.unpackInt();
			if(eventListSize > 10485760 || eventListSize < 0)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			eventList.ensureCapacity(eventListSize);
			for(int i = 0; i < eventListSize; ++i)
			{
				EventBrief temp = null;
				if(temp == null)
				{
					temp = new EventBrief();
				}
				
				temp.unpackData(o);
				eventList.add(temp);
			}
		}
		catch (PackException x)
		{
			if(retCode == 0)
			{
				retCode = -90006;
			}
		}

		return retCode;
	}
	
	public int getEventToMe(long id, int limit, boolean getTo, ArrayList<EventBrief> eventList)
	{
		return getEventToMe(id, limit, getTo, eventList, 10000, true);
	}
	
	/**
	 * Blocking call; eventList receives whatever events the reply lists.
	 */
	public int getEventToMe(long id, int limit, boolean getTo, ArrayList<EventBrief> eventList, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "getEventToMe", encodeGetEventToMe(id, limit, getTo), timeout, retry);
		return decodeGetEventToMe(callResult, eventList);
	}
	
	public boolean getEventToMe(long id, int limit, boolean getTo, GetEventToMeCallback handler)
	{
		return getEventToMe(id, limit, getTo, handler, 10000, true);
	}
	
	/**
	 * Non-blocking form with a GetEventToMeCallback.
	 */
	public boolean getEventToMe(long id, int limit, boolean getTo, GetEventToMeCallback handler, int timeout, boolean retry)
	{
		return callAsync("Task", "getEventToMe", encodeGetEventToMe(id, limit, getTo), handler, timeout, retry);
	}
	
	/**
	 * Adds onlyRead as a fourth, boolean field to the layout of encodeGetEventToMe. The base of 7
	 * is the count byte, four type bytes and one value byte for each of the two booleans.
	 */
	public static byte[] encodeGetEventToMeV2(long id, int limit, boolean getTo, boolean onlyRead)
	{
		long proto0	= 0;
		int proto1	= 0;
		int dataLen = 7;
		proto0	= id;
		dataLen += PackBuffer.getSize(proto0);
		proto1	= limit;
		dataLen += PackBuffer.getSize(proto1);
		
		byte[] data = new byte[dataLen];
		PackBuffer o = new PackBuffer();
		o.setOutputBuffer(data);
		// 4 is the field count; the two booleans are each preceded by tag 1.
		byte flag = 4;
		o.packByte((byte)flag);
		flag = 2;
		o.packByte((byte)flag);
		o.packLong(proto0);
		o.packByte((byte)flag);
		o.packInt(proto1);
		flag = 1;
		o.packByte((byte)flag);
		o.packBoolean(getTo);
		flag = 1;
		o.packByte((byte)flag);
		o.packBoolean(onlyRead);
		
		return data;
	}
	
	/**
	 * The reply layout is the same EventBrief list as decodeGetEventToMe, so only the request
	 * differs between the two versions.
	 */
	public static int decodeGetEventToMeV2(CallResult result, ArrayList<EventBrief> eventList)
	{
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}

		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		retCode = -90006;
		try
		{
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			return retCode;
		}
		
		try
		{
			if(o.unpackByte() < 1)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(o.unpackFieldType().baseType, (byte)4))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			int eventListSize = o.unpackInt();
			if(eventListSize > 10485760 || eventListSize < 0)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			eventList.ensureCapacity(eventListSize);
			for(int i = 0; i < eventListSize; ++i)
			{
				EventBrief temp = null;
				if(temp == null)
				{
					temp = new EventBrief();
				}
				
				temp.unpackData(o);
				eventList.add(temp);
			}
		}
		catch (PackException x)
		{
			if(retCode == 0)
			{
				retCode = -90006;
			}
		}

		return retCode;
	}
	
	public int getEventToMeV2(long id, int limit, boolean getTo, boolean onlyRead, ArrayList<EventBrief> eventList)
	{
		return getEventToMeV2(id, limit, getTo, onlyRead, eventList, 10000, true);
	}
	
	/**
	 * Blocking call using the four-field request.
	 */
	public int getEventToMeV2(long id, int limit, boolean getTo, boolean onlyRead, ArrayList<EventBrief> eventList, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "getEventToMeV2", encodeGetEventToMeV2(id, limit, getTo, onlyRead), timeout, retry);
		return decodeGetEventToMeV2(callResult, eventList);
	}
	
	public boolean getEventToMeV2(long id, int limit, boolean getTo, boolean onlyRead, GetEventToMeV2Callback handler)
	{
		return getEventToMeV2(id, limit, getTo, onlyRead, handler, 10000, true);
	}
	
	/**
	 * Non-blocking form with a GetEventToMeV2Callback.
	 */
	public boolean getEventToMeV2(long id, int limit, boolean getTo, boolean onlyRead, GetEventToMeV2Callback handler, int timeout, boolean retry)
	{
		return callAsync("Task", "getEventToMeV2", encodeGetEventToMeV2(id, limit, getTo, onlyRead), handler, timeout, retry);
	}
	
	/**
	 * Long, int and boolean, identical to encodeGetEventToMe apart from the operation name the
	 * callers send.
	 */
	public static byte[] encodeGetEventToMeByRefId(long id, int limit, boolean getTo)
	{
		long proto0	= 0;
		int proto1	= 0;
		int dataLen = 5;
		proto0	= id;
		dataLen += PackBuffer.getSize(proto0);
		proto1	= limit;
		dataLen += PackBuffer.getSize(proto1);
		
		byte[] data = new byte[dataLen];
		PackBuffer o = new PackBuffer();
		o.setOutputBuffer(data);
		byte flag = 3;
		o.packByte((byte)flag);
		flag = 2;
		o.packByte((byte)flag);
		o.packLong(proto0);
		o.packByte((byte)flag);
		o.packInt(proto1);
		flag = 1;
		o.packByte((byte)flag);
		o.packBoolean(getTo);
		
		return data;
	}
	
	/**
	 * Same EventBrief list reading, appending to eventList.
	 */
	public static int decodeGetEventToMeByRefId(CallResult result, ArrayList<EventBrief> eventList)
	{
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}

		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		retCode = -90006;
		try
		{
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			return retCode;
		}
		
		try
		{
			if(o.unpackByte() < 1)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(o.unpackFieldType().baseType, (byte)4))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			int eventListSize = o.unpackInt();
			if(eventListSize > 10485760 || eventListSize < 0)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			eventList.ensureCapacity(eventListSize);
			for(int i = 0; i < eventListSize; ++i)
			{
				EventBrief temp = null;
				if(temp == null)
				{
					temp = new EventBrief();
				}
				
				temp.unpackData(o);
				eventList.add(temp);
			}
		}
		catch (PackException x)
		{
			if(retCode == 0)
			{
				retCode = -90006;
			}
		}

		return retCode;
	}
	
	public int getEventToMeByRefId(long id, int limit, boolean getTo, ArrayList<EventBrief> eventList)
	{
		return getEventToMeByRefId(id, limit, getTo, eventList, 10000, true);
	}
	
	/**
	 * Blocking call filling eventList through decodeGetEventToMeByRefId.
	 */
	public int getEventToMeByRefId(long id, int limit, boolean getTo, ArrayList<EventBrief> eventList, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "getEventToMeByRefId", encodeGetEventToMeByRefId(id, limit, getTo), timeout, retry);
		return decodeGetEventToMeByRefId(callResult, eventList);
	}
	
	public boolean getEventToMeByRefId(long id, int limit, boolean getTo, ExtraListHandler handler)
	{
		return getEventToMeByRefId(id, limit, getTo, handler, 10000, true);
	}
	
	/**
	 * Non-blocking form; this one takes an ExtraListHandler.
	 */
	public boolean getEventToMeByRefId(long id, int limit, boolean getTo, ExtraListHandler handler, int timeout, boolean retry)
	{
		return callAsync("Task", "getEventToMeByRefId", encodeGetEventToMeByRefId(id, limit, getTo), handler, timeout, retry);
	}
	
	/**
	 * Same three-field layout: count 3, tag 2 for id and limit, tag 1 for getTo.
	 */
	public static byte[] encodeGetEventFromMe(long id, int limit, boolean getTo)
	{
		long proto0	= 0;
		int proto1	= 0;
		int dataLen = 5;
		proto0	= id;
		dataLen += PackBuffer.getSize(proto0);
		proto1	= limit;
		dataLen += PackBuffer.getSize(proto1);
		
		byte[] data = new byte[dataLen];
		PackBuffer o = new PackBuffer();
		o.setOutputBuffer(data);
		byte flag = 3;
		o.packByte((byte)flag);
		flag = 2;
		o.packByte((byte)flag);
		o.packLong(proto0);
		o.packByte((byte)flag);
		o.packInt(proto1);
		flag = 1;
		o.packByte((byte)flag);
		o.packBoolean(getTo);
		
		return data;
	}
	
	/**
	 * Reads the EventBrief list into eventList, with items added only after each one fully
	 * unpacks.
	 */
	public static int decodeGetEventFromMe(CallResult result, ArrayList<EventBrief> eventList)
	{
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}

		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		retCode = -90006;
		try
		{
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			return retCode;
		}
		
		try
		{
			if(o.unpackByte() < 1)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(o.unpackFieldType().baseType, (byte)4))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			int eventListSize = o.unpackInt();
			if(eventListSize > 10485760 || eventListSize < 0)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			eventList.ensureCapacity(eventListSize);
			for(int i = 0; i < eventListSize; ++i)
			{
				EventBrief temp = null;
				if(temp == null)
				{
					temp = new EventBrief();
				}
				
				temp.unpackData(o);
				eventList.add(temp);
			}
		}
		catch (PackException x)
		{
			if(retCode == 0)
			{
				retCode = -90006;
			}
		}

		return retCode;
	}
	
	public int getEventFromMe(long id, int limit, boolean getTo, ArrayList<EventBrief> eventList)
	{
		return getEventFromMe(id, limit, getTo, eventList, 10000, true);
	}
	
	/**
	 * Blocking call; eventList is appended to, not replaced.
	 */
	public int getEventFromMe(long id, int limit, boolean getTo, ArrayList<EventBrief> eventList, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "getEventFromMe", encodeGetEventFromMe(id, limit, getTo), timeout, retry);
		return decodeGetEventFromMe(callResult, eventList);
	}
	
	public boolean getEventFromMe(long id, int limit, boolean getTo, RecordListProcessor handler)
	{
		return getEventFromMe(id, limit, getTo, handler, 10000, true);
	}
	
	/**
	 * Non-blocking form with a RecordListProcessor.
	 */
	public boolean getEventFromMe(long id, int limit, boolean getTo, RecordListProcessor handler, int timeout, boolean retry)
	{
		return callAsync("Task", "getEventFromMe", encodeGetEventFromMe(id, limit, getTo), handler, timeout, retry);
	}
	
	/**
	 * Same three-field layout as encodeGetEventFromMe.
	 */
	public static byte[] encodeGetEventFromMeByRefId(long id, int limit, boolean getTo)
	{
		long proto0	= 0;
		int proto1	= 0;
		int dataLen = 5;
		proto0	= id;
		dataLen += PackBuffer.getSize(proto0);
		proto1	= limit;
		dataLen += PackBuffer.getSize(proto1);
		
		byte[] data = new byte[dataLen];
		PackBuffer o = new PackBuffer();
		o.setOutputBuffer(data);
		byte flag = 3;
		o.packByte((byte)flag);
		flag = 2;
		o.packByte((byte)flag);
		o.packLong(proto0);
		o.packByte((byte)flag);
		o.packInt(proto1);
		flag = 1;
		o.packByte((byte)flag);
		o.packBoolean(getTo);
		
		return data;
	}
	
	/**
	 * Same list decoding, appending EventBrief items to eventList.
	 */
	public static int decodeGetEventFromMeByRefId(CallResult result, ArrayList<EventBrief> eventList)
	{
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}

		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		retCode = -90006;
		try
		{
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			return retCode;
		}
		
		try
		{
			if(o.unpackByte() < 1)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(o.unpackFieldType().baseType, (byte)4))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			int eventListSize = o.unpackInt();
			if(eventListSize > 10485760 || eventListSize < 0)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			eventList.ensureCapacity(eventListSize);
			for(int i = 0; i < eventListSize; ++i)
			{
				EventBrief temp = null;
				if(temp == null)
				{
					temp = new EventBrief();
				}
				
				temp.unpackData(o);
				eventList.add(temp);
			}
		}
		catch (PackException x)
		{
			if(retCode == 0)
			{
				retCode = -90006;
			}
		}

		return retCode;
	}
	
	public int getEventFromMeByRefId(long id, int limit, boolean getTo, ArrayList<EventBrief> eventList)
	{
		return getEventFromMeByRefId(id, limit, getTo, eventList, 10000, true);
	}
	
	/**
	 * Blocking call filling eventList.
	 */
	public int getEventFromMeByRefId(long id, int limit, boolean getTo, ArrayList<EventBrief> eventList, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "getEventFromMeByRefId", encodeGetEventFromMeByRefId(id, limit, getTo), timeout, retry);
		return decodeGetEventFromMeByRefId(callResult, eventList);
	}
	
	public boolean getEventFromMeByRefId(long id, int limit, boolean getTo, RecordListHandler handler)
	{
		return getEventFromMeByRefId(id, limit, getTo, handler, 10000, true);
	}
	
	/**
	 * Non-blocking form with a RecordListHandler.
	 */
	public boolean getEventFromMeByRefId(long id, int limit, boolean getTo, RecordListHandler handler, int timeout, boolean retry)
	{
		return callAsync("Task", "getEventFromMeByRefId", encodeGetEventFromMeByRefId(id, limit, getTo), handler, timeout, retry);
	}
	
	/**
	 * One long field, taskID, with the same two-byte base as the other single-id requests.
	 */
	public static byte[] encodeGetEventIntroBy(long taskID)
	{
		long proto0	= 0;
		int dataLen = 2;
		proto0	= taskID;
		dataLen += PackBuffer.getSize(proto0);
		
		byte[] data = new byte[dataLen];
		PackBuffer o = new PackBuffer();
		o.setOutputBuffer(data);
		byte flag = 1;
		o.packByte((byte)flag);
		flag = 2;
		o.packByte((byte)flag);
		o.packLong(proto0);
		
		return data;
	}
	
	/**
	 * Expects one structure field, tag 6, and unpacks it into ev in place; a null ev is parsed
	 * into a throwaway object.
	 */
	public static int decodeGetEventIntroBy(CallResult result, EventBrief ev)
	{
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}

		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		retCode = -90006;
		try
		{
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			return retCode;
		}
		
		try
		{
			if(o.unpackByte() < 1)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(o.unpackFieldType().baseType, (byte)6))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			EventBrief temp = ev;
			if(temp == null)
			{
				temp = new EventBrief();
			}
			
			// ev may be left half updated if unpackData throws partway.
			temp.unpackData(o);
		}
		catch (PackException x)
		{
			if(retCode == 0)
			{
				retCode = -90006;
			}
		}

		return retCode;
	}
	
	public int getEventIntroBy(long taskID, EventBrief ev)
	{
		return getEventIntroBy(taskID, ev, 10000, true);
	}
	
	/**
	 * Blocking call; ev is updated in place when the reply parses.
	 */
	public int getEventIntroBy(long taskID, EventBrief ev, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "getEventIntroBy", encodeGetEventIntroBy(taskID), timeout, retry);
		return decodeGetEventIntroBy(callResult, ev);
	}
	
	public boolean getEventIntroBy(long taskID, RecordHandler handler)
	{
		return getEventIntroBy(taskID, handler, 10000, true);
	}
	
	/**
	 * Non-blocking form with a RecordHandler.
	 */
	public boolean getEventIntroBy(long taskID, RecordHandler handler, int timeout, boolean retry)
	{
		return callAsync("Task", "getEventIntroBy", encodeGetEventIntroBy(taskID), handler, timeout, retry);
	}
	
	/**
	 * One long field, taskID.
	 */
	public static byte[] encodeGetEventDetail(long taskID)
	{
		long proto0	= 0;
		int dataLen = 2;
		proto0	= taskID;
		dataLen += PackBuffer.getSize(proto0);
		
		byte[] data = new byte[dataLen];
		PackBuffer o = new PackBuffer();
		o.setOutputBuffer(data);
		byte flag = 1;
		o.packByte((byte)flag);
		flag = 2;
		o.packByte((byte)flag);
		o.packLong(proto0);
		
		return data;
	}
	
	/**
	 * Unpacks a ScheduleInfo structure into ev under tag 6; the same null and partial-update
	 * behaviour as decodeGetEventIntroBy applies.
	 */
	public static int decodeGetEventDetail(CallResult result, ScheduleInfo ev)
	{
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}

		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		retCode = -90006;
		try
		{
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			return retCode;
		}
		
		try
		{
			if(o.unpackByte() < 1)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(o.unpackFieldType().baseType, (byte)6))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			ScheduleInfo temp = ev;
			if(temp == null)
			{
				temp = new ScheduleInfo();
			}
			
			temp.unpackData(o);
		}
		catch (PackException x)
		{
			if(retCode == 0)
			{
				retCode = -90006;
			}
		}

		return retCode;
	}
	
	public int getEventDetail(long taskID, ScheduleInfo ev)
	{
		return getEventDetail(taskID, ev, 10000, true);
	}
	
	/**
	 * Blocking call returning the detail through ev.
	 */
	public int getEventDetail(long taskID, ScheduleInfo ev, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "getEventDetail", encodeGetEventDetail(taskID), timeout, retry);
		return decodeGetEventDetail(callResult, ev);
	}
	
	public boolean getEventDetail(long taskID, ObjectHandler handler)
	{
		return getEventDetail(taskID, handler, 10000, true);
	}
	
	/**
	 * Non-blocking form with an ObjectHandler.
	 */
	public boolean getEventDetail(long taskID, ObjectHandler handler, int timeout, boolean retry)
	{
		return callAsync("Task", "getEventDetail", encodeGetEventDetail(taskID), handler, timeout, retry);
	}
	
	/**
	 * One long field, taskID.
	 */
	public static byte[] encodeGetAllAttenders(long taskID)
	{
		long proto0	= 0;
		int dataLen = 2;
		proto0	= taskID;
		dataLen += PackBuffer.getSize(proto0);
		
		byte[] data = new byte[dataLen];
		PackBuffer o = new PackBuffer();
		o.setOutputBuffer(data);
		byte flag = 1;
		o.packByte((byte)flag);
		flag = 2;
		o.packByte((byte)flag);
		o.packLong(proto0);
		
		return data;
	}
	
	/**
	 * Reads one list of AttenderInfo structures into attenderList, appending each after it
	 * unpacks.
	 */
	public static int decodeGetAllAttenders(CallResult result, ArrayList<AttenderInfo> attenderList)
	{
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}

		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		retCode = -90006;
		try
		{
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			return retCode;
		}
		
		try
		{
			if(o.unpackByte() < 1)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(o.unpackFieldType().baseType, (byte)4))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			int attenderListSize = o.unpackInt();
			if(attenderListSize > 10485760 || attenderListSize < 0)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			attenderList.ensureCapacity(attenderListSize);
			for(int i = 0; i < attenderListSize; ++i)
			{
				AttenderInfo temp = null;
				if(temp == null)
				{
					temp = new AttenderInfo();
				}
				
				temp.unpackData(o);
				attenderList.add(temp);
			}
		}
		catch (PackException x)
		{
			if(retCode == 0)
			{
				retCode = -90006;
			}
		}

		return retCode;
	}
	
	public int getAllAttenders(long taskID, ArrayList<AttenderInfo> attenderList)
	{
		return getAllAttenders(taskID, attenderList, 10000, true);
	}
	
	/**
	 * Blocking call; attenderList grows by the attenders in the reply.
	 */
	public int getAllAttenders(long taskID, ArrayList<AttenderInfo> attenderList, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "getAllAttenders", encodeGetAllAttenders(taskID), timeout, retry);
		return decodeGetAllAttenders(callResult, attenderList);
	}
	
	public boolean getAllAttenders(long taskID, GetAllAttendersCallback handler)
	{
		return getAllAttenders(taskID, handler, 10000, true);
	}
	
	/**
	 * Non-blocking form with a GetAllAttendersCallback.
	 */
	public boolean getAllAttenders(long taskID, GetAllAttendersCallback handler, int timeout, boolean retry)
	{
		return callAsync("Task", "getAllAttenders", encodeGetAllAttenders(taskID), handler, timeout, retry);
	}
	
	/**
	 * One long field, taskID.
	 */
	public static byte[] encodeGetConfirmDetail(long taskID)
	{
		long proto0	= 0;
		int dataLen = 2;
		proto0	= taskID;
		dataLen += PackBuffer.getSize(proto0);
		
		byte[] data = new byte[dataLen];
		PackBuffer o = new PackBuffer();
		o.setOutputBuffer(data);
		byte flag = 1;
		o.packByte((byte)flag);
		flag = 2;
		o.packByte((byte)flag);
		o.packLong(proto0);
		
		return data;
	}
	
	/**
	 * The reply must declare at least four fields, read in fixed order into confirmAttender,
	 * refuseAttender, confirmViewer and refuseViewer; each is a tag-4 list with its own count
	 * check.
	 */
	public static int decodeGetConfirmDetail(CallResult result, ArrayList<AttenderInfo> confirmAttender, ArrayList<AttenderInfo> refuseAttender, ArrayList<AttenderInfo> confirmViewer, ArrayList<AttenderInfo> refuseViewer)
	{
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}

		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		retCode = -90006;
		try
		{
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			return retCode;
		}
		
		try
		{
			// Four lists are required here, unlike the single-result decoders that need only one
			// field.
			if(o.unpackByte() < 4)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(o.unpackFieldType().baseType, (byte)4))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			int confirmAttenderSize = o.unpackInt();
			if(confirmAttenderSize > 10485760 || confirmAttenderSize < 0)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			confirmAttender.ensureCapacity(confirmAttenderSize);
			for(int i = 0; i < confirmAttenderSize; ++i)
			{
				AttenderInfo temp = null;
				if(temp == null)
				{
					temp = new AttenderInfo();
				}
				
				temp.unpackData(o);
				confirmAttender.add(temp);
			}

			// Each following list has its own tag check but no separate field count; the four
			// values simply follow one another.
			if(!PackBuffer.matchType(o.unpackFieldType().baseType, (byte)4))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			int refuseAttenderSize = o.unpackInt();
			if(refuseAttenderSize > 10485760 || refuseAttenderSize < 0)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			refuseAttender.ensureCapacity(refuseAttenderSize);
			for(int i = 0; i < refuseAttenderSize; ++i)
			{
				AttenderInfo temp = null;
				if(temp == null)
				{
					temp = new AttenderInfo();
				}
				
				temp.unpackData(o);
				refuseAttender.add(temp);
			}

			if(!PackBuffer.matchType(o.unpackFieldType().baseType, (byte)4))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			int confirmViewerSize = o.unpackInt();
			if(confirmViewerSize > 10485760 || confirmViewerSize < 0)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			confirmViewer.ensureCapacity(confirmViewerSize);
			for(int i = 0; i < confirmViewerSize; ++i)
			{
				AttenderInfo temp = null;
				if(temp == null)
				{
					temp = new AttenderInfo();
				}
				
				temp.unpackData(o);
				confirmViewer.add(temp);
			}

			if(!PackBuffer.matchType(o.unpackFieldType().baseType, (byte)4))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			int refuseViewerSize = o.unpackInt();
			if(refuseViewerSize > 10485760 || refuseViewerSize < 0)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			refuseViewer.ensureCapacity(refuseViewerSize);
			for(int i = 0; i < refuseViewerSize; ++i)
			{
				AttenderInfo temp = null;
				if(temp == null)
				{
					temp = new AttenderInfo();
				}
				
				temp.unpackData(o);
				refuseViewer.add(temp);
			}
		}
		catch (PackException x)
		{
			// A failure in a later list leaves the earlier lists filled and the later ones partly
			// or wholly empty.
			if(retCode == 0)
			{
				retCode = -90006;
			}
		}

		return retCode;
	}
	
	public int getConfirmDetail(long taskID, ArrayList<AttenderInfo> confirmAttender, ArrayList<AttenderInfo> refuseAttender, ArrayList<AttenderInfo> confirmViewer, ArrayList<AttenderInfo> refuseViewer)
	{
		return getConfirmDetail(taskID, confirmAttender, refuseAttender, confirmViewer, refuseViewer, 10000, true);
	}
	
	/**
	 * Blocking call; all four lists are appended to and none is cleared first.
	 */
	public int getConfirmDetail(long taskID, ArrayList<AttenderInfo> confirmAttender, ArrayList<AttenderInfo> refuseAttender, ArrayList<AttenderInfo> confirmViewer, ArrayList<AttenderInfo> refuseViewer, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "getConfirmDetail", encodeGetConfirmDetail(taskID), timeout, retry);
		return decodeGetConfirmDetail(callResult, confirmAttender, refuseAttender, confirmViewer, refuseViewer);
	}
	
	public boolean getConfirmDetail(long taskID, GetConfirmDetailCallback handler)
	{
		return getConfirmDetail(taskID, handler, 10000, true);
	}
	
	/**
	 * Non-blocking form with a GetConfirmDetailCallback.
	 */
	public boolean getConfirmDetail(long taskID, GetConfirmDetailCallback handler, int timeout, boolean retry)
	{
		return callAsync("Task", "getConfirmDetail", encodeGetConfirmDetail(taskID), handler, timeout, retry);
	}
	
	/**
	 * Same request as encodeGetConfirmDetail: count 1, tag 2, the long.
	 */
	public static byte[] encodeGetConfirmDetailV2(long taskID)
	{
		long proto0	= 0;
		int dataLen = 2;
		proto0	= taskID;
		dataLen += PackBuffer.getSize(proto0);
		
		byte[] data = new byte[dataLen];
		PackBuffer o = new PackBuffer();
		o.setOutputBuffer(data);
		byte flag = 1;
		o.packByte((byte)flag);
		flag = 2;
		o.packByte((byte)flag);
		o.packLong(proto0);
		
		return data;
	}
	
	/**
	 * Also four AttenderInfo lists, but in the order confirmAttender, refuseAttender, notReply,
	 * confirmViewer; the third and fourth positions differ from decodeGetConfirmDetail.
	 */
	public static int decodeGetConfirmDetailV2(CallResult result, ArrayList<AttenderInfo> confirmAttender, ArrayList<AttenderInfo> refuseAttender, ArrayList<AttenderInfo> notReply, ArrayList<AttenderInfo> confirmViewer)
	{
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}

		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		retCode = -90006;
		try
		{
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			return retCode;
		}
		
		try
		{
			if(o.unpackByte() < 4)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(o.unpackFieldType().baseType, (byte)4))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			int confirmAttenderSize = o.unpackInt();
			if(confirmAttenderSize > 10485760 || confirmAttenderSize < 0)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			confirmAttender.ensureCapacity(confirmAttenderSize);
			for(int i = 0; i < confirmAttenderSize; ++i)
			{
				AttenderInfo temp = null;
				if(temp == null)
				{
					temp = new AttenderInfo();
				}
				
				temp.unpackData(o);
				confirmAttender.add(temp);
			}

			if(!PackBuffer.matchType(o.unpackFieldType().baseType, (byte)4))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			int refuseAttenderSize = o.unpackInt();
			if(refuseAttenderSize > 10485760 || refuseAttenderSize < 0)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			refuseAttender.ensureCapacity(refuseAttenderSize);
			for(int i = 0; i < refuseAttenderSize; ++i)
			{
				AttenderInfo temp = null;
				if(temp == null)
				{
					temp = new AttenderInfo();
				}
				
				temp.unpackData(o);
				refuseAttender.add(temp);
			}

			if(!PackBuffer.matchType(o.unpackFieldType().baseType, (byte)4))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			// The third list here fills notReply; in the first version that position held
			// confirmViewer.
			int notReplySize = o.unpackInt();
			if(notReplySize > 10485760 || notReplySize < 0)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			notReply.ensureCapacity(notReplySize);
			for(int i = 0; i < notReplySize; ++i)
			{
				AttenderInfo temp = null;
				if(temp == null)
				{
					temp = new AttenderInfo();
				}
				
				temp.unpackData(o);
				notReply.add(temp);
			}

			if(!PackBuffer.matchType(o.unpackFieldType().baseType, (byte)4))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			int confirmViewerSize = o.unpackInt();
			if(confirmViewerSize > 10485760 || confirmViewerSize < 0)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			confirmViewer.ensureCapacity(confirmViewerSize);
			for(int i = 0; i < confirmViewerSize; ++i)
			{
				AttenderInfo temp = null;
				if(temp == null)
				{
					temp = new AttenderInfo();
				}
				
				temp.unpackData(o);
				confirmViewer.add(temp);
			}
		}
		catch (PackException x)
		{
			if(retCode == 0)
			{
				retCode = -90006;
			}
		}

		return retCode;
	}
	
	public int getConfirmDetailV2(long taskID, ArrayList<AttenderInfo> confirmAttender, ArrayList<AttenderInfo> refuseAttender, ArrayList<AttenderInfo> notReply, ArrayList<AttenderInfo> confirmViewer)
	{
		return getConfirmDetailV2(taskID, confirmAttender, refuseAttender, notReply, confirmViewer, 10000, true);
	}
	
	/**
	 * Blocking call filling the four lists in reply order.
	 */
	public int getConfirmDetailV2(long taskID, ArrayList<AttenderInfo> confirmAttender, ArrayList<AttenderInfo> refuseAttender, ArrayList<AttenderInfo> notReply, ArrayList<AttenderInfo> confirmViewer, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "getConfirmDetailV2", encodeGetConfirmDetailV2(taskID), timeout, retry);
		return decodeGetConfirmDetailV2(callResult, confirmAttender, refuseAttender, notReply, confirmViewer);
	}
	
	public boolean getConfirmDetailV2(long taskID, GetConfirmDetailV2Callback handler)
	{
		return getConfirmDetailV2(taskID, handler, 10000, true);
	}
	
	/**
	 * Non-blocking form with a GetConfirmDetailV2Callback.
	 */
	public boolean getConfirmDetailV2(long taskID, GetConfirmDetailV2Callback handler, int timeout, boolean retry)
	{
		return callAsync("Task", "getConfirmDetailV2", encodeGetConfirmDetailV2(taskID), handler, timeout, retry);
	}
	
	/**
	 * One long field, id.
	 */
	public static byte[] encodeCloseImportantEvent(long id)
	{
		long proto0	= 0;
		int dataLen = 2;
		proto0	= id;
		dataLen += PackBuffer.getSize(proto0);
		
		byte[] data = new byte[dataLen];
		PackBuffer o = new PackBuffer();
		o.setOutputBuffer(data);
		byte flag = 1;
		o.packByte((byte)flag);
		flag = 2;
		o.packByte((byte)flag);
		o.packLong(proto0);
		
		return data;
	}
	
	/**
	 * Only the service's return code is read.
	 */
	public static int decodeCloseImportantEvent(CallResult result)
	{
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}

		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		retCode = -90006;
		try
		{
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			return retCode;
		}

		return retCode;
	}
	
	public int closeImportantEvent(long id)
	{
		return closeImportantEvent(id, 10000, true);
	}
	
	/**
	 * Blocking close; the code is the only outcome.
	 */
	public int closeImportantEvent(long id, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "closeImportantEvent", encodeCloseImportantEvent(id), timeout, retry);
		return decodeCloseImportantEvent(callResult);
	}
	
	public boolean closeImportantEvent(long id, ReplyIntHandler handler)
	{
		return closeImportantEvent(id, handler, 10000, true);
	}
	
	/**
	 * Non-blocking form with a ReplyIntHandler.
	 */
	public boolean closeImportantEvent(long id, ReplyIntHandler handler, int timeout, boolean retry)
	{
		return callAsync("Task", "closeImportantEvent", encodeCloseImportantEvent(id), handler, timeout, retry);
	}
	
	/**
	 * One long field, taskID.
	 */
	public static byte[] encodeRead(long taskID)
	{
		long proto0	= 0;
		int dataLen = 2;
		proto0	= taskID;
		dataLen += PackBuffer.getSize(proto0);
		
		byte[] data = new byte[dataLen];
		PackBuffer o = new PackBuffer();
		o.setOutputBuffer(data);
		byte flag = 1;
		o.packByte((byte)flag);
		flag = 2;
		o.packByte((byte)flag);
		o.packLong(proto0);
		
		return data;
	}
	
	/**
	 * Reads just the leading return code.
	 */
	public static int decodeRead(CallResult result)
	{
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}

		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		retCode = -90006;
		try
		{
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			return retCode;
		}

		return retCode;
	}
	
	public int read(long taskID)
	{
		return read(taskID, 10000, true);
	}
	
	/**
	 * Blocking call; the returned code is all the caller gets back.
	 */
	public int read(long taskID, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "read", encodeRead(taskID), timeout, retry);
		return decodeRead(callResult);
	}
	
	public boolean read(long taskID, IntProcessor handler)
	{
		return read(taskID, handler, 10000, true);
	}
	
	/**
	 * Non-blocking form with an IntProcessor.
	 */
	public boolean read(long taskID, IntProcessor handler, int timeout, boolean retry)
	{
		return callAsync("Task", "read", encodeRead(taskID), handler, timeout, retry);
	}
	
	/**
	 * One long field, taskID.
	 */
	public static byte[] encodeConfirm(long taskID)
	{
		long proto0	= 0;
		int dataLen = 2;
		proto0	= taskID;
		dataLen += PackBuffer.getSize(proto0);
		
		byte[] data = new byte[dataLen];
		PackBuffer o = new PackBuffer();
		o.setOutputBuffer(data);
		byte flag = 1;
		o.packByte((byte)flag);
		flag = 2;
		o.packByte((byte)flag);
		o.packLong(proto0);
		
		return data;
	}
	
	/**
	 * Reads just the leading return code.
	 */
	public static int decodeConfirm(CallResult result)
	{
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}

		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		retCode = -90006;
		try
		{
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			return retCode;
		}

		return retCode;
	}
	
	public int confirm(long taskID)
	{
		return confirm(taskID, 10000, true);
	}
	
	/**
	 * Blocking call returning the service's code.
	 */
	public int confirm(long taskID, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "confirm", encodeConfirm(taskID), timeout, retry);
		return decodeConfirm(callResult);
	}
	
	public boolean confirm(long taskID, ReplyCodeHandler handler)
	{
		return confirm(taskID, handler, 10000, true);
	}
	
	/**
	 * Non-blocking form with a ReplyCodeHandler.
	 */
	public boolean confirm(long taskID, ReplyCodeHandler handler, int timeout, boolean retry)
	{
		return callAsync("Task", "confirm", encodeConfirm(taskID), handler, timeout, retry);
	}
	
	/**
	 * taskID as a long and confirmReply as a string; the base of 3 is the count byte and two type
	 * bytes.
	 */
	public static byte[] encodeConfirmAndReply(long taskID, String confirmReply)
	{
		long proto0	= 0;
		String proto1	= "";
		int dataLen = 3;
		proto0	= taskID;
		dataLen += PackBuffer.getSize(proto0);
		proto1	= confirmReply;
		dataLen += PackBuffer.getSize(proto1);
		
		byte[] data = new byte[dataLen];
		PackBuffer o = new PackBuffer();
		o.setOutputBuffer(data);
		// Here 2 is first the field count and then the long's tag; 3 tags the string.
		byte flag = 2;
		o.packByte((byte)flag);
		flag = 2;
		o.packByte((byte)flag);
		o.packLong(proto0);
		flag = 3;
		o.packByte((byte)flag);
		o.packString(proto1);
		
		return data;
	}
	
	/**
	 * Reads just the leading return code.
	 */
	public static int decodeConfirmAndReply(CallResult result)
	{
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}

		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		retCode = -90006;
		try
		{
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			return retCode;
		}

		return retCode;
	}
	
	public int confirmAndReply(long taskID, String confirmReply)
	{
		return confirmAndReply(taskID, confirmReply, 10000, true);
	}
	
	/**
	 * Blocking call sending the id and reply text together.
	 */
	public int confirmAndReply(long taskID, String confirmReply, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "confirmAndReply", encodeConfirmAndReply(taskID, confirmReply), timeout, retry);
		return decodeConfirmAndReply(callResult);
	}
	
	public boolean confirmAndReply(long taskID, String confirmReply, ReplyCountHandler handler)
	{
		return confirmAndReply(taskID, confirmReply, handler, 10000, true);
	}
	
	/**
	 * Non-blocking form with a ReplyCountHandler.
	 */
	public boolean confirmAndReply(long taskID, String confirmReply, ReplyCountHandler handler, int timeout, boolean retry)
	{
		return callAsync("Task", "confirmAndReply", encodeConfirmAndReply(taskID, confirmReply), handler, timeout, retry);
	}
	
	/**
	 * One long field, taskID.
	 */
	public static byte[] encodeRefuse(long taskID)
	{
		long proto0	= 0;
		int dataLen = 2;
		proto0	= taskID;
		dataLen += PackBuffer.getSize(proto0);
		
		byte[] data = new byte[dataLen];
		PackBuffer o = new PackBuffer();
		o.setOutputBuffer(data);
		byte flag = 1;
		o.packByte((byte)flag);
		flag = 2;
		o.packByte((byte)flag);
		o.packLong(proto0);
		
		return data;
	}
	
	/**
	 * Reads just the leading return code.
	 */
	public static int decodeRefuse(CallResult result)
	{
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}

		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		retCode = -90006;
		try
		{
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			return retCode;
		}

		return retCode;
	}
	
	public int refuse(long taskID)
	{
		return refuse(taskID, 10000, true);
	}
	
	/**
	 * Blocking call returning the service's code.
	 */
	public int refuse(long taskID, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "refuse", encodeRefuse(taskID), timeout, retry);
		return decodeRefuse(callResult);
	}
	
	public boolean refuse(long taskID, RefuseCallback handler)
	{
		return refuse(taskID, handler, 10000, true);
	}
	
	/**
	 * Non-blocking form with a RefuseCallback.
	 */
	public boolean refuse(long taskID, RefuseCallback handler, int timeout, boolean retry)
	{
		return callAsync("Task", "refuse", encodeRefuse(taskID), handler, timeout, retry);
	}
	
	/**
	 * Same long-plus-string layout as encodeConfirmAndReply.
	 */
	public static byte[] encodeRefuseAndReply(long taskID, String confirmReply)
	{
		long proto0	= 0;
		String proto1	= "";
		int dataLen = 3;
		proto0	= taskID;
		dataLen += PackBuffer.getSize(proto0);
		proto1	= confirmReply;
		dataLen += PackBuffer.getSize(proto1);
		
		byte[] data = new byte[dataLen];
		PackBuffer o = new PackBuffer();
		o.setOutputBuffer(data);
		byte flag = 2;
		o.packByte((byte)flag);
		flag = 2;
		o.packByte((byte)flag);
		o.packLong(proto0);
		flag = 3;
		o.packByte((byte)flag);
		o.packString(proto1);
		
		return data;
	}
	
	/**
	 * Reads just the leading return code.
	 */
	public static int decodeRefuseAndReply(CallResult result)
	{
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}

		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		retCode = -90006;
		try
		{
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			return retCode;
		}

		return retCode;
	}
	
	public int refuseAndReply(long taskID, String confirmReply)
	{
		return refuseAndReply(taskID, confirmReply, 10000, true);
	}
	
	/**
	 * Blocking call returning the service's code.
	 */
	public int refuseAndReply(long taskID, String confirmReply, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "refuseAndReply", encodeRefuseAndReply(taskID, confirmReply), timeout, retry);
		return decodeRefuseAndReply(callResult);
	}
	
	public boolean refuseAndReply(long taskID, String confirmReply, RefuseAndReplyCallback handler)
	{
		return refuseAndReply(taskID, confirmReply, handler, 10000, true);
	}
	
	/**
	 * Non-blocking form with a RefuseAndReplyCallback.
	 */
	public boolean refuseAndReply(long taskID, String confirmReply, RefuseAndReplyCallback handler, int timeout, boolean retry)
	{
		return callAsync("Task", "refuseAndReply", encodeRefuseAndReply(taskID, confirmReply), handler, timeout, retry);
	}
	
	/**
	 * Packs taskID and the receivers list, and packs kind as a third field only when it is
	 * non-zero. Example: kind 0 gives a field count of 2 and no third value; kind 5 gives a count
	 * of 3 with tag 2 and the int 5 after the list.
	 */
	public static byte[] encodeRetransmission(long taskID, ArrayList<MobileUserInfo> receivers, int kind)
	{
		long proto0	= 0;
		ArrayList<MobileUserInfo> proto1	= null;
		int proto2	= 0;
		byte   proto3	= 0;
		byte   proto4	= 0;
		// The zero case drops kind entirely, so the receiver sees only two fields and not the
		// value 0.
		if(kind == 0)
		{
			proto4	= 2;
		}
		else
		{
			proto4	= 3;
		}
		
		proto3	= proto4;
		// The base of 4 is the count byte, the long's tag, and the list's tag and element-type
		// byte.
		int dataLen = 4;
		proto0	= taskID;
		dataLen += PackBuffer.getSize(proto0);
		proto1	= receivers;
		// A null receivers list costs one byte, the zero written in its place.
		if(proto1 == null)
		{
			++dataLen;
		}
		else
		{
			dataLen += PackBuffer.getSize(proto1.size());
			for(int i = 0; i < proto1.size(); ++i)
			{
				dataLen += proto1.get(i).size();
			}
		}
		
		// The optional kind adds its own tag byte plus its packed size.
		if(proto3 != 2)
		{
			++dataLen;
			proto2	= kind;
			dataLen += PackBuffer.getSize(proto2);
		}
		
		byte[] data = new byte[dataLen];
		PackBuffer o = new PackBuffer();
		o.setOutputBuffer(data);
		// The chosen field count, 2 or 3, goes first.
		o.packByte((byte)proto3);
		int flag = 2;
		o.packByte((byte)flag);
		o.packLong(proto0);
		// Tag 4 then 6 marks a list of packed structures, as in the create requests.
		flag = 4;
		o.packByte((byte)flag);
		flag = 6;
		o.packByte((byte)flag);
		if(proto1 == null)
		{
			o.packByte((byte)(0));
		}
		else
		{
			o.packInt(proto1.size());
			for(int i = 0; i < proto1.size(); ++i)
			{
				proto1.get(i).packData(o);
			}
		}
		
		// Tested on the same count as the size pass, so the extra bytes counted for kind are the
		// ones written here.
		if(proto3 != 2)
		{
			flag = 2;
			o.packByte((byte)flag);
			o.packInt(proto2);
		}
		
		return data;
	}
	
	/**
	 * Reads one tag-2 int into taskId; the field is read with unpackInt even though the request's
	 * id is a long.
	 */
	public static int decodeRetransmission(CallResult result, IntHolder taskId)
	{
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}

		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		retCode = -90006;
		try
		{
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			return retCode;
		}
		
		try
		{
			if(o.unpackByte() < 1)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(o.unpackFieldType().baseType, (byte)2))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			taskId.setValue(o.unpackInt());
		}
		catch (PackException x)
		{
			if(retCode == 0)
			{
				retCode = -90006;
			}
		}

		return retCode;
	}
	
	public int retransmission(long taskID, ArrayList<MobileUserInfo> receivers, int kind, IntHolder taskId)
	{
		return retransmission(taskID, receivers, kind, taskId, 10000, true);
	}
	
	/**
	 * Blocking call; taskId is filled from the reply when it parses.
	 */
	public int retransmission(long taskID, ArrayList<MobileUserInfo> receivers, int kind, IntHolder taskId, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "retransmission", encodeRetransmission(taskID, receivers, kind), timeout, retry);
		return decodeRetransmission(callResult, taskId);
	}
	
	public boolean retransmission(long taskID, ArrayList<MobileUserInfo> receivers, int kind, RetransmissionCallback handler)
	{
		return retransmission(taskID, receivers, kind, handler, 10000, true);
	}
	
	/**
	 * Non-blocking form with a RetransmissionCallback.
	 */
	public boolean retransmission(long taskID, ArrayList<MobileUserInfo> receivers, int kind, RetransmissionCallback handler, int timeout, boolean retry)
	{
		return callAsync("Task", "retransmission", encodeRetransmission(taskID, receivers, kind), handler, timeout, retry);
	}
	
	/**
	 * taskID as a long and reply as a string, with the same base of 3 as the other
	 * long-plus-string requests.
	 */
	public static byte[] encodeReplyToHost(long taskID, String reply)
	{
		long proto0	= 0;
		String proto1	= "";
		int dataLen = 3;
		proto0	= taskID;
		dataLen += PackBuffer.getSize(proto0);
		proto1	= reply;
		dataLen += PackBuffer.getSize(proto1);
		
		byte[] data = new byte[dataLen];
		PackBuffer o = new PackBuffer();
		o.setOutputBuffer(data);
		byte flag = 2;
		o.packByte((byte)flag);
		flag = 2;
		o.packByte((byte)flag);
		o.packLong(proto0);
		flag = 3;
		o.packByte((byte)flag);
		o.packString(proto1);
		
		return data;
	}
	
	/**
	 * Reads just the leading return code.
	 */
	public static int decodeReplyToHost(CallResult result)
	{
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}

		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		retCode = -90006;
		try
		{
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			return retCode;
		}

		return retCode;
	}
	
	public int replyToHost(long taskID, String reply)
	{
		return replyToHost(taskID, reply, 10000, true);
	}
	
	/**
	 * Blocking call returning the service's code.
	 */
	public int replyToHost(long taskID, String reply, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "replyToHost", encodeReplyToHost(taskID, reply), timeout, retry);
		return decodeReplyToHost(callResult);
	}
	
	public boolean replyToHost(long taskID, String reply, ReplyToHostCallback handler)
	{
		return replyToHost(taskID, reply, handler, 10000, true);
	}
	
	/**
	 * Non-blocking form with a ReplyToHostCallback.
	 */
	public boolean replyToHost(long taskID, String reply, ReplyToHostCallback handler, int timeout, boolean retry)
	{
		return callAsync("Task", "replyToHost", encodeReplyToHost(taskID, reply), handler, timeout, retry);
	}
	
	/**
	 * Packs taskID and kind, and packs type as a third field only when it is non-zero. Example:
	 * type 0 gives a count of 2 and two values; type 1 gives a count of 3 with a tag-2 int after
	 * kind.
	 */
	public static byte[] encodeRemindUnreader(long taskID, int kind, int type)
	{
		long proto0	= 0;
		int proto1	= 0;
		int proto2	= 0;
		byte   proto3	= 0;
		byte   proto4	= 0;
		if(type == 0)
		{
			proto4	= 2;
		}
		else
		{
			proto4	= 3;
		}
		
		proto3	= proto4;
		// The base of 3 is the count byte and the tags for the two fixed fields; the optional tag
		// is added below.
		int dataLen = 3;
		proto0	= taskID;
		dataLen += PackBuffer.getSize(proto0);
		proto1	= kind;
		dataLen += PackBuffer.getSize(proto1);
		
		if(proto3 != 2)
		{
			++dataLen;
			proto2	= type;
			dataLen += PackBuffer.getSize(proto2);
		}
		
		byte[] data = new byte[dataLen];
		PackBuffer o = new PackBuffer();
		o.setOutputBuffer(data);
		o.packByte((byte)proto3);
		int flag = 2;
		o.packByte((byte)flag);
		o.packLong(proto0);
		flag = 2;
		o.packByte((byte)flag);
		o.packInt(proto1);
		// Uses the same test as the size pass so the third field is written only when it was
		// counted.
		if(proto3 != 2)
		{
			flag = 2;
			o.packByte((byte)flag);
			o.packInt(proto2);
		}
		
		return data;
	}
	
	/**
	 * Reads just the leading return code.
	 */
	public static int decodeRemindUnreader(CallResult result)
	{
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}

		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		retCode = -90006;
		try
		{
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			return retCode;
		}

		return retCode;
	}
	
	public int remindUnreader(long taskID, int kind, int type)
	{
		return remindUnreader(taskID, kind, type, 10000, true);
	}
	
	/**
	 * Blocking call returning the service's code.
	 */
	public int remindUnreader(long taskID, int kind, int type, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "remindUnreader", encodeRemindUnreader(taskID, kind, type), timeout, retry);
		return decodeRemindUnreader(callResult);
	}
	
	public boolean remindUnreader(long taskID, int kind, int type, RemindUnreaderCallback handler)
	{
		return remindUnreader(taskID, kind, type, handler, 10000, true);
	}
	
	/**
	 * Non-blocking form with a RemindUnreaderCallback.
	 */
	public boolean remindUnreader(long taskID, int kind, int type, RemindUnreaderCallback handler, int timeout, boolean retry)
	{
		return callAsync("Task", "remindUnreader", encodeRemindUnreader(taskID, kind, type), handler, timeout, retry);
	}
	
	/**
	 * One long field, taskID.
	 */
	public static byte[] encodeDelByHost(long taskID)
	{
		long proto0	= 0;
		int dataLen = 2;
		proto0	= taskID;
		dataLen += PackBuffer.getSize(proto0);
		
		byte[] data = new byte[dataLen];
		PackBuffer o = new PackBuffer();
		o.setOutputBuffer(data);
		byte flag = 1;
		o.packByte((byte)flag);
		flag = 2;
		o.packByte((byte)flag);
		o.packLong(proto0);
		
		return data;
	}
	
	/**
	 * Reads just the leading return code.
	 */
	public static int decodeDelByHost(CallResult result)
	{
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}

		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		retCode = -90006;
		try
		{
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			return retCode;
		}

		return retCode;
	}
	
	public int delByHost(long taskID)
	{
		return delByHost(taskID, 10000, true);
	}
	
	/**
	 * Blocking call returning the service's code.
	 */
	public int delByHost(long taskID, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "delByHost", encodeDelByHost(taskID), timeout, retry);
		return decodeDelByHost(callResult);
	}
	
	public boolean delByHost(long taskID, ReplyTypeHandler handler)
	{
		return delByHost(taskID, handler, 10000, true);
	}
	
	/**
	 * Non-blocking form with a ReplyTypeHandler.
	 */
	public boolean delByHost(long taskID, ReplyTypeHandler handler, int timeout, boolean retry)
	{
		return callAsync("Task", "delByHost", encodeDelByHost(taskID), handler, timeout, retry);
	}
	
	/**
	 * One long field, taskID.
	 */
	public static byte[] encodeDelByAttender(long taskID)
	{
		long proto0	= 0;
		int dataLen = 2;
		proto0	= taskID;
		dataLen += PackBuffer.getSize(proto0);
		
		byte[] data = new byte[dataLen];
		PackBuffer o = new PackBuffer();
		o.setOutputBuffer(data);
		byte flag = 1;
		o.packByte((byte)flag);
		flag = 2;
		o.packByte((byte)flag);
		o.packLong(proto0);
		
		return data;
	}
	
	/**
	 * Reads just the leading return code.
	 */
	public static int decodeDelByAttender(CallResult result)
	{
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}

		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		retCode = -90006;
		try
		{
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			return retCode;
		}

		return retCode;
	}
	
	public int delByAttender(long taskID)
	{
		return delByAttender(taskID, 10000, true);
	}
	
	/**
	 * Blocking call returning the service's code.
	 */
	public int delByAttender(long taskID, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "delByAttender", encodeDelByAttender(taskID), timeout, retry);
		return decodeDelByAttender(callResult);
	}
	
	public boolean delByAttender(long taskID, ReplyStringHandler handler)
	{
		return delByAttender(taskID, handler, 10000, true);
	}
	
	/**
	 * Non-blocking form with a ReplyStringHandler.
	 */
	public boolean delByAttender(long taskID, ReplyStringHandler handler, int timeout, boolean retry)
	{
		return callAsync("Task", "delByAttender", encodeDelByAttender(taskID), handler, timeout, retry);
	}
	
	/**
	 * taskID as a long and content as a string, base 3.
	 */
	public static byte[] encodeUpdateScheduleTimeByAtt(long taskID, String content)
	{
		long proto0	= 0;
		String proto1	= "";
		int dataLen = 3;
		proto0	= taskID;
		dataLen += PackBuffer.getSize(proto0);
		proto1	= content;
		dataLen += PackBuffer.getSize(proto1);
		
		byte[] data = new byte[dataLen];
		PackBuffer o = new PackBuffer();
		o.setOutputBuffer(data);
		byte flag = 2;
		o.packByte((byte)flag);
		flag = 2;
		o.packByte((byte)flag);
		o.packLong(proto0);
		flag = 3;
		o.packByte((byte)flag);
		o.packString(proto1);
		
		return data;
	}
	
	/**
	 * Reads just the leading return code.
	 */
	public static int decodeUpdateScheduleTimeByAtt(CallResult result)
	{
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}

		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		retCode = -90006;
		try
		{
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			return retCode;
		}

		return retCode;
	}
	
	public int updateScheduleTimeByAtt(long taskID, String content)
	{
		return updateScheduleTimeByAtt(taskID, content, 10000, true);
	}
	
	/**
	 * Blocking call returning the service's code.
	 */
	public int updateScheduleTimeByAtt(long taskID, String content, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "updateScheduleTimeByAtt", encodeUpdateScheduleTimeByAtt(taskID, content), timeout, retry);
		return decodeUpdateScheduleTimeByAtt(callResult);
	}
	
	public boolean updateScheduleTimeByAtt(long taskID, String content, ValueCallback handler)
	{
		return updateScheduleTimeByAtt(taskID, content, handler, 10000, true);
	}
	
	/**
	 * Non-blocking form with a ValueCallback.
	 */
	public boolean updateScheduleTimeByAtt(long taskID, String content, ValueCallback handler, int timeout, boolean retry)
	{
		return callAsync("Task", "updateScheduleTimeByAtt", encodeUpdateScheduleTimeByAtt(taskID, content), handler, timeout, retry);
	}
	
	/**
	 * Same long-plus-string layout, carrying content for this operation.
	 */
	public static byte[] encodeUpdateGmtReadReply(long taskID, String content)
	{
		long proto0	= 0;
		String proto1	= "";
		int dataLen = 3;
		proto0	= taskID;
		dataLen += PackBuffer.getSize(proto0);
		proto1	= content;
		dataLen += PackBuffer.getSize(proto1);
		
		byte[] data = new byte[dataLen];
		PackBuffer o = new PackBuffer();
		o.setOutputBuffer(data);
		byte flag = 2;
		o.packByte((byte)flag);
		flag = 2;
		o.packByte((byte)flag);
		o.packLong(proto0);
		flag = 3;
		o.packByte((byte)flag);
		o.packString(proto1);
		
		return data;
	}
	
	/**
	 * Reads just the leading return code.
	 */
	public static int decodeUpdateGmtReadReply(CallResult result)
	{
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}

		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		retCode = -90006;
		try
		{
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			return retCode;
		}

		return retCode;
	}
	
	public int updateGmtReadReply(long taskID, String content)
	{
		return updateGmtReadReply(taskID, content, 10000, true);
	}
	
	/**
	 * Blocking call returning the service's code.
	 */
	public int updateGmtReadReply(long taskID, String content, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "updateGmtReadReply", encodeUpdateGmtReadReply(taskID, content), timeout, retry);
		return decodeUpdateGmtReadReply(callResult);
	}
	
	public boolean updateGmtReadReply(long taskID, String content, CodeCallback handler)
	{
		return updateGmtReadReply(taskID, content, handler, 10000, true);
	}
	
	/**
	 * Non-blocking form with a CodeCallback.
	 */
	public boolean updateGmtReadReply(long taskID, String content, CodeCallback handler, int timeout, boolean retry)
	{
		return callAsync("Task", "updateGmtReadReply", encodeUpdateGmtReadReply(taskID, content), handler, timeout, retry);
	}
	
	/**
	 * Two long fields, orgId and version, sharing the value 2 for the count and both tags as in
	 * encodeGetAnnouContent.
	 */
	public static byte[] encodeGetNewUbanCounts(long orgId, long version)
	{
		long proto0	= 0;
		long proto1	= 0;
		int dataLen = 3;
		proto0	= orgId;
		dataLen += PackBuffer.getSize(proto0);
		proto1	= version;
		dataLen += PackBuffer.getSize(proto1);
		
		byte[] data = new byte[dataLen];
		PackBuffer o = new PackBuffer();
		o.setOutputBuffer(data);
		byte flag = 2;
		o.packByte((byte)flag);
		o.packByte((byte)flag);
		o.packLong(proto0);
		o.packByte((byte)flag);
		o.packLong(proto1);
		
		return data;
	}
	
	/**
	 * Reads one tag-2 int into counts.
	 */
	public static int decodeGetNewUbanCounts(CallResult result, IntHolder counts)
	{
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}

		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		retCode = -90006;
		try
		{
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			return retCode;
		}
		
		try
		{
			if(o.unpackByte() < 1)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(o.unpackFieldType().baseType, (byte)2))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			counts.setValue(o.unpackInt());
		}
		catch (PackException x)
		{
			if(retCode == 0)
			{
				retCode = -90006;
			}
		}

		return retCode;
	}
	
	public int getNewUbanCounts(long orgId, long version, IntHolder counts)
	{
		return getNewUbanCounts(orgId, version, counts, 10000, true);
	}
	
	/**
	 * Blocking call; counts is set only when the reply parses.
	 */
	public int getNewUbanCounts(long orgId, long version, IntHolder counts, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "getNewUbanCounts", encodeGetNewUbanCounts(orgId, version), timeout, retry);
		return decodeGetNewUbanCounts(callResult, counts);
	}
	
	public boolean getNewUbanCounts(long orgId, long version, IntPairHandler handler)
	{
		return getNewUbanCounts(orgId, version, handler, 10000, true);
	}
	
	/**
	 * Non-blocking form with an IntPairHandler.
	 */
	public boolean getNewUbanCounts(long orgId, long version, IntPairHandler handler, int timeout, boolean retry)
	{
		return callAsync("Task", "getNewUbanCounts", encodeGetNewUbanCounts(orgId, version), handler, timeout, retry);
	}
	
	/**
	 * Builds a new one-byte array on each call, so no caller can change the request another caller
	 * sends; used by both getUnreadEventAndReplyCounts call forms.
	 */
	public static byte[] encodeUnreadCountsRequest()
	{
		// Only the field count, which is zero
		return new byte[]{0};
	}
	
	/**
	 * Needs at least four fields: the int unreadCount, the int version, then two tag-4 lists of
	 * longs appended to eventIdList and replyIdList.
	 */
	public static int decodeGetUnreadEventAndReplyCounts(CallResult result, IntHolder unreadCount, IntHolder version, ArrayList<Long> eventIdList, ArrayList<Long> replyIdList)
	{
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}

		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		retCode = -90006;
		try
		{
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			return retCode;
		}
		
		try
		{
			if(o.unpackByte() < 4)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(o.unpackFieldType().baseType, (byte)2))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			// unreadCount is set before version is checked, so a failure at the second field
			// leaves unreadCount updated and version not.
			unreadCount.setValue(o.unpackInt());
			if(!PackBuffer.matchType(o.unpackFieldType().baseType, (byte)2))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			version.setValue(o.unpackInt());
			if(!PackBuffer.matchType(o.unpackFieldType().baseType, (byte)4))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			int eventIdListSize = o.unpackInt();
			if(eventIdListSize > 10485760 || eventIdListSize < 0)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			eventIdList.ensureCapacity(eventIdListSize);
			for(int i = 0; i < eventIdListSize; ++i)
			{
				// List elements are bare longs with no tag of their own; the single list tag
				// covers them all.
				eventIdList.add(new Long(o.unpackLong()));
			}
			
			if(!PackBuffer.matchType(o.unpackFieldType().baseType, (byte)4))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			int replyIdListSize = o.unpackInt();
			if(replyIdListSize > 10485760 || replyIdListSize < 0)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			replyIdList.ensureCapacity(replyIdListSize);
			// replyIdList is read only after eventIdList is complete, and both are appended to
			// rather than cleared.
			for(int i = 0; i < replyIdListSize; ++i)
			{
				replyIdList.add(new Long(o.unpackLong()));
			}
		}
		catch (PackException x)
		{
			if(retCode == 0)
			{
				retCode = -90006;
			}
		}

		return retCode;
	}
	
	public int getUnreadEventAndReplyCounts(IntHolder unreadCount, IntHolder version, ArrayList<Long> eventIdList, ArrayList<Long> replyIdList)
	{
		return getUnreadEventAndReplyCounts(unreadCount, version, eventIdList, replyIdList, 10000, true);
	}
	
	/**
	 * Blocking call with no request fields; all four outputs come from the reply.
	 */
	public int getUnreadEventAndReplyCounts(IntHolder unreadCount, IntHolder version, ArrayList<Long> eventIdList, ArrayList<Long> replyIdList, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "getUnreadEventAndReplyCounts", encodeUnreadCountsRequest(), timeout, retry);
		return decodeGetUnreadEventAndReplyCounts(callResult, unreadCount, version, eventIdList, replyIdList);
	}
	
	public boolean getUnreadEventAndReplyCounts(LongListsHandler handler)
	{
		return getUnreadEventAndReplyCounts(handler, 10000, true);
	}
	
	/**
	 * Non-blocking form with a LongListsHandler, sending the same one-byte request.
	 */
	public boolean getUnreadEventAndReplyCounts(LongListsHandler handler, int timeout, boolean retry)
	{
		return callAsync("Task", "getUnreadEventAndReplyCounts", encodeUnreadCountsRequest(), handler, timeout, retry);
	}
	
	/**
	 * Built fresh for each getUnreadAnnouCounts call, like encodeUnreadCountsRequest.
	 */
	public static byte[] encodeAnnouCountsRequest()
	{
		// Only the field count, which is zero
		return new byte[]{0};
	}
	
	/**
	 * Reads one tag-2 int into counts.
	 */
	public static int decodeGetUnreadAnnouCounts(CallResult result, IntHolder counts)
	{
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}

		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		retCode = -90006;
		try
		{
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			return retCode;
		}
		
		try
		{
			if(o.unpackByte() < 1)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(o.unpackFieldType().baseType, (byte)2))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			counts.setValue(o.unpackInt());
		}
		catch (PackException x)
		{
			if(retCode == 0)
			{
				retCode = -90006;
			}
		}

		return retCode;
	}
	
	public int getUnreadAnnouCounts(IntHolder counts)
	{
		return getUnreadAnnouCounts(counts, 10000, true);
	}
	
	/**
	 * Blocking call with an empty request.
	 */
	public int getUnreadAnnouCounts(IntHolder counts, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "getUnreadAnnouCounts", encodeAnnouCountsRequest(), timeout, retry);
		return decodeGetUnreadAnnouCounts(callResult, counts);
	}
	
	public boolean getUnreadAnnouCounts(IntPairProcessor handler)
	{
		return getUnreadAnnouCounts(handler, 10000, true);
	}
	
	/**
	 * Non-blocking form with an IntPairProcessor.
	 */
	public boolean getUnreadAnnouCounts(IntPairProcessor handler, int timeout, boolean retry)
	{
		return callAsync("Task", "getUnreadAnnouCounts", encodeAnnouCountsRequest(), handler, timeout, retry);
	}
	
	/**
	 * Seven fixed fields (loginInfo, subject, detail, time, type, isHost, isAllUnread), then
	 * taskType and linkPersons as an optional tail, with the field count written first. loginInfo
	 * must be non-null because its size and packData are called.
	 */
	public static byte[] encodeCreateSchedule(LoginInfo loginInfo, String subject, String detail, String time, int type, int isHost, int isAllUnread, int taskType, ArrayList<AnnouncementLinkInfo> linkPersons)
	{
		String proto0	= "";
		String proto1	= "";
		String proto2	= "";
		int proto3	= 0;
		int proto4	= 0;
		int proto5	= 0;
		int proto6	= 0;
		byte   proto7	= 0;
		byte   proto9	= 0;
		if(linkPersons == null)
		{
			// Without a link list the count starts at 8 and keeps taskType; a zero taskType is
			// dropped as well, leaving 7.
			proto9	= 8;
			if(taskType == 0)
			{
				--proto9;
			}
			proto7	= proto9;
		}
		else
		{
			// With a link list, taskType must be packed in eighth position even when zero so that
			// the list lands ninth. Example: taskType 0 and a non-null list give a count of 9 with
			// both fields written.
			proto7	= 9;
		}
		
		// proto9 is reused as the final count that both passes test and that is written first.
		proto9	= proto7;
		// The base of 8 is the count byte and one tag for each of the seven fixed fields.
		int dataLen = 8;
		dataLen += loginInfo.size();
		proto0	= subject;
		dataLen += PackBuffer.getSize(proto0);
		proto1	= detail;
		dataLen += PackBuffer.getSize(proto1);
		proto2	= time;
		dataLen += PackBuffer.getSize(proto2);
		proto3	= type;
		dataLen += PackBuffer.getSize(proto3);
		proto4	= isHost;
		dataLen += PackBuffer.getSize(proto4);
		proto5	= isAllUnread;
		dataLen += PackBuffer.getSize(proto5);
		// Count 7 stops after isAllUnread, 8 adds taskType, and only 9 goes on to the list.
		if(proto9 != 7)
		{
			proto6	= taskType;
			++dataLen;
			dataLen += PackBuffer.getSize(proto6);
			if(proto9 != 8)
			{
				// Two bytes for the list tag and its element-type byte.
				dataLen += 2;
				if(linkPersons == null)
				{
					++dataLen;
				}
				else
				{
					dataLen += PackBuffer.getSize(linkPersons.size());
					for(int i = 0; i < linkPersons.size(); ++i)
					{
						dataLen += linkPersons.get(i).size();
					}
				}
			}
		}
		
		// As in the other encoders, the array length comes from the first pass, so the branches
		// below must test the same conditions.
		byte[] data = new byte[dataLen];
		PackBuffer o = new PackBuffer();
		o.setOutputBuffer(data);
		// The field count chosen above, 7, 8 or 9.
		o.packByte((byte)proto9);
		int flag = 6;
		o.packByte((byte)flag);
		loginInfo.packData(o);
		flag = 3;
		o.packByte((byte)flag);
		o.packString(proto0);
		o.packByte((byte)flag);
		o.packString(proto1);
		o.packByte((byte)flag);
		o.packString(proto2);
		flag = 2;
		o.packByte((byte)flag);
		o.packInt(proto3);
		flag = 2;
		o.packByte((byte)flag);
		o.packInt(proto4);
		flag = 2;
		o.packByte((byte)flag);
		o.packInt(proto5);
		if(proto9 != 7)
		{
			flag = 2;
			o.packByte((byte)flag);
			o.packInt(proto6);
			if(proto9 != 8)
			{
				// Tag 4 then 6 introduces the link list, followed by its count and elements.
				flag = 4;
				o.packByte((byte)flag);
				flag = 6;
				o.packByte((byte)flag);
				if(linkPersons == null)
				{
					o.packByte((byte)(0));
				}
				else
				{
					o.packInt(linkPersons.size());
					for(int i = 0; i < linkPersons.size(); ++i)
					{
						linkPersons.get(i).packData(o);
					}
				}
			}
		}
		
		return data;
	}
	
	/**
	 * Reads one tag-2 long into shcedule.
	 */
	public static int decodeCreateSchedule(CallResult result, LongHolder shcedule)
	{
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}

		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		retCode = -90006;
		try
		{
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			return retCode;
		}
		
		try
		{
			if(o.unpackByte() < 1)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(o.unpackFieldType().baseType, (byte)2))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			shcedule.setValue(o.unpackLong());
		}
		catch (PackException x)
		{
			if(retCode == 0)
			{
				retCode = -90006;
			}
		}

		return retCode;
	}
	
	public int createSchedule(LoginInfo loginInfo, String subject, String detail, String time, int type, int isHost, int isAllUnread, int taskType, ArrayList<AnnouncementLinkInfo> linkPersons, LongHolder shcedule)
	{
		return createSchedule(loginInfo, subject, detail, time, type, isHost, isAllUnread, taskType, linkPersons, shcedule, 10000, true);
	}
	
	/**
	 * Blocking call; shcedule receives the long from the reply when it parses.
	 */
	public int createSchedule(LoginInfo loginInfo, String subject, String detail, String time, int type, int isHost, int isAllUnread, int taskType, ArrayList<AnnouncementLinkInfo> linkPersons, LongHolder shcedule, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "createSchedule", encodeCreateSchedule(loginInfo, subject, detail, time, type, isHost, isAllUnread, taskType, linkPersons), timeout, retry);
		return decodeCreateSchedule(callResult, shcedule);
	}
	
	public boolean createSchedule(LoginInfo loginInfo, String subject, String detail, String time, int type, int isHost, int isAllUnread, int taskType, ArrayList<AnnouncementLinkInfo> linkPersons, ReplyLongResultHandler handler)
	{
		return createSchedule(loginInfo, subject, detail, time, type, isHost, isAllUnread, taskType, linkPersons, handler, 10000, true);
	}
	
	/**
	 * Non-blocking form with a ReplyLongResultHandler.
	 */
	public boolean createSchedule(LoginInfo loginInfo, String subject, String detail, String time, int type, int isHost, int isAllUnread, int taskType, ArrayList<AnnouncementLinkInfo> linkPersons, ReplyLongResultHandler handler, int timeout, boolean retry)
	{
		return callAsync("Task", "createSchedule", encodeCreateSchedule(loginInfo, subject, detail, time, type, isHost, isAllUnread, taskType, linkPersons), handler, timeout, retry);
	}
	
	/**
	 * Two string fields, begin then end; base 3.
	 */
	public static byte[] encodeGetScheduleByRange(String begin, String end)
	{
		String proto0	= "";
		String proto1	= "";
		int dataLen = 3;
		proto0	= begin;
		dataLen += PackBuffer.getSize(proto0);
		proto1	= end;
		dataLen += PackBuffer.getSize(proto1);
		
		byte[] data = new byte[dataLen];
		PackBuffer o = new PackBuffer();
		o.setOutputBuffer(data);
		byte flag = 2;
		o.packByte((byte)flag);
		flag = 3;
		o.packByte((byte)flag);
		o.packString(proto0);
		o.packByte((byte)flag);
		o.packString(proto1);
		
		return data;
	}
	
	/**
	 * Reads a tag-4 list of ScheduleItem structures into scheduleList, appending after any
	 * existing items.
	 */
	public static int decodeGetScheduleByRange(CallResult result, ArrayList<ScheduleItem> scheduleList)
	{
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}

		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		retCode = -90006;
		try
		{
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			return retCode;
		}
		
		try
		{
			if(o.unpackByte() < 1)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(o.unpackFieldType().baseType, (byte)4))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			int scheduleListSize = o.unpackInt();
			if(scheduleListSize > 10485760 || scheduleListSize < 0)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			scheduleList.ensureCapacity(scheduleListSize);
			for(int i = 0; i < scheduleListSize; ++i)
			{
				ScheduleItem temp = null;
				if(temp == null)
				{
					temp = new ScheduleItem();
				}
				
				temp.unpackData(o);
				scheduleList.add(temp);
			}
		}
		catch (PackException x)
		{
			if(retCode == 0)
			{
				retCode = -90006;
			}
		}

		return retCode;
	}
	
	public int getScheduleByRange(String begin, String end, ArrayList<ScheduleItem> scheduleList)
	{
		return getScheduleByRange(begin, end, scheduleList, 10000, true);
	}
	
	/**
	 * Blocking call; scheduleList grows by the items in the reply.
	 */
	public int getScheduleByRange(String begin, String end, ArrayList<ScheduleItem> scheduleList, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "getScheduleByRange", encodeGetScheduleByRange(begin, end), timeout, retry);
		return decodeGetScheduleByRange(callResult, scheduleList);
	}
	
	public boolean getScheduleByRange(String begin, String end, ExtraListProcessor handler)
	{
		return getScheduleByRange(begin, end, handler, 10000, true);
	}
	
	/**
	 * Non-blocking form with an ExtraListProcessor.
	 */
	public boolean getScheduleByRange(String begin, String end, ExtraListProcessor handler, int timeout, boolean retry)
	{
		return callAsync("Task", "getScheduleByRange", encodeGetScheduleByRange(begin, end), handler, timeout, retry);
	}
	
	/**
	 * Seven fixed fields starting with scheduleId as a long, then linkPersons as an eighth field
	 * only when it is non-null; unlike encodeCreateSchedule there is no loginInfo and no taskType.
	 */
	public static byte[] encodeEditSchedule(long scheduleId, String subject, String detail, String time, int type, int isHost, int isAllUnread, ArrayList<AnnouncementLinkInfo> linkPersons)
	{
		long proto0	= 0;
		String proto1	= "";
		String proto2	= "";
		String proto3	= "";
		int proto4	= 0;
		int proto5	= 0;
		int proto6	= 0;
		ArrayList<AnnouncementLinkInfo> proto7	= null;
		byte   proto8	= 0;
		byte   proto9	= 0;
		// The count is 7 without a list and 8 with one.
		if(linkPersons == null)
		{
			proto9	= 7;
			proto8	= proto9;
		}
		else
		{
			proto9	= 8;
			proto8	= proto9;
		}
		
		// The base of 8 is the count byte and the tags for the seven fixed fields.
		int dataLen = 8;
		proto0	= scheduleId;
		dataLen += PackBuffer.getSize(proto0);
		proto1	= subject;
		dataLen += PackBuffer.getSize(proto1);
		proto2	= detail;
		dataLen += PackBuffer.getSize(proto2);
		proto3	= time;
		dataLen += PackBuffer.getSize(proto3);
		proto4	= type;
		dataLen += PackBuffer.getSize(proto4);
		proto5	= isHost;
		dataLen += PackBuffer.getSize(proto5);
		proto6	= isAllUnread;
		dataLen += PackBuffer.getSize(proto6);
		if(proto8 != 7)
		{
			// The list tag and element-type byte, followed by the elements sized below.
			dataLen += 2;
			proto7	= linkPersons;
			if(proto7 == null)
			{
				++dataLen;
			}
			else
			{
				dataLen += PackBuffer.getSize(proto7.size());
				for(int i = 0; i < proto7.size(); ++i)
				{
					dataLen += proto7.get(i).size();
				}
			}
		}
		
		byte[] data = new byte[dataLen];
		PackBuffer o = new PackBuffer();
		o.setOutputBuffer(data);
		// The field count, 7 or 8, goes first.
		o.packByte((byte)proto8);
		int flag = 2;
		o.packByte((byte)flag);
		o.packLong(proto0);
		flag = 3;
		o.packByte((byte)flag);
		o.packString(proto1);
		o.packByte((byte)flag);
		o.packString(proto2);
		o.packByte((byte)flag);
		o.packString(proto3);
		flag = 2;
		o.packByte((byte)flag);
		o.packInt(proto4);
		flag = 2;
		o.packByte((byte)flag);
		o.packInt(proto5);
		flag = 2;
		o.packByte((byte)flag);
		o.packInt(proto6);
		// Tested on the same count as the size pass, so the list bytes are written only when they
		// were counted.
		if(proto8 != 7)
		{
			flag = 4;
			o.packByte((byte)flag);
			flag = 6;
			o.packByte((byte)flag);
			if(proto7 == null)
			{
				o.packByte((byte)(0));
			}
			else
			{
				o.packInt(proto7.size());
				for(int i = 0; i < proto7.size(); ++i)
				{
					proto7.get(i).packData(o);
				}
			}
		}
		
		return data;
	}
	
	/**
	 * Reads just the leading return code.
	 */
	public static int decodeEditSchedule(CallResult result)
	{
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}

		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		retCode = -90006;
		try
		{
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			return retCode;
		}

		return retCode;
	}
	
	/**
	 * Blocking edit; the returned code is the only outcome.
	 */
	public int editSchedule(long scheduleId, String subject, String detail, String time, int type, int isHost, int isAllUnread, ArrayList<AnnouncementLinkInfo> linkPersons, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "editSchedule", encodeEditSchedule(scheduleId, subject, detail, time, type, isHost, isAllUnread, linkPersons), timeout, retry);
		return decodeEditSchedule(callResult);
	}

	public int editSchedule(long scheduleId, String subject, String detail, String time, int type, int isHost, int isAllUnread, ArrayList<AnnouncementLinkInfo> linkPersons)
	{
		return editSchedule(scheduleId, subject, detail, time, type, isHost, isAllUnread, linkPersons, 10000, true);
	}
	
	/**
	 * Non-blocking form with the defaults and a ReplyStatusHandler.
	 */
	public boolean editSchedule(long scheduleId, String subject, String detail, String time, int type, int isHost, int isAllUnread, ArrayList<AnnouncementLinkInfo> linkPersons, ReplyStatusHandler handler)
	{
		return editSchedule(scheduleId, subject, detail, time, type, isHost, isAllUnread, linkPersons, handler, 10000, true);
	}

    /**
     * Hands the encoded edit to callAsync and returns its boolean.
     */
    public boolean editSchedule(long scheduleId, String subject, String detail, String time, int type, int isHost, int isAllUnread, ArrayList<AnnouncementLinkInfo> linkPersons, ReplyStatusHandler handler, int timeout, boolean retry)
    {
        return callAsync("Task", "editSchedule", encodeEditSchedule(scheduleId, subject, detail, time, type, isHost, isAllUnread, linkPersons), handler, timeout, retry);
    }

	/**
	 * One long field, id.
	 */
	public static byte[] encodeDelSchedule(long id)
	{
		long proto0	= 0;
		int dataLen = 2;
		proto0	= id;
		dataLen += PackBuffer.getSize(proto0);
		
		byte[] data = new byte[dataLen];
		PackBuffer o = new PackBuffer();
		o.setOutputBuffer(data);
		byte flag = 1;
		o.packByte((byte)flag);
		flag = 2;
		o.packByte((byte)flag);
		o.packLong(proto0);
		
		return data;
	}
	
	/**
	 * Reads just the leading return code.
	 */
	public static int decodeDelSchedule(CallResult result)
	{
		int retCode = result.getCode();
		if (retCode != 0)
		{
			return retCode;
		}
	
		PackBuffer o = new PackBuffer();
		o.setInputBuffer(result.getData());
		retCode = -90006;
		try
		{
			retCode = o.unpackInt();
		}
		catch (PackException x)
		{
			return retCode;
		}
		
		return retCode;
	}
	
	public int delSchedule(long id)
	{
		return delSchedule(id, 10000, true);
	}
	
	/**
	 * Blocking delete returning the service's code.
	 */
	public int delSchedule(long id, int timeout, boolean retry)
	{
        CallResult callResult = callSync("Task", "delSchedule", encodeDelSchedule(id), timeout, retry);
		return decodeDelSchedule(callResult);
	}
	
	public boolean delSchedule(long id, ReplyPortHandler handler)
	{
		return delSchedule(id, handler, 10000, true);
	}
	
	/**
	 * Non-blocking form with a ReplyPortHandler.
	 */
	public boolean delSchedule(long id, ReplyPortHandler handler, int timeout, boolean retry)
	{
		return callAsync("Task", "delSchedule", encodeDelSchedule(id), handler, timeout, retry);
	}
}

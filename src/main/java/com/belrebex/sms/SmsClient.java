/*
 * Client for the remote object ClientSms, built on CallInvoker's callSync and callAsync. Each of
 * its six operations has four entry points: sync and async forms, each with a default wrapper
 * using timeout 10000 and tokenAuth true plus a WithTimeout form. Arguments are first encoded by a
 * static build method into a byte array sized exactly in advance; the sync form then decodes the
 * CallResult with a matching parse method, while the async form hands the bytes and a handler to
 * callAsync and returns its boolean. One shared instance is created lazily by getInstance.
 */
package com.belrebex.sms;

import com.belrebex.aace.StringHolder;
import com.belrebex.aace.dispatch.CallInvoker;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.protocol.sms.InstallSmsContentCallback;
import com.belrebex.protocol.sms.SendInstallSmsCallback;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class SmsClient extends CallInvoker
{
  /**
   * Used only by getInstance, to serialize creation of the shared instance.
   */
  private static ReentrantLock lock = new ReentrantLock();
  private static SmsClient instance = null;

  /**
   * Returns the shared client, creating it on first use: the unlocked check skips the lock once
   * instance is set, and the second check under the lock stops two threads that both saw null from
   * each creating one. Each path that takes the lock releases it before returning.
   */
  public static SmsClient getInstance()
  {
    if (instance != null)
    {
      return instance;
    }
    lock.lock();
    if (instance != null)
    {
      lock.unlock();
      return instance;
    }
    instance = new SmsClient();
    lock.unlock();
    return instance;
  }

  /**
   * Convenience form with timeout 10000 and tokenAuth true; the meaning of the returned int is set
   * by parseResultCode.
   */
  public int sendSms(long msgid, String aceid, ArrayList<String> phone,
      String content, String ip) {
		return sendSmsWithTimeout(msgid, aceid, phone, content, ip, 10000, true);
	}

	/**
	 * Builds the five-field packet, blocks in callSync on ClientSms.sendSms with the given timeout
	 * and token flag, then decodes the reply: a nonzero call code comes back unchanged, otherwise
	 * the reply's first int, or -90006 when it cannot be read.
	 */
	public int sendSmsWithTimeout(long msgid, String aceid,
			ArrayList<String> phone, String content, String ip, int timeout,
			boolean tokenAuth) {
		byte[] parameters = null;
		CallResult result = null;
		int ret = 0;
		parameters = buildSendSmsPacket(msgid, aceid, phone, content, ip);
		result = callSync("ClientSms", "sendSms", parameters, timeout, tokenAuth);
		ret = parseResultCode(result);
		return ret;
	}

	/**
	 * Defaults as in sendSms; no reply is parsed here, since the result reaches handler through
	 * callAsync.
	 */
	public boolean sendSmsAsync(long msgid, String aceid,
			ArrayList<String> phone, String content, String ip,
			SendSmsHandler handler) {
		return sendSmsAsyncWithTimeout(msgid, aceid, phone, content, ip,
				handler, 10000, true);
	}

	/**
	 * Encodes exactly as the sync form, so both paths send identical bytes; the boolean returned
	 * is whatever callAsync reports.
	 */
	public boolean sendSmsAsyncWithTimeout(long msgid, String aceid,
			ArrayList<String> phone, String content, String ip,
			SendSmsHandler handler, int timeout,
			boolean tokenAuth) {
		byte[] parameters = null;
		boolean ret = false;
		parameters = buildSendSmsPacket(msgid, aceid, phone, content, ip);
		ret = callAsync("ClientSms", "sendSms", parameters, handler,
				timeout, tokenAuth);
		return ret;
	}

  /**
   * Defaults of 10000 and tokenAuth true, over remote method sendInstallSms.
   */
  public int sendInstallSms(long id, String aceid, ArrayList<String> phone, String content)
  {
    return sendInstallSmsWithTimeout(id, aceid, phone, content, 10000, true);
  }

  /**
   * Like sendSmsWithTimeout, but the packet has four fields with no ip, and parseInstallResultCode
   * decodes the reply the same way parseResultCode does.
   */
  public int sendInstallSmsWithTimeout(long id, String aceid, ArrayList<String> phone, String content, int timeout, boolean tokenAuth)
  {
    String objectName = "ClientSms";
    String methodName = "sendInstallSms";
    byte[] parameters = null;
    CallResult result = null;
    int ret = 0;
    parameters = buildSendInstallSmsPacket(id, aceid, phone, content);
    result = callSync(objectName, methodName, parameters, timeout, tokenAuth);
    ret = parseInstallResultCode(result);
    return ret;
  }

  /**
   * Async default wrapper; the reply goes to a SendInstallSmsCallback from the protocol package.
   */
  public boolean sendInstallSmsAsync(long id, String aceid, ArrayList<String> phone, String content, SendInstallSmsCallback handler)
  {
    return sendInstallSmsAsyncWithTimeout(id, aceid, phone, content, handler, 10000, true);
  }

  public boolean sendInstallSmsAsyncWithTimeout(long id, String aceid, ArrayList<String> phone, String content, SendInstallSmsCallback handler, int timeout, boolean tokenAuth)
  {
    String objectName = "ClientSms";
    String methodName = "sendInstallSms";
    byte[] parameters = null;
    boolean ret = false;
    parameters = buildSendInstallSmsPacket(id, aceid, phone, content);
    ret = callAsync(objectName, methodName, parameters, handler, timeout, tokenAuth);
    return ret;
  }

  /**
   * The public name is wjSendSms but it delegates to sendWjSmsWithTimeout; both reach remote
   * method wjSendSms.
   */
  public int wjSendSms(long id, String aceid, ArrayList<String> phone, String content)
  {
    return sendWjSmsWithTimeout(id, aceid, phone, content, 10000, true);
  }

  /**
   * Sends bytes identical to the sendInstallSms packet for the same arguments; only the remote
   * method name differs, and parseWjResultCode decodes like parseResultCode.
   */
  public int sendWjSmsWithTimeout(long id, String aceid, ArrayList<String> phone, String content, int timeout, boolean tokenAuth)
  {
    String objectName = "ClientSms";
    String methodName = "wjSendSms";
    byte[] parameters = null;
    CallResult result = null;
    int ret = 0;
    parameters = buildWjSendSmsPacket(id, aceid, phone, content);
    result = callSync(objectName, methodName, parameters, timeout, tokenAuth);
    ret = parseWjResultCode(result);
    return ret;
  }

  /**
   * Async default wrapper over sendWjSmsAsyncWithTimeout.
   */
  public boolean sendWjSmsAsync(long id, String aceid, ArrayList<String> phone, String content, WjSendSmsHandler handler)
  {
    return sendWjSmsAsyncWithTimeout(id, aceid, phone, content, handler, 10000, true);
  }

  public boolean sendWjSmsAsyncWithTimeout(long id, String aceid, ArrayList<String> phone, String content, WjSendSmsHandler handler, int timeout, boolean tokenAuth)
  {
    String objectName = "ClientSms";
    String methodName = "wjSendSms";
    byte[] parameters = null;
    boolean ret = false;
    parameters = buildWjSendSmsPacket(id, aceid, phone, content);
    ret = callAsync(objectName, methodName, parameters, handler, timeout, tokenAuth);
    return ret;
  }

  /**
   * Takes content before the phone list, unlike the other senders, and sends phone and names as
   * two separate lists to remote method sendSmsManyPeople.
   */
  public int send(long id, String aceid, String content, ArrayList<String> phone, ArrayList<String> names)
  {
    return sendSmsManyPeopleWithTimeout(id, aceid, content, phone, names, 10000, true);
  }

  public int sendSmsManyPeopleWithTimeout(long id, String aceid, String content, ArrayList<String> phone, ArrayList<String> names, int timeout, boolean tokenAuth)
  {
    String objectName = "ClientSms";
    String methodName = "sendSmsManyPeople";
    byte[] parameters = null;
    CallResult result = null;
    int ret = 0;
    parameters = buildSendSmsManyPeoplePacket(id, aceid, content, phone, names);
    result = callSync(objectName, methodName, parameters, timeout, tokenAuth);
    ret = parseSendManyResultCode(result);
    return ret;
  }

  /**
   * Async counterpart of send, with the same argument order and defaults.
   */
  public boolean sendSmsManyPeopleAsync(long id, String aceid, String content, ArrayList<String> phone, ArrayList<String> names, SendSmsManyPeopleHandler handler)
  {
    return sendSmsManyPeopleAsyncWithTimeout(id, aceid, content, phone, names, handler, 10000, true);
  }

  public boolean sendSmsManyPeopleAsyncWithTimeout(long id, String aceid, String content, ArrayList<String> phone, ArrayList<String> names, SendSmsManyPeopleHandler handler, int timeout, boolean tokenAuth)
  {
    String objectName = "ClientSms";
    String methodName = "sendSmsManyPeople";
    byte[] parameters = null;
    boolean ret = false;
    parameters = buildSendSmsManyPeoplePacket(id, aceid, content, phone, names);
    ret = callAsync(objectName, methodName, parameters, handler, timeout, tokenAuth);
    return ret;
  }

  /**
   * sign travels as an int field between the phone list and the content list; content here is a
   * list of strings, not one string.
   */
  public int sendSmsWithHW(long msgid, String aceid, ArrayList<String> phone, int sign, ArrayList<String> content)
  {
    return sendSmsWithHWWithTimeout(msgid, aceid, phone, sign, content, 10000, true);
  }

  /**
   * The builder names these arguments uid, from, to, level and pending; fields go on the wire in
   * that parameter order.
   */
  public int sendSmsWithHWWithTimeout(long msgid, String aceid, ArrayList<String> phone, int sign, ArrayList<String> content, int timeout, boolean tokenAuth)
  {
    String objectName = "ClientSms";
    String methodName = "sendSmsWithHW";
    byte[] parameters = null;
    CallResult result = null;
    int ret = 0;
    parameters = buildSendSmsWithHWPacket(msgid, aceid, phone, sign, content);
    result = callSync(objectName, methodName, parameters, timeout, tokenAuth);
    ret = parseSendWithHWResultCode(result);
    return ret;
  }

  public boolean sendSmsWithHWAsync(long msgid, String aceid, ArrayList<String> phone, int sign, ArrayList<String> content, SendSmsWithHWHandler handler)
  {
    return sendSmsWithHWAsyncWithTimeout(msgid, aceid, phone, sign, content, handler, 10000, true);
  }

  public boolean sendSmsWithHWAsyncWithTimeout(long msgid, String aceid, ArrayList<String> phone, int sign, ArrayList<String> content, SendSmsWithHWHandler handler, int timeout, boolean tokenAuth)
  {
    String objectName = "ClientSms";
    String methodName = "sendSmsWithHW";
    byte[] parameters = null;
    boolean ret = false;
    parameters = buildSendSmsWithHWPacket(msgid, aceid, phone, sign, content);
    ret = callAsync(objectName, methodName, parameters, handler, timeout, tokenAuth);
    return ret;
  }

  /**
   * r_content is set only when the reply decodes fully into a string; otherwise it keeps its old
   * value. phone is sent as the second field.
   */
  public int getInstallSmsContent(int type, String phone, StringHolder r_content)
  {
    return getInstallSmsContentWithTimeout(type, phone, r_content, 10000, true);
  }

  public int getInstallSmsContentWithTimeout(int type, String phone, StringHolder r_content, int timeout, boolean tokenAuth)
  {
    String objectName = "ClientSms";
    String methodName = "getInstallSmsContent";
    byte[] parameters = null;
    CallResult result = null;
    int ret = 0;
    parameters = buildGetInstallSmsContentPacket(type, phone);
    result = callSync(objectName, methodName, parameters, timeout, tokenAuth);
    ret = parseInstallSmsContent(result, r_content);
    return ret;
  }

  /**
   * Async form; the reply goes to an InstallSmsContentCallback, so there is no holder to fill
   * here.
   */
  public boolean getInstallSmsContentAsync(int type, String phone, InstallSmsContentCallback handler)
  {
    return getInstallSmsContentAsyncWithTimeout(type, phone, handler, 10000, true);
  }

  public boolean getInstallSmsContentAsyncWithTimeout(int type, String phone, InstallSmsContentCallback handler, int timeout, boolean tokenAuth)
  {
    String objectName = "ClientSms";
    String methodName = "getInstallSmsContent";
    byte[] parameters = null;
    boolean ret = false;
    parameters = buildGetInstallSmsContentPacket(type, phone);
    ret = callAsync(objectName, methodName, parameters, handler, timeout, tokenAuth);
    return ret;
  }

  /**
   * Sizes the packet first and then writes into an array of exactly that size, so the size sum and
   * the writes below must list the same items. Example: two phone numbers add sizeOfInt(2) plus
   * their two string sizes, while a null list adds just 1.
   */
  public static byte[] buildSendSmsPacket(long msgid, String aceid, ArrayList<String> phone, String content, String ip)
  {
    int l_sendLength = 0;
    PackBuffer l_sendPacket = new PackBuffer();
    l_sendLength = PackBuffer.sizeOfLong(msgid);
    l_sendLength += PackBuffer.sizeOfString(aceid);
    // field count byte, one type tag per field and the list's element type
    l_sendLength += 7;
    if (phone != null)
    {
      l_sendLength += PackBuffer.sizeOfInt(phone.size());
      for (int i = 0; i < phone.size(); i++)
      {
        l_sendLength += PackBuffer.sizeOfString(phone.get(i));
      }
    }
    else
    {
      // A null list costs one byte because a single 0 byte replaces its count below; an empty list
      // instead writes putInt(0).
      l_sendLength++;
    }
    l_sendLength += PackBuffer.sizeOfString(content);
    l_sendLength += PackBuffer.sizeOfString(ip);
    byte[] c_buffer = new byte[l_sendLength];
    l_sendPacket.setOutBuffer(c_buffer);
    // Field count 5, then a tag byte and value per field in the order msgid, aceid, phone,
    // content, ip.
    l_sendPacket.putByte((byte)5);
    l_sendPacket.putByte((byte)2);
    l_sendPacket.putLong(msgid);
    l_sendPacket.putByte((byte)3);
    l_sendPacket.putString(aceid);
    // A list field has two leading bytes, the tag 4 and the element tag 3, before its count and
    // strings.
    l_sendPacket.putByte((byte)4);
    l_sendPacket.putByte((byte)3);
    if (phone != null) {
			l_sendPacket.putInt(phone.size());
			for (int i = 0; i < phone.size(); i++)
			{
				l_sendPacket.putString(phone.get(i));
			}
    }
    else {
    	l_sendPacket.putByte((byte)0);
	}
    l_sendPacket.putByte((byte)3);
    l_sendPacket.putString(content);
    l_sendPacket.putByte((byte)3);
    l_sendPacket.putString(ip);

    return c_buffer;
  }

  /**
   * Returns result.getCode() unchanged when it is nonzero; on 0 the reply is read as one bare int,
   * with no count byte or tag, and that int is the result. A reply that getInt cannot read gives
   * -90006.
   */
  public static int parseResultCode(CallResult result)
  {
    int ret = result.getCode();
    if (ret == 0)
    {
      PackBuffer packet = new PackBuffer();
      packet.setInBuffer(result.getData());
      try
      {
        ret = packet.getInt();
      }
      catch (PackException e)
      {
        ret = -90006;
      }
    }
    return ret;
  }

  /**
   * Same layout as buildSendSmsPacket without the ip, so the count is 4 and the fixed overhead 6:
   * one count byte, four tags and the list's element byte.
   */
  public static byte[] buildSendInstallSmsPacket(long msgid, String aceid, ArrayList<String> phone, String content)
  {
    int l_sendLength = 0;
    PackBuffer l_sendPacket = new PackBuffer();
    l_sendLength = PackBuffer.sizeOfLong(msgid);
    l_sendLength += PackBuffer.sizeOfString(aceid);
    l_sendLength += 6;
    if (phone != null)
    {
      l_sendLength += PackBuffer.sizeOfInt(phone.size());
      for (int i = 0; i < phone.size(); i++)
      {
        l_sendLength += PackBuffer.sizeOfString(phone.get(i));
      }
    }
    else
    {
      l_sendLength++;
    }
    l_sendLength += PackBuffer.sizeOfString(content);
    byte[] c_buffer = new byte[l_sendLength];
    l_sendPacket.setOutBuffer(c_buffer);
    l_sendPacket.putByte((byte)4);
    l_sendPacket.putByte((byte)2);
    l_sendPacket.putLong(msgid);
    l_sendPacket.putByte((byte)3);
    l_sendPacket.putString(aceid);
    l_sendPacket.putByte((byte)4);
    l_sendPacket.putByte((byte)3);
    if (phone != null)
    {
      l_sendPacket.putInt(phone.size());
      for (int i = 0; i < phone.size(); i++)
      {
        l_sendPacket.putString(phone.get(i));
      }
    }
    else
      l_sendPacket.putByte((byte)0);
    l_sendPacket.putByte((byte)3);
    l_sendPacket.putString(content);

    return c_buffer;
  }

  /**
   * Decodes exactly as parseResultCode does.
   */
  public static int parseInstallResultCode(CallResult result)
  {
    int ret = result.getCode();
    if (ret == 0)
    {
      PackBuffer packet = new PackBuffer();
      packet.setInBuffer(result.getData());
      try
      {
        ret = packet.getInt();
      }
      catch (PackException e)
      {
        ret = -90006;
      }
    }
    return ret;
  }

  /**
   * Produces the same bytes as buildSendInstallSmsPacket for the same arguments, overhead of 6
   * included.
   */
  public static byte[] buildWjSendSmsPacket(long msgid, String aceid, ArrayList<String> phone, String content)
  {
    int l_sendLength = 0;
    PackBuffer l_sendPacket = new PackBuffer();
    l_sendLength = PackBuffer.sizeOfLong(msgid);
    l_sendLength += PackBuffer.sizeOfString(aceid);
    l_sendLength += 6;
    if (phone != null)
    {
      l_sendLength += PackBuffer.sizeOfInt(phone.size());
      for (int i = 0; i < phone.size(); i++)
      {
        l_sendLength += PackBuffer.sizeOfString(phone.get(i));
      }
    }
    else
    {
      l_sendLength++;
    }
    l_sendLength += PackBuffer.sizeOfString(content);
    byte[] c_buffer = new byte[l_sendLength];
    l_sendPacket.setOutBuffer(c_buffer);
    l_sendPacket.putByte((byte)4);
    l_sendPacket.putByte((byte)2);
    l_sendPacket.putLong(msgid);
    l_sendPacket.putByte((byte)3);
    l_sendPacket.putString(aceid);
    l_sendPacket.putByte((byte)4);
    l_sendPacket.putByte((byte)3);
    if (phone != null)
    {
      l_sendPacket.putInt(phone.size());
      for (int i = 0; i < phone.size(); i++)
      {
        l_sendPacket.putString(phone.get(i));
      }
    }
    else
      l_sendPacket.putByte((byte)0);
    l_sendPacket.putByte((byte)3);
    l_sendPacket.putString(content);

    return c_buffer;
  }

  /**
   * Same decoding as parseResultCode.
   */
  public static int parseWjResultCode(CallResult result)
  {
    int ret = result.getCode();
    if (ret == 0)
    {
      PackBuffer packet = new PackBuffer();
      packet.setInBuffer(result.getData());
      try
      {
        ret = packet.getInt();
      }
      catch (PackException e)
      {
        ret = -90006;
      }
    }
    return ret;
  }

  /**
   * Writes five fields in the order msgid, aceid, content, user list, name list; the overhead 8 is
   * one count byte, five tags and one element byte for each of the two lists. Example: three users
   * and a null name list add sizeOfInt(3) and three string sizes, plus 1 for the name list, which
   * is written as a single 0 byte.
   */
  public static byte[] buildSendSmsManyPeoplePacket(long msgid, String aceid, String content, ArrayList<String> user, ArrayList<String> name)
  {
    int l_sendLength = 0;
    PackBuffer l_sendPacket = new PackBuffer();
    l_sendLength = PackBuffer.sizeOfLong(msgid);
    l_sendLength += PackBuffer.sizeOfString(aceid);
    l_sendLength += PackBuffer.sizeOfString(content);
    l_sendLength += 8;
    if (user != null)
    {
      l_sendLength += PackBuffer.sizeOfInt(user.size());
      for (int i = 0; i < user.size(); i++)
      {
        l_sendLength += PackBuffer.sizeOfString((String)user.get(i));
      }
    }
    else {
		l_sendLength++;
	}
    if (name != null)
    {
      l_sendLength += PackBuffer.sizeOfInt(name.size());
      for (int i = 0; i < name.size(); i++)
      {
        l_sendLength += PackBuffer.sizeOfString((String)name.get(i));
      }
    }
    else {
		l_sendLength++;
	}

    byte[] c_buffer = new byte[l_sendLength];
    l_sendPacket.setOutBuffer(c_buffer);
    l_sendPacket.putByte((byte)5);

    l_sendPacket.putByte((byte)2);
    l_sendPacket.putLong(msgid);

    l_sendPacket.putByte((byte)3);
    l_sendPacket.putString(aceid);

    l_sendPacket.putByte((byte)3);
    l_sendPacket.putString(content);

    l_sendPacket.putByte((byte)4);
    l_sendPacket.putByte((byte)3);
    if (user != null) {
		l_sendPacket.putInt(user.size());
		for (int i = 0; i < user.size(); i++) {
			l_sendPacket.putString((String) user.get(i));
		}
    }
    else {
		l_sendPacket.putByte((byte)0);
	}
    l_sendPacket.putByte((byte)4);
    l_sendPacket.putByte((byte)3);
    if (name != null) {
        l_sendPacket.putInt(name.size());
        for (int i = 0; i < name.size(); i++) {
			l_sendPacket.putString((String) name.get(i));
		}
    }
    else {
		l_sendPacket.putByte((byte)0);
	}
    return c_buffer;
  }

  /**
   * Same decoding as parseResultCode.
   */
  public static int parseSendManyResultCode(CallResult result)
  {
    int ret = result.getCode();
    if (ret == 0)
    {
      PackBuffer packet = new PackBuffer();
      packet.setInBuffer(result.getData());
      try
      {
        ret = packet.getInt();
      }
      catch (PackException e)
      {
        ret = -90006;
      }
    }
    return ret;
  }

  /**
   * Five fields in parameter order: uid, from, the to list, level as an int, and the pending list;
   * each null list is written as one 0 byte in place of its count.
   */
  public static byte[] buildSendSmsWithHWPacket(long uid, String from, ArrayList<String> to, int level, ArrayList<String> pending)
  {
    int l_sendLength = 0;
    PackBuffer l_sendPacket = new PackBuffer();
    l_sendLength = PackBuffer.sizeOfLong(uid);
    l_sendLength += PackBuffer.sizeOfString(from);
    l_sendLength += 7;
    if (to != null)
    {
      l_sendLength += PackBuffer.sizeOfInt(to.size());
      for (int i = 0; i < to.size(); i++)
      {
        l_sendLength += PackBuffer.sizeOfString((String)to.get(i));
      }
    }
    else
    {
      l_sendLength++;
    }
    l_sendLength += PackBuffer.sizeOfInt(level);
    // Element-type byte of the pending list; with the 7 above this makes 8, the same as the
    // two-list packet in buildSendSmsManyPeoplePacket.
    l_sendLength++;
    if (pending != null)
    {
      l_sendLength += PackBuffer.sizeOfInt(pending.size());
      for (int i = 0; i < pending.size(); i++)
      {
        l_sendLength += PackBuffer.sizeOfString((String)pending.get(i));
      }
    }
    else
    {
      l_sendLength++;
    }
    byte[] c_buffer = new byte[l_sendLength];
    l_sendPacket.setOutBuffer(c_buffer);
    l_sendPacket.putByte((byte)5);
    l_sendPacket.putByte((byte)2);
    l_sendPacket.putLong(uid);
    l_sendPacket.putByte((byte)3);
    l_sendPacket.putString(from);
    l_sendPacket.putByte((byte)4);
    l_sendPacket.putByte((byte)3);
    if (to != null) {
      l_sendPacket.putInt(to.size());
      for (int i = 0; i < to.size(); i++) {
        l_sendPacket.putString((String)to.get(i));
      }
    }
    else {
      l_sendPacket.putByte((byte)0);
    }
    // level gets tag 2, the same tag msgid gets, but is written with putInt.
    l_sendPacket.putByte((byte)2);
    l_sendPacket.putInt(level);
    l_sendPacket.putByte((byte)4);
    l_sendPacket.putByte((byte)3);
    if (pending != null) {
      l_sendPacket.putInt(pending.size());
      for (int i = 0; i < pending.size(); i++) {
        l_sendPacket.putString((String)pending.get(i));
      }
    }
    else {
      l_sendPacket.putByte((byte)0);
    }

    return c_buffer;
  }

  /**
   * Same decoding as parseResultCode.
   */
  public static int parseSendWithHWResultCode(CallResult result)
  {
    int ret = result.getCode();
    if (ret == 0)
    {
      PackBuffer packet = new PackBuffer();
      packet.setInBuffer(result.getData());
      try
      {
        ret = packet.getInt();
      }
      catch (PackException e)
      {
        ret = -90006;
      }
    }
    return ret;
  }

  /**
   * Two fields, so the fixed 3 is one count byte and two tags. The second parameter is named
   * aceid, but callers pass phone into it.
   */
  public static byte[] buildGetInstallSmsContentPacket(int type, String aceid)
  {
    int l_sendLength = 0;
    PackBuffer l_sendPacket = new PackBuffer();
    l_sendLength = PackBuffer.sizeOfInt(type);
    l_sendLength += 3;

    l_sendLength += PackBuffer.sizeOfString(aceid);
    byte[] c_buffer = new byte[l_sendLength];
    l_sendPacket.setOutBuffer(c_buffer);

    l_sendPacket.putByte((byte)2);//整个入参结构

    l_sendPacket.putByte((byte)2);//type
    l_sendPacket.putInt(type);

    l_sendPacket.putByte((byte)3);//aceid
    l_sendPacket.putString(aceid);
    return c_buffer;
  }

  /**
   * Reads the leading int like the other parsers and returns -90006 at once if that read fails.
   * Whatever that int is, it then expects a structure of at least one field whose first is a
   * string, and stores the string in content. Example: an int of 551 then a wrong tag keeps 551;
   * an int of 0 then a wrong tag gives -90006.
   */
  public static int parseInstallSmsContent(CallResult result, StringHolder content)
  {
    int ret = result.getCode();
    if (ret == 0)
    {
      PackBuffer packet = new PackBuffer();
      packet.setInBuffer(result.getData());
      try
      {
        ret = packet.getInt();
      }
      catch (PackException e)
      {
        ret = -90006;
        return ret;
      }
      try
      {
        // getByte's value is widened to int, so a byte above 127 arrives negative and fails this
        // check.
        int l_packLength = packet.getByte();
        if (l_packLength < 1)
        {
          throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.matchType(packet.getFieldType().baseType, (byte)3))
        {
          throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // Content is set only here, after both checks pass; a nonzero code from the leading int
        // does not prevent it.
        content.setValue(packet.getString());
      }
      catch (PackException e)
      {
        // Only a success code is replaced; a nonzero code already read from the reply is kept.
        if (ret == 0)
        {
          ret = -90006;
        }
      }
    }
    return ret;
  }
}

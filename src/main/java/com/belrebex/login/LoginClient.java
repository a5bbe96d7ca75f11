/*
 * Builds request bodies for the remote IMLogin service, sends them through calls inherited from
 * CallInvoker, and decodes replies into holders, lists and structs supplied by the caller. Each
 * remote method follows one path. A static pack method sizes a byte array and writes a leading
 * field count, then a type tag and a value for each field. The sync method passes those bytes to
 * callSync and the CallResult to a static parse method. Most async methods pass the bytes with a
 * handler to callAsync. Several pack methods drop trailing fields left at a default by lowering
 * the count.
 */
package com.belrebex.login;

import com.belrebex.aace.BooleanHolder;
import com.belrebex.aace.IntHolder;
import com.belrebex.aace.LongHolder;
import com.belrebex.aace.StringHolder;
import com.belrebex.aace.dispatch.CallInvoker;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Encoding and decoding live in static methods that need no instance; the instance methods only
 * add the transport step through this object's inherited callSync, callAsync and callOneWay.
 */
public class LoginClient extends CallInvoker {
	/**
	 * Shared client, null until the first getInstance call and never reset afterwards.
	 */
	private static LoginClient instance = null;
	/**
	 * Serializes first-time creation in getInstance; callers that find instance already set never
	 * take it.
	 */
	private static ReentrantLock lock = new ReentrantLock();

	/**
	 * Returns the shared client. The unlocked check lets every later caller skip the lock. The
	 * second check under the lock means two threads that both saw null at the first check create
	 * only one client, because the second thread to get the lock finds it already set.
	 */
	public static LoginClient getInstance() {
		if (instance != null)
			return instance;

		lock.lock();
		if (instance == null)
			instance = new LoginClient();
		lock.unlock();
		return instance;
	}

	/**
	 * Encodes the getCheckCode arguments as one, two or three fields: mobile always, customId from
	 * count 2, bizType only at count 3.
	 */
	public static byte[] packGetCheckCode(String mobile, int customId, int bizType) {
		PackBuffer pb = new PackBuffer();
		byte ver = (bizType == 0) ? (byte) 2 : (byte) 3;
		// Example: bizType 0 and customId 0 give 2, then 1 here, so only mobile is sent. bizType 0
		// and customId 42 stay at 2. bizType 7 gives 3, and customId is then sent even when it is
		// 0.
		if (ver == 2 && customId == 0) {
			ver -= 1;
		}
		// One byte for the count and one for mobile's type tag; each optional field adds one tag
		// byte plus its encoded size.
		int len = PackBuffer.getStringSize(mobile) + 2;
		if (ver != 1) {
			len += 1 + PackBuffer.getIntSize(customId);
			if (ver != 2)
				len += 1 + PackBuffer.getIntSize(bizType);
		}
		// The array is sized from the branches above, so the size branches and the write sequence
		// below must stay in step: every byte counted there is written here.
		byte[] data = new byte[len];
		pb.setOutData(data);

		// The first byte is the number of fields that follow. Throughout this class tag 3 precedes
		// a string and tag 2 precedes an int or a long.
		pb.putByte((byte) ver);
		pb.putByte((byte) 3);
		pb.putString(mobile);
		if (ver != 1) {
			pb.putByte((byte) 2);
			pb.putInt(customId);
			if (ver != 2) {
				pb.putByte((byte) 2);
				pb.putInt(bizType);
			}
		}
		return data;
	}

	/**
	 * Decodes the getCheckCode reply: an int error code, a field count of at least 1, then a
	 * string stored in random. A non-zero transport code from getCode is returned unchanged, and
	 * random is left untouched.
	 */
	public static int parseGetCheckCode(CallResult res, StringHolder random) {
		int errCode = res.getCode();
		if (errCode == 0) {
			PackBuffer pb = new PackBuffer();
			pb.setInData(res.getData());
			// Preset so that the method returns -90006 if reading the leading error code itself
			// throws.
			errCode = -90006;
			try {
				// From here errCode holds the server's code, and the fields after it are still
				// decoded even when that code is non-zero.
				errCode = pb.getInt();
				// The count byte must cover every field read below. Fewer fields fail with a
				// length error; extra fields are left unread.
				if (pb.getByte() < 1)
					throw new PackException(3, "PACK_LENGTH_ERROR");

				// The tag returned by getField must match string type 3 under
				// PackBuffer.matchType, or decoding stops here.
				if (!PackBuffer.matchType(pb.getField().baseType, (byte) 3))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				String srandom = pb.getString();
				random.setValue(srandom);
			} catch (PackException pe) {
				// A decode failure replaces only a zero server code. A non-zero server code is
				// returned as it is, and the outputs may be left unset.
				if (errCode == 0)
					errCode = -90006;
			}
		}
		return errCode;
	}

	public int getCheckCode(String mobile, int customId, int bizType, StringHolder random) {
		return this.getCheckCode(mobile, customId, bizType, random, 10000, true);
	}

	/**
	 * Packs the arguments, waits for the IMLogin getCheckCode reply through callSync and returns
	 * the parsed code; random is filled only when decoding reaches that field.
	 */
	public int getCheckCode(String mobile, int customId, int bizType, StringHolder random, int timeout, boolean retry) {
		byte[] input = packGetCheckCode(mobile, customId, bizType);
		CallResult res = this.callSync("IMLogin", "getCheckCode", input, timeout, retry);
		return parseGetCheckCode(res, random);
	}

	public boolean getCheckCodeAsync(String mobile, int customId, int bizType, StringHandler handler) {
		return this.getCheckCodeAsync(mobile, customId, bizType, handler, 10000, true);
	}

	/**
	 * Sends the same bytes as the sync form but returns the boolean from callAsync. No parse
	 * method runs here; the handler is handed to callAsync.
	 */
	public boolean getCheckCodeAsync(String mobile, int customId, int bizType, StringHandler handler, int timeout, boolean retry) {
		byte[] input = packGetCheckCode(mobile, customId, bizType);
		return this.callAsync("IMLogin", "getCheckCode", input, handler, timeout, retry);
	}

	/**
	 * Encodes the verifyCheckCode arguments as 3 to 6 fields: random, authnum and password always,
	 * then code, DeviceInfo and bizType as the count allows. DeviceInfo must be non-null whenever
	 * the count reaches 5, because its size() and packData are called.
	 */
	public static byte[] packVerifyCheckCode(String random, String authnum, String password, String code,
											 DeviceInfo DeviceInfo, int bizType) {
		PackBuffer pb = new PackBuffer();
		byte ver = (bizType == 0) ? (byte) 5 : (byte) 6;
		// With bizType 0: DeviceInfo set gives 5, DeviceInfo null gives 4, and DeviceInfo null
		// with an empty code gives 3. A non-zero bizType always gives 6, so code is sent even when
		// empty and DeviceInfo is required.
		if (ver == 5 && DeviceInfo == null) {
			ver -= 1;
			// "".equals(code) is false for a null code, so a null code keeps count 4 and reaches
			// putString.
			if ("".equals(code))
				ver -= 1;
		}
		// 4 covers the count byte and the tags of the three strings that are always sent.
		int len = 4 + PackBuffer.getStringSize(random) + PackBuffer.getStringSize(authnum)
				+ PackBuffer.getStringSize(password);
		if (ver != 3) {
			len += 1 + PackBuffer.getStringSize(code);
			if (ver != 4) {
				// DeviceInfo.size() must cover everything its packData writes; the extra 1 is the
				// struct tag written before it.
				len += 1 + DeviceInfo.size();
				if (ver != 5)
					len += 1 + PackBuffer.getIntSize(bizType);
			}
		}
		byte[] data = new byte[len];
		pb.setOutData(data);

		// The writes follow the same nesting as the size branches, so each field appears only when
		// its bytes were counted.
		pb.putByte((byte) ver);
		pb.putByte((byte) 3);
		pb.putString(random);
		pb.putByte((byte) 3);
		pb.putString(authnum);
		pb.putByte((byte) 3);
		pb.putString(password);
		if (ver != 3) {
			pb.putByte((byte) 3);
			pb.putString(code);
			if (ver != 4) {
				// Tag 6 marks a nested struct, encoded by that struct's own packData into the same
				// buffer.
				pb.putByte((byte) 6);
				DeviceInfo.packData(pb);
				if (ver != 5) {
					pb.putByte((byte) 2);
					pb.putInt(bizType);
				}
			}
		}
		return data;
	}

	/**
	 * Decodes a reply that carries only an error code. If the transport code is zero, the first
	 * int of the data becomes the result and any later bytes are ignored. Data too short for that
	 * int gives -90006.
	 */
	public static int parseResult(CallResult res) {
		int errCode = res.getCode();
		if (errCode == 0) {
			PackBuffer pb = new PackBuffer();
			pb.setInData(res.getData());
			errCode = -90006;
			try {
				errCode = pb.getInt();
			} catch (PackException pe) {
				if (errCode == 0)
					errCode = -90006;
			}
		}
		return errCode;
	}

	public int verifyCheckCode(String random, String authnum, String password, String code, DeviceInfo DeviceInfo,
			int bizType) {
		return this.verifyCheckCode(random, authnum, password, code, DeviceInfo, bizType, 10000, true);
	}

	/**
	 * Returns the code from parseResult; the call produces no other output.
	 */
	public int verifyCheckCode(String random, String authnum, String password, String code, DeviceInfo DeviceInfo,
			int bizType, int timeout, boolean retry) {
		byte[] input = packVerifyCheckCode(random, authnum, password, code, DeviceInfo, bizType);
		CallResult res = this.callSync("IMLogin", "verifyCheckCode", input, timeout, retry);
		return parseResult(res);
	}

	public boolean verifyCheckCodeAsync(String random, String authnum, String password, String code,
			DeviceInfo DeviceInfo, int bizType, CodeHandler handler) {
		return this.verifyCheckCodeAsync(random, authnum, password, code, DeviceInfo, bizType, handler, 10000, true);
	}

	/**
	 * Hands the packed verifyCheckCode request and the CodeHandler to callAsync and returns its
	 * boolean.
	 */
	public boolean verifyCheckCodeAsync(String random, String authnum, String password, String code,
			DeviceInfo DeviceInfo, int bizType, CodeHandler handler, int timeout, boolean retry) {
		byte[] input = packVerifyCheckCode(random, authnum, password, code, DeviceInfo, bizType);
		return this.callAsync("IMLogin", "verifyCheckCode", input, handler, timeout, retry);
	}

	/**
	 * Encodes the verifyLoginCheckCode arguments: user, password and DeviceInfo always, so
	 * DeviceInfo must be non-null. bizType is added only when it is non-zero.
	 */
	public static byte[] packVerifyLoginCheckCode(String user, String password, DeviceInfo DeviceInfo, int bizType) {
		PackBuffer pb = new PackBuffer();
		// Example: bizType 0 sends three fields; bizType 2 sends four, with the int last.
		byte ver = (bizType == 0) ? (byte) 3 : (byte) 4;
		// 4 is the count byte plus the tags for user, password and the struct.
		int len = 4 + PackBuffer.getStringSize(user) + PackBuffer.getStringSize(password) + DeviceInfo.size();
		if (ver != 3) {
			len += 1 + PackBuffer.getIntSize(bizType);
		}
		byte[] data = new byte[len];
		pb.setOutData(data);

		pb.putByte((byte) ver);
		pb.putByte((byte) 3);
		pb.putString(user);
		pb.putByte((byte) 3);
		pb.putString(password);
		pb.putByte((byte) 6);
		DeviceInfo.packData(pb);
		if (ver != 3) {
			pb.putByte((byte) 2);
			pb.putInt(bizType);
		}
		return data;
	}

	/**
	 * Decodes like parseResult: only the leading error code is read.
	 */
	public static int parseVerifyLoginCheckCode(CallResult res) {

		int errCode = res.getCode();
		if (errCode == 0) {
			PackBuffer pb = new PackBuffer();
			pb.setInData(res.getData());
			errCode = -90006;
			try {
				errCode = pb.getInt();
			} catch (PackException pe) {
				if (errCode == 0)
					errCode = -90006;
			}
		}
		return errCode;
	}

	public int verifyLoginCheckCode(String user, String password, DeviceInfo DeviceInfo, int bizType) {
		return this.verifyLoginCheckCode(user, password, DeviceInfo, bizType, 10000, true);
	}

	/**
	 * Packs, calls IMLogin verifyLoginCheckCode synchronously and returns only the decoded code.
	 */
	public int verifyLoginCheckCode(String user, String password, DeviceInfo DeviceInfo, int bizType, int timeout,
			boolean retry) {
		byte[] input = packVerifyLoginCheckCode(user, password, DeviceInfo, bizType);
		CallResult res = this.callSync("IMLogin", "verifyLoginCheckCode", input, timeout, retry);
		return parseVerifyLoginCheckCode(res);
	}

	public boolean verifyLoginCheckCodeAsync(String user, String password, DeviceInfo DeviceInfo, int bizType,
			VerifyLoginCheckCodeHandler handler) {
		return this.verifyLoginCheckCodeAsync(user, password, DeviceInfo, bizType, handler, 10000, true);
	}

	/**
	 * Hands the packed request and the VerifyLoginCheckCodeHandler to callAsync.
	 */
	public boolean verifyLoginCheckCodeAsync(String user, String password, DeviceInfo DeviceInfo, int bizType,
			VerifyLoginCheckCodeHandler handler, int timeout, boolean retry) {
		byte[] input = packVerifyLoginCheckCode(user, password, DeviceInfo, bizType);
		return this.callAsync("IMLogin", "verifyLoginCheckCode", input, handler, timeout, retry);
	}

	/**
	 * Encodes the modifyPasswd arguments. Count 3 sends user, code and password; an empty password
	 * drops the count to 2 and the password is not sent.
	 */
	public static byte[] packModifyPasswd(String user, String code, String password) {
		PackBuffer pb = new PackBuffer();
		// A null password is not equal to the empty string, so it keeps count 3 and reaches
		// putString.
		byte ver = "".equals(password) ? (byte) 2 : (byte) 3;
		// 3 is the count byte plus the tags for user and code; the password adds its tag and size
		// only at count 3.
		int len = 3 + PackBuffer.getStringSize(user) + PackBuffer.getStringSize(code);
		if (ver != 2) {
			len += 1 + PackBuffer.getStringSize(password);
		}
		byte[] data = new byte[len];
		pb.setOutData(data);

		pb.putByte((byte) ver);
		pb.putByte((byte) 3);
		pb.putString(user);
		pb.putByte((byte) 3);
		pb.putString(code);
		if (ver != 2) {
			pb.putByte((byte) 3);
			pb.putString(password);
		}
		return data;
	}

	/**
	 * Reads only the leading error code, with the same -90006 rule as the other parsers.
	 */
	public static int parseModifyPasswd(CallResult res) {
		int errCode = res.getCode();
		if (errCode == 0) {
			PackBuffer pb = new PackBuffer();
			pb.setInData(res.getData());
			errCode = -90006;
			try {
				errCode = pb.getInt();
			} catch (PackException pe) {
				if (errCode == 0)
					errCode = -90006;
			}
		}
		return errCode;
	}

	public int modifyPasswd(String user, String code, String password) {
		return this.modifyPasswd(user, code, password, 10000, true);
	}

	/**
	 * Packs, calls IMLogin modifyPasswd and returns the decoded code; no other value comes back.
	 */
	public int modifyPasswd(String user, String code, String password, int timeout, boolean retry) {
		byte[] input = packModifyPasswd(user, code, password);
		CallResult res = this.callSync("IMLogin", "modifyPasswd", input, timeout, retry);
		return parseModifyPasswd(res);
	}

	public boolean modifyPasswdAsync(String user, String code, String password, CodeCallback handler) {
		return this.modifyPasswdAsync(user, code, password, handler, 10000, true);
	}

	/**
	 * Hands the packed modifyPasswd request and the CodeCallback to callAsync.
	 */
	public boolean modifyPasswdAsync(String user, String code, String password, CodeCallback handler, int timeout,
			boolean retry) {
		byte[] input = packModifyPasswd(user, code, password);
		return this.callAsync("IMLogin", "modifyPasswd", input, handler, timeout, retry);
	}

	/**
	 * Encodes the passwdLogin arguments: user, password and keycode always, DeviceInfo at count 4
	 * or 5, and bizType at 5. Any non-zero bizType gives 5 and requires a non-null DeviceInfo.
	 */
	public static byte[] packPasswdLogin(String user, String password, String keycode, DeviceInfo DeviceInfo,
			int bizType) {
		PackBuffer pb = new PackBuffer();
		byte ver = (bizType == 0) ? (byte) 4 : (byte) 5;
		// Example: bizType 0 with a null DeviceInfo gives 3 and sends the three strings only.
		// bizType 0 with a DeviceInfo stays at 4.
		if (ver == 4 && DeviceInfo == null)
			ver -= 1;
		// 4 is the count byte plus the three string tags.
		int len = 4 + PackBuffer.getStringSize(user) + PackBuffer.getStringSize(password)
				+ PackBuffer.getStringSize(keycode);
		if (ver != 3) {
			len += 1 + DeviceInfo.size();
			if (ver != 4)
				len += 1 + PackBuffer.getIntSize(bizType);
		}
		byte[] data = new byte[len];
		pb.setOutData(data);

		pb.putByte((byte) ver);
		pb.putByte((byte) 3);
		pb.putString(user);
		pb.putByte((byte) 3);
		pb.putString(password);
		pb.putByte((byte) 3);
		pb.putString(keycode);
		if (ver != 3) {
			pb.putByte((byte) 6);
			DeviceInfo.packData(pb);
			if (ver != 4) {
				pb.putByte((byte) 2);
				pb.putInt(bizType);
			}
		}
		return data;
	}

	/**
	 * Decodes the passwdLogin reply in this order: sid string, uid string, corpId long, a list of
	 * longs appended to groupId, incGroupId long and token string. Outputs are set one at a time,
	 * so a failure partway leaves earlier holders filled and later ones unchanged.
	 */
	public static int parsePasswdLogin(CallResult res, StringHolder sid, StringHolder uid, LongHolder corpId,
			ArrayList<Long> groupId, LongHolder incGroupId, StringHolder token) {
		int errCode = res.getCode();
		if (errCode == 0) {
			PackBuffer pb = new PackBuffer();
			pb.setInData(res.getData());
			errCode = -90006;
			try {
				errCode = pb.getInt();
				// All six fields are required; a count below 6 fails before any holder is touched.
				if (pb.getByte() < 6)
					throw new PackException(3, "PACK_LENGTH_ERROR");

				if (!PackBuffer.matchType(pb.getField().baseType, (byte) 3))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				String ssid = pb.getString();
				sid.setValue(ssid);

				if (!PackBuffer.matchType(pb.getField().baseType, (byte) 3))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				String suid = pb.getString();
				uid.setValue(suid);

				// corpId is read with getLong after tag 2, the tag the packers write before both
				// ints and longs.
				if (!PackBuffer.matchType(pb.getField().baseType, (byte) 2))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				long sccorpId = pb.getLong();
				corpId.setValue(sccorpId);

				// Tag 4 marks a list; its element count follows as an int.
				if (!PackBuffer.matchType(pb.getField().baseType, (byte) 4))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				int slen = pb.getInt();
				// Negative counts and counts above 10485760 are rejected before ensureCapacity, so
				// a bad count cannot drive a huge allocation.
				if (slen > 10485760 || slen < 0)
					throw new PackException(3, "PACK_LENGTH_ERROR");

				// Elements are appended after anything the caller's list already holds; nothing is
				// cleared first.
				groupId.ensureCapacity(slen);
				// Each element is read with getLong, with no per-element tag check.
				for (int i = 0; i < slen; i++) {
					Long sgroupId = new Long(pb.getLong());
					groupId.add(sgroupId);
				}

				if (!PackBuffer.matchType(pb.getField().baseType, (byte) 2))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				long sincGroupId = pb.getLong();
				incGroupId.setValue(sincGroupId);

				if (!PackBuffer.matchType(pb.getField().baseType, (byte) 3))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				String stoken = pb.getString();
				token.setValue(stoken);
			} catch (PackException pe) {
				if (errCode == 0)
					errCode = -90006;
			}
		}
		return errCode;
	}

	/**
	 * All holders and groupId must be non-null once decoding reaches them, since setValue and add
	 * are called on them directly.
	 */
	public int passwdLogin(String user, String password, String keycode, DeviceInfo DeviceInfo, int bizType,
			StringHolder sid, StringHolder uid, LongHolder corpId, ArrayList<Long> groupId, LongHolder incGroupId,
			StringHolder token) {
		return this.passwdLogin(user, password, keycode, DeviceInfo, bizType, sid, uid, corpId, groupId, incGroupId,
				token, 10000, true);
	}

	/**
	 * Packs, calls IMLogin passwdLogin and decodes into the six outputs; returns the server code,
	 * the transport code or -90006.
	 */
	public int passwdLogin(String user, String password, String keycode, DeviceInfo DeviceInfo, int bizType,
			StringHolder sid, StringHolder uid, LongHolder corpId, ArrayList<Long> groupId, LongHolder incGroupId,
			StringHolder token, int timeout, boolean retry) {
		byte[] input = packPasswdLogin(user, password, keycode, DeviceInfo, bizType);
		CallResult res = this.callSync("IMLogin", "passwdLogin", input, timeout, retry);
		return parsePasswdLogin(res, sid, uid, corpId, groupId, incGroupId, token);
	}

	public boolean passwdLoginAsync(String user, String password, String keycode, DeviceInfo DeviceInfo, int bizType,
			UserInfoCallback handler) {
		return this.passwdLoginAsync(user, password, keycode, DeviceInfo, bizType, handler, 10000, true);
	}

	/**
	 * Hands the packed passwdLogin request and the UserInfoCallback to callAsync.
	 */
	public boolean passwdLoginAsync(String user, String password, String keycode, DeviceInfo DeviceInfo, int bizType,
			UserInfoCallback handler, int timeout, boolean retry) {
		byte[] input = packPasswdLogin(user, password, keycode, DeviceInfo, bizType);
		return this.callAsync("IMLogin", "passwdLogin", input, handler, timeout, retry);
	}

	/**
	 * Encodes the tokenLogin arguments: the user, token and corpId strings always, rtoken at count
	 * 4 or 5, and bizType at 5. Any non-zero bizType sends rtoken even when it is empty.
	 */
	public static byte[] packTokenLogin(String user, String token, String corpId, String rtoken, int bizType) {
		PackBuffer pb = new PackBuffer();
		byte ver = (bizType == 0) ? (byte) 4 : (byte) 5;
		// Example: bizType 0 with rtoken "" gives 3, so rtoken is left out. A null rtoken is not
		// equal to "" and keeps count 4.
		if (ver == 4 && "".equals(rtoken))
			ver -= 1;
		int len = 4 + PackBuffer.getStringSize(user) + PackBuffer.getStringSize(token)
				+ PackBuffer.getStringSize(corpId);
		if (ver != 3) {
			len += 1 + PackBuffer.getStringSize(rtoken);
			if (ver != 4)
				len += 1 + PackBuffer.getIntSize(bizType);
		}
		byte[] data = new byte[len];
		pb.setOutData(data);

		pb.putByte((byte) ver);
		pb.putByte((byte) 3);
		pb.putString(user);
		pb.putByte((byte) 3);
		pb.putString(token);
		pb.putByte((byte) 3);
		pb.putString(corpId);
		if (ver != 3) {
			pb.putByte((byte) 3);
			pb.putString(rtoken);
			if (ver != 4) {
				pb.putByte((byte) 2);
				pb.putInt(bizType);
			}
		}
		return data;
	}

	/**
	 * Decodes the tokenLogin reply into eight outputs in order: uid, corpId, the groupId list,
	 * incGroupId, the modName flag, name, the modPass flag and rtoken. As in parsePasswdLogin,
	 * groupId is appended to and holders set before a failure keep their values.
	 */
	public static int parseTokenLogin(CallResult res, StringHolder uid, LongHolder corpId, ArrayList<Long> groupId,
			LongHolder incGroupId, BooleanHolder modName, StringHolder name, BooleanHolder modPass, StringHolder rtoken) {
		int errCode = res.getCode();
		if (errCode == 0) {
			PackBuffer pb = new PackBuffer();
			pb.setInData(res.getData());
			errCode = -90006;
			try {
				errCode = pb.getInt();
				// All eight fields are required; a count below 8 fails.
				if (pb.getByte() < 8)
					throw new PackException(3, "PACK_LENGTH_ERROR");

				if (!PackBuffer.matchType(pb.getField().baseType, (byte) 3))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				String suid = pb.getString();
				uid.setValue(suid);

				if (!PackBuffer.matchType(pb.getField().baseType, (byte) 2))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				long sccorpId = pb.getLong();
				corpId.setValue(sccorpId);

				if (!PackBuffer.matchType(pb.getField().baseType, (byte) 4))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				int slen = pb.getInt();
				// Same bound as the other list decoders: 0 to 10485760 elements.
				if (slen > 10485760 || slen < 0)
					throw new PackException(3, "PACK_LENGTH_ERROR");

				groupId.ensureCapacity(slen);
				for (int i = 0; i < slen; i++) {
					Long sgroupId = new Long(pb.getLong());
					groupId.add(sgroupId);
				}

				if (!PackBuffer.matchType(pb.getField().baseType, (byte) 2))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				long sincGroupId = pb.getLong();
				incGroupId.setValue(sincGroupId);

				// Tag 1 marks a boolean, read with getBoolean.
				if (!PackBuffer.matchType(pb.getField().baseType, (byte) 1))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				boolean sbmod_name = pb.getBoolean();
				modName.setValue(sbmod_name);

				if (!PackBuffer.matchType(pb.getField().baseType, (byte) 3))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				String sname = pb.getString();
				name.setValue(sname);

				if (!PackBuffer.matchType(pb.getField().baseType, (byte) 1))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				boolean sbmod_pass = pb.getBoolean();
				modPass.setValue(sbmod_pass);

				if (!PackBuffer.matchType(pb.getField().baseType, (byte) 3))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				String srtoken = pb.getString();
				rtoken.setValue(srtoken);
			} catch (PackException pe) {
				if (errCode == 0)
					errCode = -90006;
			}
		}
		return errCode;
	}

	/**
	 * corpId and rtoken are request strings; corpId2 and rtoken2 are the holders that receive the
	 * reply's corpId long and rtoken string.
	 */
	public int tokenLogin(String user, String token, String corpId, String rtoken, int bizType, StringHolder uid,
			LongHolder corpId2, ArrayList<Long> groupId, LongHolder incGroupId, BooleanHolder modName, StringHolder name,
			BooleanHolder modPass, StringHolder rtoken2) {
		return this.tokenLogin(user, token, corpId, rtoken, bizType, uid, corpId2, groupId, incGroupId, modName, name,
				modPass, rtoken2, 10000, true);
	}

	/**
	 * Packs, calls IMLogin tokenLogin and decodes into the eight outputs.
	 */
	public int tokenLogin(String user, String token, String corpId, String rtoken, int bizType, StringHolder uid,
			LongHolder corpId2, ArrayList<Long> groupId, LongHolder incGroupId, BooleanHolder modName, StringHolder name,
			BooleanHolder modPass, StringHolder rtoken2, int timeout, boolean retry) {
		byte[] input = packTokenLogin(user, token, corpId, rtoken, bizType);
		CallResult res = this.callSync("IMLogin", "tokenLogin", input, timeout, retry);
		return parseTokenLogin(res, uid, corpId2, groupId, incGroupId, modName, name, modPass, rtoken2);
	}

	public boolean tokenLoginAsync(String user, String token, String corpId, String rtoken, int bizType,
			LoginInfoCallback handler) {
		return this.tokenLoginAsync(user, token, corpId, rtoken, bizType, handler, 10000, true);
	}

	/**
	 * Hands the packed tokenLogin request and the LoginInfoCallback to callAsync.
	 */
	public boolean tokenLoginAsync(String user, String token, String corpId, String rtoken, int bizType,
			LoginInfoCallback handler, int timeout, boolean retry) {
		byte[] input = packTokenLogin(user, token, corpId, rtoken, bizType);
		return this.callAsync("IMLogin", "tokenLogin", input, handler, timeout, retry);
	}

	/**
	 * Encodes the newPasswdLogin arguments as up to six fields: user, password and keycode, then
	 * DeviceInfo, sms_code and bizType. A non-zero bizType gives 6. From count 4 upward DeviceInfo
	 * must be non-null.
	 */
	public static byte[] packNewPasswdLogin(String user, String password, String keycode, DeviceInfo DeviceInfo,
			boolean sms_code, int bizType) {
		PackBuffer pb = new PackBuffer();
		// Example: bizType 0 with sms_code false and a null DeviceInfo gives 4, then 3. The same
		// with sms_code true stays at 5 and needs a DeviceInfo. bizType 9 gives 6 whatever
		// sms_code is.
		byte ver = (bizType == 0) ? (sms_code ? (byte) 5 : (byte) 4) : (byte) 6;
		if (ver == 4 && DeviceInfo == null)
			ver -= 1;
		int len = 4 + PackBuffer.getStringSize(user) + PackBuffer.getStringSize(password)
				+ PackBuffer.getStringSize(keycode);
		if (ver != 3) {
			len += 1 + DeviceInfo.size();
			if (ver != 4) {
				// A boolean field is sized as its tag byte plus one value byte.
				len += 1 + 1;
				if (ver != 5)
					len += 1 + PackBuffer.getIntSize(bizType);
			}
		}
		byte[] data = new byte[len];
		pb.setOutData(data);

		pb.putByte((byte) ver);
		pb.putByte((byte) 3);
		pb.putString(user);
		pb.putByte((byte) 3);
		pb.putString(password);
		pb.putByte((byte) 3);
		pb.putString(keycode);
		if (ver != 3) {
			pb.putByte((byte) 6);
			DeviceInfo.packData(pb);
			if (ver != 4) {
				// Tag 1 precedes the boolean; its reader, parseTokenLogin, uses the same tag.
				pb.putByte((byte) 1);
				pb.putBoolean(sms_code);
				if (ver != 5) {
					pb.putByte((byte) 2);
					pb.putInt(bizType);
				}
			}
		}
		return data;
	}

	/**
	 * Decodes a reply holding one struct with tag 6 into session through LoginSession.unpackData.
	 * A null session is replaced by a local object the caller never sees, so the struct is
	 * consumed but its values are dropped and only the code comes back.
	 */
	public static int parseLoginResult(CallResult res, LoginSession session) {
		int errCode = res.getCode();
		if (errCode == 0) {
			PackBuffer pb = new PackBuffer();
			pb.setInData(res.getData());
			errCode = -90006;
			try {
				errCode = pb.getInt();
				if (pb.getByte() < 1)
					throw new PackException(3, "PACK_LENGTH_ERROR");

				if (!PackBuffer.matchType(pb.getField().baseType, (byte) 6))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				if (session == null)
					session = new LoginSession();
				session.unpackData(pb);
			} catch (PackException pe) {
				if (errCode == 0)
					errCode = -90006;
			}
		}
		return errCode;
	}

	public int newPasswdLogin(String user, String password, String keycode, DeviceInfo DeviceInfo, boolean sms_code,
			int bizType, LoginSession session) {
		return this.newPasswdLogin(user, password, keycode, DeviceInfo, sms_code, bizType, session, 10000, true);
	}

	/**
	 * Packs, calls IMLogin newPasswdLogin and decodes the returned struct into session.
	 */
	public int newPasswdLogin(String user, String password, String keycode, DeviceInfo DeviceInfo, boolean sms_code,
			int bizType, LoginSession session, int timeout, boolean retry) {
		byte[] input = packNewPasswdLogin(user, password, keycode, DeviceInfo, sms_code, bizType);
		CallResult res = this.callSync("IMLogin", "newPasswdLogin", input, timeout, retry);
		return parseLoginResult(res, session);
	}

	public boolean newPasswdLoginAsync(String user, String password, String keycode, DeviceInfo DeviceInfo,
			boolean sms_code, int bizType, LoginSessionCallback handler) {
		return this.newPasswdLoginAsync(user, password, keycode, DeviceInfo, sms_code, bizType, handler, 10000, true);
	}

	/**
	 * Hands the packed newPasswdLogin request and the LoginSessionCallback to callAsync.
	 */
	public boolean newPasswdLoginAsync(String user, String password, String keycode, DeviceInfo DeviceInfo,
			boolean sms_code, int bizType, LoginSessionCallback handler, int timeout, boolean retry) {
		byte[] input = packNewPasswdLogin(user, password, keycode, DeviceInfo, sms_code, bizType);
		return this.callAsync("IMLogin", "newPasswdLogin", input, handler, timeout, retry);
	}

	/**
	 * Encodes newTokenLogin arguments with the same fields and count rules as packTokenLogin; only
	 * the remote method name used by the callers differs.
	 */
	public static byte[] packNewTokenLogin(String user, String token, String corpId, String rtoken, int bizType) {
		PackBuffer pb = new PackBuffer();
		// Example: bizType 0 with rtoken "" sends three strings; bizType 0 with rtoken "r" sends
		// four; bizType 1 sends four strings plus the int.
		byte ver = (bizType == 0) ? (byte) 4 : (byte) 5;
		if (ver == 4 && "".equals(rtoken))
			ver -= 1;
		int len = 4 + PackBuffer.getStringSize(user) + PackBuffer.getStringSize(token)
				+ PackBuffer.getStringSize(corpId);
		if (ver != 3) {
			len += 1 + PackBuffer.getStringSize(rtoken);
			if (ver != 4)
				len += 1 + PackBuffer.getIntSize(bizType);
		}
		byte[] data = new byte[len];
		pb.setOutData(data);

		pb.putByte((byte) ver);
		pb.putByte((byte) 3);
		pb.putString(user);
		pb.putByte((byte) 3);
		pb.putString(token);
		pb.putByte((byte) 3);
		pb.putString(corpId);
		if (ver != 3) {
			pb.putByte((byte) 3);
			pb.putString(rtoken);
			if (ver != 4) {
				pb.putByte((byte) 2);
				pb.putInt(bizType);
			}
		}
		return data;
	}

	/**
	 * Decodes like parseLoginResult: one required struct is unpacked into session, and its values
	 * are dropped when session is null.
	 */
	public static int parseNewTokenLogin(CallResult res, LoginSession session) {
		int errCode = res.getCode();
		if (errCode == 0) {
			PackBuffer pb = new PackBuffer();
			pb.setInData(res.getData());
			errCode = -90006;
			try {
				errCode = pb.getInt();
				if (pb.getByte() < 1)
					throw new PackException(3, "PACK_LENGTH_ERROR");

				if (!PackBuffer.matchType(pb.getField().baseType, (byte) 6))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				if (session == null)
					session = new LoginSession();
				session.unpackData(pb);
			} catch (PackException pe) {
				if (errCode == 0)
					errCode = -90006;
			}
		}
		return errCode;
	}

	public int newTokenLogin(String user, String token, String corpId, String rtoken, int bizType,
			LoginSession session) {
		return this.newTokenLogin(user, token, corpId, rtoken, bizType, session, 10000, true);
	}

	/**
	 * Packs, calls IMLogin newTokenLogin and decodes the struct into session.
	 */
	public int newTokenLogin(String user, String token, String corpId, String rtoken, int bizType, LoginSession session,
			int timeout, boolean retry) {
		byte[] input = packNewTokenLogin(user, token, corpId, rtoken, bizType);
		CallResult res = this.callSync("IMLogin", "newTokenLogin", input, timeout, retry);
		return parseNewTokenLogin(res, session);
	}

	public boolean newTokenLoginAsync(String user, String token, String corpId, String rtoken, int bizType,
			NewTokenLoginCallback handler) {
		return this.newTokenLoginAsync(user, token, corpId, rtoken, bizType, handler, 10000, true);
	}

	/**
	 * Hands the packed newTokenLogin request and the NewTokenLoginCallback to callAsync.
	 */
	public boolean newTokenLoginAsync(String user, String token, String corpId, String rtoken, int bizType,
			NewTokenLoginCallback handler, int timeout, boolean retry) {
		byte[] input = packNewTokenLogin(user, token, corpId, rtoken, bizType);
		return this.callAsync("IMLogin", "newTokenLogin", input, handler, timeout, retry);
	}

	/**
	 * Encodes the webLogin arguments: uid and token always, corpId only when it is non-zero, so a
	 * zero corpId is never sent.
	 */
	public static byte[] packWebLogin(String uid, String token, int corpId) {
		PackBuffer pb = new PackBuffer();
		// Example: corpId 0 gives count 2; corpId 12 gives count 3 with the int appended.
		byte ver = (corpId == 0) ? (byte) 2 : (byte) 3;
		int len = 3 + PackBuffer.getStringSize(uid) + PackBuffer.getStringSize(token);
		if (ver != 2) {
			len += 1 + PackBuffer.getIntSize(corpId);
		}
		byte[] data = new byte[len];
		pb.setOutData(data);

		pb.putByte((byte) ver);
		pb.putByte((byte) 3);
		pb.putString(uid);
		pb.putByte((byte) 3);
		pb.putString(token);
		if (ver != 2) {
			pb.putByte((byte) 2);
			pb.putInt(corpId);
		}
		return data;
	}

	/**
	 * Decodes the webLogin reply: a struct unpacked into session, then a string stored in sid. At
	 * least two fields are required.
	 */
	public static int parseWebLogin(CallResult res, UserSession session, StringHolder sid) {
		int errCode = res.getCode();
		if (errCode == 0) {
			PackBuffer pb = new PackBuffer();
			pb.setInData(res.getData());
			errCode = -90006;
			try {
				errCode = pb.getInt();
				if (pb.getByte() < 2)
					throw new PackException(3, "PACK_LENGTH_ERROR");

				if (!PackBuffer.matchType(pb.getField().baseType, (byte) 6))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				// A null session still consumes the struct through a local UserSession, so the sid
				// string after it is read from the right position.
				if (session == null)
					session = new UserSession();
				session.unpackData(pb);

				// The sid string follows the struct and can only be read after unpackData has
				// consumed it.
				if (!PackBuffer.matchType(pb.getField().baseType, (byte) 3))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				String ssid = pb.getString();
				sid.setValue(ssid);
			} catch (PackException pe) {
				if (errCode == 0)
					errCode = -90006;
			}
		}
		return errCode;
	}

	public int webLogin(String uid, String token, int corpId, UserSession session, StringHolder sid) {
		return this.webLogin(uid, token, corpId, session, sid, 10000, true);
	}

	/**
	 * Packs, calls IMLogin webLogin and fills session and sid.
	 */
	public int webLogin(String uid, String token, int corpId, UserSession session, StringHolder sid, int timeout,
			boolean retry) {
		byte[] input = packWebLogin(uid, token, corpId);
		CallResult res = this.callSync("IMLogin", "webLogin", input, timeout, retry);
		return parseWebLogin(res, session, sid);
	}

	public boolean webLoginAsync(String uid, String token, int corpId, SessionHandler handler) {
		return this.webLoginAsync(uid, token, corpId, handler, 10000, true);
	}

	/**
	 * Hands the packed webLogin request and the SessionHandler to callAsync.
	 */
	public boolean webLoginAsync(String uid, String token, int corpId, SessionHandler handler, int timeout,
			boolean retry) {
		byte[] input = packWebLogin(uid, token, corpId);
		return this.callAsync("IMLogin", "webLogin", input, handler, timeout, retry);
	}

	/**
	 * Encodes the verifyToken arguments with a fixed count of 3: uid, token and corpId as a long;
	 * nothing is left out.
	 */
	public static byte[] packVerifyToken(String uid, String token, long corpId) {
		PackBuffer pb = new PackBuffer();
		// 4 is the count byte plus three field tags; corpId is sized with getLongSize, not
		// getIntSize.
		int len = 4 + PackBuffer.getStringSize(uid) + PackBuffer.getStringSize(token) + PackBuffer.getLongSize(corpId);
		byte[] data = new byte[len];
		pb.setOutData(data);

		pb.putByte((byte) 3);
		pb.putByte((byte) 3);
		pb.putString(uid);
		pb.putByte((byte) 3);
		pb.putString(token);
		pb.putByte((byte) 2);
		pb.putLong(corpId);
		return data;
	}

	/**
	 * Decodes a single boolean with tag 1 into ok, after a count of at least 1.
	 */
	public static int parseVerifyToken(CallResult res, BooleanHolder ok) {
		int errCode = res.getCode();
		if (errCode == 0) {
			PackBuffer pb = new PackBuffer();
			pb.setInData(res.getData());
			errCode = -90006;
			try {
				errCode = pb.getInt();
				if (pb.getByte() < 1)
					throw new PackException(3, "PACK_LENGTH_ERROR");

				if (!PackBuffer.matchType(pb.getField().baseType, (byte) 1))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				boolean sok = pb.getBoolean();
				ok.setValue(sok);
			} catch (PackException pe) {
				if (errCode == 0)
					errCode = -90006;
			}
		}
		return errCode;
	}

	public int verifyToken(String uid, String token, long corpId, BooleanHolder ok) {
		return this.verifyToken(uid, token, corpId, ok, 10000, true);
	}

	/**
	 * Packs, calls IMLogin verifyToken and stores the decoded flag in ok.
	 */
	public int verifyToken(String uid, String token, long corpId, BooleanHolder ok, int timeout, boolean retry) {
		byte[] input = packVerifyToken(uid, token, corpId);
		CallResult res = this.callSync("IMLogin", "verifyToken", input, timeout, retry);
		return parseVerifyToken(res, ok);
	}

	public boolean verifyTokenAsync(String uid, String token, long corpId, BoolResultHandler handler) {
		return this.verifyTokenAsync(uid, token, corpId, handler, 10000, true);
	}

	/**
	 * Hands the packed verifyToken request and the BoolResultHandler to callAsync.
	 */
	public boolean verifyTokenAsync(String uid, String token, long corpId, BoolResultHandler handler, int timeout,
			boolean retry) {
		byte[] input = packVerifyToken(uid, token, corpId);
		return this.callAsync("IMLogin", "verifyToken", input, handler, timeout, retry);
	}

	/**
	 * Encodes a single list field: tag 4, element tag 3, then the element count as an int and each
	 * string. A null list is written as one zero byte in place of the count; an empty list goes
	 * through putInt(0) instead.
	 */
	public static byte[] packUserHasLogin(ArrayList<String> uidlist) {
		PackBuffer pb = new PackBuffer();
		int len;
		// 3 is the count byte, the list tag and the element tag; the 1 is the zero byte written
		// for null.
		if (uidlist == null) {
			len = 3 + 1;
		} else {
			len = 3 + PackBuffer.getIntSize(uidlist.size());
			for (int i = 0; i < uidlist.size(); i++) {
				len += PackBuffer.getStringSize(uidlist.get(i));
			}
		}

		byte[] data = new byte[len];
		pb.setOutData(data);

		pb.putByte((byte) 1);
		// Tag 4 followed by element tag 3 describes a list of strings.
		pb.putByte((byte) 4);
		pb.putByte((byte) 3);
		if (uidlist == null) {
			pb.putByte((byte) 0);
		} else {
			pb.putInt(uidlist.size());
			for (int i = 0; i < uidlist.size(); i++) {
				pb.putString(uidlist.get(i));
			}
		}
		return data;
	}

	/**
	 * Decodes a list of UserLoginState structs and appends each one to loginlist, keeping existing
	 * entries. The count is bounded to 0 to 10485760 before ensureCapacity.
	 */
	public static int parseUserHasLogin(CallResult res, ArrayList<UserLoginState> loginlist) {
		int errCode = res.getCode();
		if (errCode == 0) {
			PackBuffer pb = new PackBuffer();
			pb.setInData(res.getData());
			errCode = -90006;
			try {
				errCode = pb.getInt();
				if (pb.getByte() < 1)
					throw new PackException(3, "PACK_LENGTH_ERROR");

				if (!PackBuffer.matchType(pb.getField().baseType, (byte) 4))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				int slen = pb.getInt();
				if (slen > 10485760 || slen < 0)
					throw new PackException(3, "PACK_LENGTH_ERROR");

				loginlist.ensureCapacity(slen);
				for (int i = 0; i < slen; i++) {
					// A fresh object for each element, so no two entries share state.
					UserLoginState sLoginlist = null;
					if (sLoginlist == null)
						sLoginlist = new UserLoginState();
					// Each struct reads its own fields from the shared buffer, which must leave
					// the buffer at the start of the next element.
					sLoginlist.unpackData(pb);
					loginlist.add(sLoginlist);
				}
			} catch (PackException pe) {
				if (errCode == 0)
					errCode = -90006;
			}
		}
		return errCode;
	}

	public int userHasLogin(ArrayList<String> uidlist, ArrayList<UserLoginState> loginlist) {
		return this.userHasLogin(uidlist, loginlist, 10000, true);
	}

	/**
	 * Packs the uid list, calls IMLogin userHasLogin and appends the decoded states to loginlist.
	 */
	public int userHasLogin(ArrayList<String> uidlist, ArrayList<UserLoginState> loginlist, int timeout, boolean retry) {
		byte[] input = packUserHasLogin(uidlist);
		CallResult res = this.callSync("IMLogin", "userHasLogin", input, timeout, retry);
		return parseUserHasLogin(res, loginlist);
	}

	public boolean userHasLoginAsync(ArrayList<String> uidlist, UserLoginStateHandler handler) {
		return this.userHasLoginAsync(uidlist, handler, 10000, true);
	}

	/**
	 * Hands the packed userHasLogin request and the UserLoginStateHandler to callAsync.
	 */
	public boolean userHasLoginAsync(ArrayList<String> uidlist, UserLoginStateHandler handler, int timeout,
			boolean retry) {
		byte[] input = packUserHasLogin(uidlist);
		return this.callAsync("IMLogin", "userHasLogin", input, handler, timeout, retry);
	}

	/**
	 * Encodes the updateCheck arguments: verstr and platform, with a fixed count of 2.
	 */
	public static byte[] packUpdateCheck(String verstr, int platform) {
		PackBuffer pb = new PackBuffer();
		int len = 3 + PackBuffer.getStringSize(verstr) + PackBuffer.getIntSize(platform);
		byte[] data = new byte[len];
		pb.setOutData(data);

		pb.putByte((byte) 2);
		pb.putByte((byte) 3);
		pb.putString(verstr);
		pb.putByte((byte) 2);
		pb.putInt(platform);
		return data;
	}

	/**
	 * Decodes three fields in order, all required: a result int, a url string and an info string.
	 */
	public static int parseUpdateCheck(CallResult res, IntHolder result, StringHolder url, StringHolder info) {
		int errCode = res.getCode();
		if (errCode == 0) {
			PackBuffer pb = new PackBuffer();
			pb.setInData(res.getData());
			errCode = -90006;
			try {
				errCode = pb.getInt();
				if (pb.getByte() < 3)
					throw new PackException(3, "PACK_LENGTH_ERROR");

				if (!PackBuffer.matchType(pb.getField().baseType, (byte) 2))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				int sresult = pb.getInt();
				result.setValue(sresult);

				if (!PackBuffer.matchType(pb.getField().baseType, (byte) 3))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				String surl = pb.getString();
				url.setValue(surl);

				if (!PackBuffer.matchType(pb.getField().baseType, (byte) 3))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				String sinfo = pb.getString();
				info.setValue(sinfo);
			} catch (PackException pe) {
				if (errCode == 0)
					errCode = -90006;
			}
		}
		return errCode;
	}

	public int updateCheck(String verstr, int platform, IntHolder result, StringHolder url, StringHolder info) {
		return this.updateCheck(verstr, platform, result, url, info, 10000, true);
	}

	/**
	 * Packs, calls IMLogin updateCheck and fills result, url and info.
	 */
	public int updateCheck(String verstr, int platform, IntHolder result, StringHolder url, StringHolder info,
			int timeout, boolean retry) {
		byte[] input = packUpdateCheck(verstr, platform);
		CallResult res = this.callSync("IMLogin", "updateCheck", input, timeout, retry);
		return parseUpdateCheck(res, result, url, info);
	}

	public boolean updateCheckAsync(String verstr, int platform, DualStringHandler handler) {
		return this.updateCheckAsync(verstr, platform, handler, 10000, true);
	}

	/**
	 * Hands the packed updateCheck request and the DualStringHandler to callAsync.
	 */
	public boolean updateCheckAsync(String verstr, int platform, DualStringHandler handler, int timeout, boolean retry) {
		byte[] input = packUpdateCheck(verstr, platform);
		return this.callAsync("IMLogin", "updateCheck", input, handler, timeout, retry);
	}

	/**
	 * Encodes the newUpdateCheck arguments: verstr and platform always, reserved only when it is
	 * non-zero.
	 */
	public static byte[] packNewUpdateCheck(String verstr, int platform, int reserved) {
		PackBuffer pb = new PackBuffer();
		// Example: reserved 0 sends two fields; reserved 1 sends three.
		byte ver = (reserved == 0) ? (byte) 2 : (byte) 3;
		int len = 3 + PackBuffer.getStringSize(verstr) + PackBuffer.getIntSize(platform);
		if (ver != 2) {
			len += 1 + PackBuffer.getIntSize(reserved);
		}
		byte[] data = new byte[len];
		pb.setOutData(data);

		pb.putByte((byte) ver);
		pb.putByte((byte) 3);
		pb.putString(verstr);
		pb.putByte((byte) 2);
		pb.putInt(platform);
		if (ver != 2) {
			pb.putByte((byte) 2);
			pb.putInt(reserved);
		}
		return data;
	}

	/**
	 * Decodes one struct into info; a null info leaves the values in a local UpgradeInfo that is
	 * dropped.
	 */
	public static int parseNewUpdateCheck(CallResult res, UpgradeInfo info) {
		int errCode = res.getCode();
		if (errCode == 0) {
			PackBuffer pb = new PackBuffer();
			pb.setInData(res.getData());
			errCode = -90006;
			try {
				errCode = pb.getInt();
				if (pb.getByte() < 1)
					throw new PackException(3, "PACK_LENGTH_ERROR");

				if (!PackBuffer.matchType(pb.getField().baseType, (byte) 6))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				if (info == null)
					info = new UpgradeInfo();
				info.unpackData(pb);
			} catch (PackException pe) {
				if (errCode == 0)
					errCode = -90006;
			}
		}
		return errCode;
	}

	public int newUpdateCheck(String verstr, int platform, int reserved, UpgradeInfo info) {
		return this.newUpdateCheck(verstr, platform, reserved, info, 10000, true);
	}

	/**
	 * Packs, calls IMLogin newUpdateCheck and unpacks the reply struct into info.
	 */
	public int newUpdateCheck(String verstr, int platform, int reserved, UpgradeInfo info, int timeout, boolean retry) {
		byte[] input = packNewUpdateCheck(verstr, platform, reserved);
		CallResult res = this.callSync("IMLogin", "newUpdateCheck", input, timeout, retry);
		return parseNewUpdateCheck(res, info);
	}

	public boolean newUpdateCheckAsync(String verstr, int platform, int reserved, ResponseCallback handler) {
		return this.newUpdateCheckAsync(verstr, platform, reserved, handler, 10000, true);
	}

	/**
	 * Hands the packed newUpdateCheck request and the ResponseCallback to callAsync.
	 */
	public boolean newUpdateCheckAsync(String verstr, int platform, int reserved, ResponseCallback handler, int timeout,
			boolean retry) {
		byte[] input = packNewUpdateCheck(verstr, platform, reserved);
		return this.callAsync("IMLogin", "newUpdateCheck", input, handler, timeout, retry);
	}

	/**
	 * Request with no fields: the single byte is a field count of zero.
	 */
	public static byte[] packBusinessTokenRequest() {
		return new byte[] { 0 };
	}

	/**
	 * Decodes one string into token after a count of at least 1; getBusinessToken uses it.
	 */
	public static int parseStringResult(CallResult res, StringHolder token) {
		int errCode = res.getCode();
		if (errCode == 0) {
			PackBuffer pb = new PackBuffer();
			pb.setInData(res.getData());
			errCode = -90006;
			try {
				errCode = pb.getInt();
				if (pb.getByte() < 1)
					throw new PackException(3, "PACK_LENGTH_ERROR");

				if (!PackBuffer.matchType(pb.getField().baseType, (byte) 3))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				String stoken = pb.getString();
				token.setValue(stoken);
			} catch (PackException pe) {
				if (errCode == 0)
					errCode = -90006;
			}
		}
		return errCode;
	}

	public int getBusinessToken(StringHolder token) {
		return this.getBusinessToken(token, 10000, true);
	}

	/**
	 * Sends the empty request to IMLogin getBusinessToken and stores the returned string in token.
	 */
	public int getBusinessToken(StringHolder token, int timeout, boolean retry) {
		byte[] input = packBusinessTokenRequest();
		CallResult res = this.callSync("IMLogin", "getBusinessToken", input, timeout, retry);
		return parseStringResult(res, token);
	}

	public boolean getBusinessTokenAsync(NamedStringHandler handler) {
		return this.getBusinessTokenAsync(handler, 10000, true);
	}

	/**
	 * Hands the empty request and the NamedStringHandler to callAsync.
	 */
	public boolean getBusinessTokenAsync(NamedStringHandler handler, int timeout, boolean retry) {
		byte[] input = packBusinessTokenRequest();
		return this.callAsync("IMLogin", "getBusinessToken", input, handler, timeout, retry);
	}

	/**
	 * Encodes the password string as the only field, count 1.
	 */
	public static byte[] packVerifyPasswd(String password) {
		PackBuffer pb = new PackBuffer();
		int len = 2 + PackBuffer.getStringSize(password);
		byte[] data = new byte[len];
		pb.setOutData(data);

		pb.putByte((byte) 1);
		pb.putByte((byte) 3);
		pb.putString(password);
		return data;
	}

	/**
	 * Reads only the leading error code.
	 */
	public static int parseVerifyPasswd(CallResult res) {
		int errCode = res.getCode();
		if (errCode == 0) {
			PackBuffer pb = new PackBuffer();
			pb.setInData(res.getData());
			errCode = -90006;
			try {
				errCode = pb.getInt();
			} catch (PackException pe) {
				if (errCode == 0)
					errCode = -90006;
			}
		}
		return errCode;
	}

	public int verifyPasswd(String password) {
		return this.verifyPasswd(password, 10000, true);
	}

	/**
	 * Packs the password, calls IMLogin verifyPasswd and returns only the decoded code.
	 */
	public int verifyPasswd(String password, int timeout, boolean retry) {
		byte[] input = packVerifyPasswd(password);
		CallResult res = this.callSync("IMLogin", "verifyPasswd", input, timeout, retry);
		return parseVerifyPasswd(res);
	}

	public boolean verifyPasswdAsync(String password, ResultHandler handler) {
		return this.verifyPasswdAsync(password, handler, 10000, true);
	}

	/**
	 * Hands the packed verifyPasswd request and the ResultHandler to callAsync.
	 */
	public boolean verifyPasswdAsync(String password, ResultHandler handler, int timeout, boolean retry) {
		byte[] input = packVerifyPasswd(password);
		return this.callAsync("IMLogin", "verifyPasswd", input, handler, timeout, retry);
	}

	/**
	 * Empty request with a field count of zero, the same bytes as packBusinessTokenRequest.
	 */
	public static byte[] packTwoDimensionCodeTokenRequest() {
		return new byte[] { 0 };
	}

	/**
	 * Decodes one string into token; its steps match parseStringResult.
	 */
	public static int parseGetTwoDimensionCodeToken(CallResult res, StringHolder token) {
		int errCode = res.getCode();
		if (errCode == 0) {
			PackBuffer pb = new PackBuffer();
			pb.setInData(res.getData());
			errCode = -90006;
			try {
				errCode = pb.getInt();
				if (pb.getByte() < 1)
					throw new PackException(3, "PACK_LENGTH_ERROR");

				if (!PackBuffer.matchType(pb.getField().baseType, (byte) 3))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				String stoken = pb.getString();
				token.setValue(stoken);
			} catch (PackException pe) {
				if (errCode == 0)
					errCode = -90006;
			}
		}
		return errCode;
	}

	public int getTwoDimensionCodeToken(StringHolder token) {
		return this.getTwoDimensionCodeToken(token, 10000, true);
	}

	/**
	 * Sends the empty request to IMLogin getTwoDimensionCodeToken and stores the returned string
	 * in token.
	 */
	public int getTwoDimensionCodeToken(StringHolder token, int timeout, boolean retry) {
		byte[] input = packTwoDimensionCodeTokenRequest();
		CallResult res = this.callSync("IMLogin", "getTwoDimensionCodeToken", input, timeout, retry);
		return parseGetTwoDimensionCodeToken(res, token);
	}

	public boolean getTwoDimensionCodeTokenAsync(TextHandler handler) {
		return this.getTwoDimensionCodeTokenAsync(handler, 10000, true);
	}

	/**
	 * Hands the empty request and the TextHandler to callAsync.
	 */
	public boolean getTwoDimensionCodeTokenAsync(TextHandler handler, int timeout, boolean retry) {
		byte[] input = packTwoDimensionCodeTokenRequest();
		return this.callAsync("IMLogin", "getTwoDimensionCodeToken", input, handler, timeout, retry);
	}

	/**
	 * Encodes a token string, plus bizType only when it is non-zero.
	 */
	public static byte[] packTwoDimensionCodeLogin(String token, int bizType) {
		PackBuffer pb = new PackBuffer();
		// Example: bizType 0 sends only the string with count 1; bizType 3 gives count 2 with the
		// int appended.
		byte ver = (bizType == 0) ? (byte) 1 : (byte) 2;
		int len = 2 + PackBuffer.getStringSize(token);
		if (ver != 1) {
			len += 1 + PackBuffer.getIntSize(bizType);
		}
		byte[] data = new byte[len];
		pb.setOutData(data);

		pb.putByte((byte) ver);
		pb.putByte((byte) 3);
		pb.putString(token);
		if (ver != 1) {
			pb.putByte((byte) 2);
			pb.putInt(bizType);
		}
		return data;
	}

	/**
	 * Decodes a struct into session and then a string into sid. A null session still consumes the
	 * struct, so sid is read at the right position.
	 */
	public static int parseTwoDimensionCodeLogin(CallResult res, UserSession session, StringHolder sid) {
		int errCode = res.getCode();
		if (errCode == 0) {
			PackBuffer pb = new PackBuffer();
			pb.setInData(res.getData());
			errCode = -90006;
			try {
				errCode = pb.getInt();
				if (pb.getByte() < 2)
					throw new PackException(3, "PACK_LENGTH_ERROR");

				if (!PackBuffer.matchType(pb.getField().baseType, (byte) 6))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				if (session == null)
					session = new UserSession();
				session.unpackData(pb);

				if (!PackBuffer.matchType(pb.getField().baseType, (byte) 3))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				String sscan_uid = pb.getString();
				sid.setValue(sscan_uid);
			} catch (PackException pe) {
				if (errCode == 0)
					errCode = -90006;
			}
		}
		return errCode;
	}

	/**
	 * qrcode is sent as the token field of packTwoDimensionCodeLogin.
	 */
	public int twoDimensionCodeLogin(String qrcode, int bizType, UserSession session, StringHolder sid) {
		return this.twoDimensionCodeLogin(qrcode, bizType, session, sid, 10000, true);
	}

	public int twoDimensionCodeLogin(String qrcode, int bizType, UserSession session, StringHolder sid, int timeout,
			boolean retry) {
		byte[] input = packTwoDimensionCodeLogin(qrcode, bizType);
		CallResult res = this.callSync("IMLogin", "twoDimensionCodeLogin", input, timeout, retry);
		// Packs, calls IMLogin twoDimensionCodeLogin and fills session and sid.
		return parseTwoDimensionCodeLogin(res, session, sid);
	}

	public boolean twoDimensionCodeLoginAsync(String qrcode, int bizType, ReplyCallback handler) {
		return this.twoDimensionCodeLoginAsync(qrcode, bizType, handler, 10000, true);
	}

	public boolean twoDimensionCodeLoginAsync(String qrcode, int bizType, ReplyCallback handler,
			int timeout, boolean retry) {
		byte[] input = packTwoDimensionCodeLogin(qrcode, bizType);
		// Hands the packed request and the ReplyCallback to callAsync.
		return this.callAsync("IMLogin", "twoDimensionCodeLogin", input, handler, timeout, retry);
	}

	/**
	 * Encodes the qrcode and token strings with a fixed count of 2.
	 */
	public static byte[] packScanTwoDimensionCode(String qrcode, String token) {
		PackBuffer pb = new PackBuffer();
		int len = 3 + PackBuffer.getStringSize(qrcode) + PackBuffer.getStringSize(token);
		byte[] data = new byte[len];
		pb.setOutData(data);

		pb.putByte((byte) 2);
		pb.putByte((byte) 3);
		pb.putString(qrcode);
		pb.putByte((byte) 3);
		pb.putString(token);
		return data;
	}

	/**
	 * Decodes one string into uid after a count of at least 1.
	 */
	public static int parseScanTwoDimensionCode(CallResult res, StringHolder uid) {
		int errCode = res.getCode();
		if (errCode == 0) {
			PackBuffer pb = new PackBuffer();
			pb.setInData(res.getData());
			errCode = -90006;
			try {
				errCode = pb.getInt();
				if (pb.getByte() < 1)
					throw new PackException(3, "PACK_LENGTH_ERROR");

				if (!PackBuffer.matchType(pb.getField().baseType, (byte) 3))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				String suid = pb.getString();
				uid.setValue(suid);
			} catch (PackException pe) {
				if (errCode == 0)
					errCode = -90006;
			}
		}
		return errCode;
	}

	public int scanTwoDimensionCode(String qrcode, String token, StringHolder uid) {
		return this.scanTwoDimensionCode(qrcode, token, uid, 10000, true);
	}

	public int scanTwoDimensionCode(String qrcode, String token, StringHolder uid, int timeout, boolean retry) {
		byte[] input = packScanTwoDimensionCode(qrcode, token);
		// Packs, calls IMLogin scanTwoDimensionCode and stores the returned string in uid.
		CallResult res = this.callSync("IMLogin", "scanTwoDimensionCode", input, timeout, retry);
		return parseScanTwoDimensionCode(res, uid);
	}

	public boolean scanTwoDimensionCodeAsync(String qrcode, String token, TextCallback handler) {
		return this.scanTwoDimensionCodeAsync(qrcode, token, handler, 10000, true);
	}

	public boolean scanTwoDimensionCodeAsync(String qrcode, String token, TextCallback handler, int timeout,
			boolean retry) {
		byte[] input = packScanTwoDimensionCode(qrcode, token);
		// Hands the packed request and the TextCallback to callAsync.
		return this.callAsync("IMLogin", "scanTwoDimensionCode", input, handler, timeout, retry);
	}

	/**
	 * Encodes qrcode, token and action with a fixed count of 3; action is sent even when zero.
	 */
	public static byte[] packTwoDimensionCodeConfirm(String qrcode, String token, int action) {
		PackBuffer pb = new PackBuffer();
		int len = 4 + PackBuffer.getStringSize(qrcode) + PackBuffer.getStringSize(token) + PackBuffer.getIntSize(action);
		byte[] data = new byte[len];
		pb.setOutData(data);

		pb.putByte((byte) 3);
		pb.putByte((byte) 3);
		pb.putString(qrcode);
		pb.putByte((byte) 3);
		pb.putString(token);
		pb.putByte((byte) 2);
		pb.putInt(action);
		return data;
	}

	/**
	 * Reads only the leading error code.
	 */
	public static int parseTwoDimensionCodeConfirm(CallResult res) {
		int errCode = res.getCode();
		if (errCode == 0) {
			PackBuffer pb = new PackBuffer();
			pb.setInData(res.getData());
			errCode = -90006;
			try {
				errCode = pb.getInt();
			} catch (PackException pe) {
				if (errCode == 0)
					errCode = -90006;
			}
		}
		return errCode;
	}

	public int twoDimensionCodeConfirm(String qrcode, String token, int action) {
		return this.twoDimensionCodeConfirm(qrcode, token, action, 10000, true);
	}

	public int twoDimensionCodeConfirm(String qrcode, String token, int action, int timeout, boolean retry) {
		byte[] input = packTwoDimensionCodeConfirm(qrcode, token, action);
		// Packs, calls IMLogin twoDimensionCodeConfirm and returns only the decoded code.
		CallResult res = this.callSync("IMLogin", "twoDimensionCodeConfirm", input, timeout, retry);
		return parseTwoDimensionCodeConfirm(res);
	}

	public boolean twoDimensionCodeConfirmAsync(String qrcode, String token, int action, TwoDimensionCodeConfirmCallback handler) {
		return this.twoDimensionCodeConfirmAsync(qrcode, token, action, handler, 10000, true);
	}

	public boolean twoDimensionCodeConfirmAsync(String qrcode, String token, int action, TwoDimensionCodeConfirmCallback handler,
			int timeout, boolean retry) {
		byte[] input = packTwoDimensionCodeConfirm(qrcode, token, action);
		// Hands the packed request and the TwoDimensionCodeConfirmCallback to callAsync.
		return this.callAsync("IMLogin", "twoDimensionCodeConfirm", input, handler, timeout, retry);
	}

	/**
	 * Encodes one optional int. A zero allDevice gives count 0 and a one-byte request; any other
	 * value gives count 1 followed by tag 2 and the int.
	 */
	public static byte[] packGuardDeviceQuery(int allDevice) {
		PackBuffer pb = new PackBuffer();
		byte ver = (allDevice == 0) ? (byte) 0 : (byte) 1;
		int len = 1;
		if (ver != 0) {
			len += 1 + PackBuffer.getIntSize(allDevice);
		}
		byte[] data = new byte[len];
		pb.setOutData(data);

		pb.putByte((byte) ver);
		if (ver != 0) {
			pb.putByte((byte) 2);
			pb.putInt(allDevice);
		}
		return data;
	}

	/**
	 * Decodes a list of DeviceInfo structs and appends them to deviceList; the count is bounded to
	 * 0 to 10485760.
	 */
	public static int parseGuardDeviceList(CallResult res, ArrayList<DeviceInfo> deviceList) {
		int errCode = res.getCode();
		if (errCode == 0) {
			PackBuffer pb = new PackBuffer();
			pb.setInData(res.getData());
			errCode = -90006;
			try {
				errCode = pb.getInt();
				if (pb.getByte() < 1)
					throw new PackException(3, "PACK_LENGTH_ERROR");

				if (!PackBuffer.matchType(pb.getField().baseType, (byte) 4))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				int slen = pb.getInt();
				if (slen > 10485760 || slen < 0)
					throw new PackException(3, "PACK_LENGTH_ERROR");

				deviceList.ensureCapacity(slen);
				for (int i = 0; i < slen; i++) {
					// A new DeviceInfo for each element, so entries never share an object.
					DeviceInfo sDeviceList = null;
					if (sDeviceList == null)
						sDeviceList = new DeviceInfo();
					sDeviceList.unpackData(pb);
					deviceList.add(sDeviceList);
				}
			} catch (PackException pe) {
				if (errCode == 0)
					errCode = -90006;
			}
		}
		return errCode;
	}

	/**
	 * bizType is sent as the allDevice field of packGuardDeviceQuery, so 0 sends an empty request.
	 */
	public int getGuardDevice(int bizType, ArrayList<DeviceInfo> deviceList) {
		return this.getGuardDevice(bizType, deviceList, 10000, true);
	}

	/**
	 * Returns the server or transport code; deviceList gains one entry for each device decoded
	 * before any failure.
	 */
	public int getGuardDevice(int bizType, ArrayList<DeviceInfo> deviceList, int timeout, boolean retry) {
		byte[] input = packGuardDeviceQuery(bizType);
		CallResult res = this.callSync("IMLogin", "getGuardDevice", input, timeout, retry);
		return parseGuardDeviceList(res, deviceList);
	}

	public boolean getGuardDeviceAsync(int bizType, ItemListHandler handler) {
		return this.getGuardDeviceAsync(bizType, handler, 10000, true);
	}

	/**
	 * Hands the packed getGuardDevice request and the ItemListHandler to callAsync.
	 */
	public boolean getGuardDeviceAsync(int bizType, ItemListHandler handler, int timeout, boolean retry) {
		byte[] input = packGuardDeviceQuery(bizType);
		return this.callAsync("IMLogin", "getGuardDevice", input, handler, timeout, retry);
	}

	/**
	 * Encodes the device_id int and the code string with a fixed count of 2.
	 */
	public static byte[] packDelGuardDevice(int device_id, String code) {
		PackBuffer pb = new PackBuffer();
		int len = 3 + PackBuffer.getIntSize(device_id) + PackBuffer.getStringSize(code);
		byte[] data = new byte[len];
		pb.setOutData(data);

		pb.putByte((byte) 2);
		pb.putByte((byte) 2);
		pb.putInt(device_id);
		pb.putByte((byte) 3);
		pb.putString(code);
		return data;
	}

	/**
	 * Reads only the leading error code.
	 */
	public static int parseDelGuardDevice(CallResult res) {
		int errCode = res.getCode();
		if (errCode == 0) {
			PackBuffer pb = new PackBuffer();
			pb.setInData(res.getData());
			errCode = -90006;
			try {
				errCode = pb.getInt();
			} catch (PackException pe) {
				if (errCode == 0)
					errCode = -90006;
			}
		}
		return errCode;
	}

	public int delGuardDevice(int device_id, String code) {
		return this.delGuardDevice(device_id, code, 10000, true);
	}

	/**
	 * Packs, calls IMLogin delGuardDevice and returns only the decoded code.
	 */
	public int delGuardDevice(int device_id, String code, int timeout, boolean retry) {
		byte[] input = packDelGuardDevice(device_id, code);
		CallResult res = this.callSync("IMLogin", "delGuardDevice", input, timeout, retry);
		return parseDelGuardDevice(res);
	}

	public boolean delGuardDeviceAsync(int device_id, String code, IntHandler handler) {
		return this.delGuardDeviceAsync(device_id, code, handler, 10000, true);
	}

	/**
	 * Hands the packed delGuardDevice request and the IntHandler to callAsync.
	 */
	public boolean delGuardDeviceAsync(int device_id, String code, IntHandler handler, int timeout, boolean retry) {
		byte[] input = packDelGuardDevice(device_id, code);
		return this.callAsync("IMLogin", "delGuardDevice", input, handler, timeout, retry);
	}

	/**
	 * Encodes two fields: the huawei_appid string and the string list takenList. A null list
	 * becomes tag 4, element tag 3 and a zero byte; otherwise the count int and each string
	 * follow.
	 */
	public static byte[] packNotifyHwToken(String huawei_appid, ArrayList<String> takenList) {
		PackBuffer pb = new PackBuffer();
		// 4 covers the count byte, the string tag, the list tag and the element tag; the list then
		// adds one byte for null, or its count and strings.
		int len = 4 + PackBuffer.getStringSize(huawei_appid);
		if (takenList == null) {
			len += 1;
		} else {
			len += PackBuffer.getIntSize(takenList.size());
			for (int i = 0; i < takenList.size(); i++) {
				len += PackBuffer.getStringSize(takenList.get(i));
			}
		}
		byte[] data = new byte[len];
		pb.setOutData(data);

		pb.putByte((byte) 2);
		pb.putByte((byte) 3);
		pb.putString(huawei_appid);
		pb.putByte((byte) 4);
		pb.putByte((byte) 3);
		if (takenList == null) {
			pb.putByte((byte) 0);
		} else {
			pb.putInt(takenList.size());
			for (int i = 0; i < takenList.size(); i++) {
				pb.putString(takenList.get(i));
			}
		}
		return data;
	}

	/**
	 * Sends the request with retry enabled through the callOneWay path below and returns its
	 * boolean; no timeout or handler is involved.
	 */
	public boolean notifyHwToken(String huawei_appid, ArrayList<String> takenList) {
		return this.notifyHwTokenAsync(huawei_appid, takenList, true);
	}

	/**
	 * callOneWay takes no timeout or handler, and no parse method runs, so no reply is decoded.
	 */
	public boolean notifyHwTokenAsync(String huawei_appid, ArrayList<String> takenList, boolean retry) {
		byte[] input = packNotifyHwToken(huawei_appid, takenList);
		return this.callOneWay("IMLogin", "notifyHwToken", input, retry);
	}

	/**
	 * Encodes the openApp arguments with a fixed count of 5: registid, serviceid, birth, sex and
	 * DeviceInfo. DeviceInfo must be non-null because its size() and packData are always called.
	 */
	public static byte[] packOpenApp(String registid, int serviceid, String birth, int sex, DeviceInfo DeviceInfo) {
		PackBuffer pb = new PackBuffer();
		// 6 is the count byte plus five field tags.
		int len = 6 + PackBuffer.getStringSize(registid) + PackBuffer.getIntSize(serviceid)
				+ PackBuffer.getStringSize(birth) + PackBuffer.getIntSize(sex) + DeviceInfo.size();
		byte[] data = new byte[len];
		pb.setOutData(data);

		pb.putByte((byte) 5);
		pb.putByte((byte) 3);
		pb.putString(registid);
		pb.putByte((byte) 2);
		pb.putInt(serviceid);
		pb.putByte((byte) 3);
		pb.putString(birth);
		pb.putByte((byte) 2);
		pb.putInt(sex);
		pb.putByte((byte) 6);
		DeviceInfo.packData(pb);
		return data;
	}

	/**
	 * Reads only the leading error code.
	 */
	public static int parseOpenApp(CallResult res) {
		int errCode = res.getCode();
		if (errCode == 0) {
			PackBuffer pb = new PackBuffer();
			pb.setInData(res.getData());
			errCode = -90006;
			try {
				errCode = pb.getInt();
			} catch (PackException pe) {
				if (errCode == 0)
					errCode = -90006;
			}
		}
		return errCode;
	}

	public int openApp(String registid, int serviceid, String birth, int sex, DeviceInfo DeviceInfo) {
		return this.openApp(registid, serviceid, birth, sex, DeviceInfo, 10000, true);
	}

	/**
	 * Packs, calls IMLogin openApp and returns only the decoded code.
	 */
	public int openApp(String registid, int serviceid, String birth, int sex, DeviceInfo DeviceInfo, int timeout,
			boolean retry) {
		byte[] input = packOpenApp(registid, serviceid, birth, sex, DeviceInfo);
		CallResult res = this.callSync("IMLogin", "openApp", input, timeout, retry);
		return parseOpenApp(res);
	}

	public boolean openAppAsync(String registid, int serviceid, String birth, int sex, DeviceInfo DeviceInfo,
			FlagCallback handler) {
		return this.openAppAsync(registid, serviceid, birth, sex, DeviceInfo, handler, 10000, true);
	}

	public boolean openAppAsync(String registid, int serviceid, String birth, int sex, DeviceInfo DeviceInfo,
			FlagCallback handler, int timeout, boolean retry) {
		// Hands the packed openApp request and the FlagCallback to callAsync.
		byte[] input = packOpenApp(registid, serviceid, birth, sex, DeviceInfo);
		return this.callAsync("IMLogin", "openApp", input, handler, timeout, retry);
	}

	/**
	 * Encodes a list of longs: tag 4, element tag 2, then the count and the values; a null list is
	 * written as one zero byte.
	 */
	public static byte[] packGetOrgAdminId(ArrayList<Long> orgIds) {
		PackBuffer pb = new PackBuffer();
		int len;
		if (orgIds == null) {
			len = 3 + 1;
		} else {
			len = 3 + PackBuffer.getIntSize(orgIds.size());
			for (int i = 0; i < orgIds.size(); i++) {
				// longValue() unboxes each element, so the list must not hold null entries.
				len += PackBuffer.getLongSize(orgIds.get(i).longValue());
			}
		}
		byte[] data = new byte[len];
		pb.setOutData(data);

		pb.putByte((byte) 1);
		pb.putByte((byte) 4);
		// Element tag 2, also used for ints, here precedes the long values.
		pb.putByte((byte) 2);
		if (orgIds == null) {
			pb.putByte((byte) 0);
		} else {
			pb.putInt(orgIds.size());
			for (int i = 0; i < orgIds.size(); i++) {
				pb.putLong(orgIds.get(i).longValue());
			}
		}
		return data;
	}

	/**
	 * Decodes a map with tag 5 from long keys to string lists into adminList. Each entry is a long
	 * key, an int count and then that many strings.
	 */
	public static int parseOrgAdminId(CallResult res, TreeMap<Long, ArrayList<String>> adminList) {
		int errCode = res.getCode();
		if (errCode == 0) {
			PackBuffer pb = new PackBuffer();
			pb.setInData(res.getData());
			errCode = -90006;
			try {
				errCode = pb.getInt();
				if (pb.getByte() < 1)
					throw new PackException(3, "PACK_LENGTH_ERROR");

				if (!PackBuffer.matchType(pb.getField().baseType, (byte) 5))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				int slen = pb.getInt();
				if (slen > 10485760 || slen < 0)
					throw new PackException(3, "PACK_LENGTH_ERROR");

				// Entries go into the caller's map without clearing it; a key already present, or
				// repeated in the reply, is replaced by the later value.
				for (int i = 0; i < slen; i++) {
					Long skey;
					ArrayList<String> smapped_item = null;
					skey = new Long(pb.getLong());
					// Each value list carries its own count, checked against the same 0 to
					// 10485760 bound.
					int slen_smapped_item = pb.getInt();
					if (slen_smapped_item > 10485760 || slen_smapped_item < 0)
						throw new PackException(3, "PACK_LENGTH_ERROR");

					// A count of 0 leaves smapped_item null, so that key is stored with a null
					// value rather than an empty list.
					if (slen_smapped_item > 0)
						smapped_item = new ArrayList<String>(slen_smapped_item);
					for (int i2 = 0; i2 < slen_smapped_item; i2++) {
						smapped_item.add(pb.getString());
					}
					adminList.put(skey, smapped_item);
				}
			} catch (PackException pe) {
				if (errCode == 0)
					errCode = -90006;
			}
		}
		return errCode;
	}

	public int getOrgAdminId(ArrayList<Long> orgIds, TreeMap<Long, ArrayList<String>> adminList) {
		return this.getOrgAdminId(orgIds, adminList, 10000, true);
	}

	public int getOrgAdminId(ArrayList<Long> orgIds, TreeMap<Long, ArrayList<String>> adminList, int timeout,
			boolean retry) {
		// Packs the id list, calls IMLogin getOrgAdminId and fills adminList.
		byte[] input = packGetOrgAdminId(orgIds);
		CallResult res = this.callSync("IMLogin", "getOrgAdminId", input, timeout, retry);
		return parseOrgAdminId(res, adminList);
	}

	public boolean getOrgAdminIdAsync(ArrayList<Long> orgIds, MapHandler handler) {
		return this.getOrgAdminIdAsync(orgIds, handler, 10000, true);
	}

	public boolean getOrgAdminIdAsync(ArrayList<Long> orgIds, MapHandler handler, int timeout, boolean retry) {
		// Hands the packed getOrgAdminId request and the MapHandler to callAsync.
		byte[] input = packGetOrgAdminId(orgIds);
		return this.callAsync("IMLogin", "getOrgAdminId", input, handler, timeout, retry);
	}

	/**
	 * Encodes the mobile string and the corpId int with a fixed count of 2; corpId is sent even
	 * when zero.
	 */
	public static byte[] packGetUidOrgInfo(String mobile, int corpId) {
		PackBuffer pb = new PackBuffer();
		int len = 3 + PackBuffer.getStringSize(mobile) + PackBuffer.getIntSize(corpId);
		byte[] data = new byte[len];
		pb.setOutData(data);

		pb.putByte((byte) 2);
		pb.putByte((byte) 3);
		pb.putString(mobile);
		pb.putByte((byte) 2);
		pb.putInt(corpId);
		return data;
	}

	/**
	 * Decodes a list of OrgInfo structs, one new object each, appended to orgs; the count is
	 * bounded to 0 to 10485760.
	 */
	public static int parseUidOrgInfo(CallResult res, ArrayList<OrgInfo> orgs) {
		int errCode = res.getCode();
		if (errCode == 0) {
			PackBuffer pb = new PackBuffer();
			pb.setInData(res.getData());
			errCode = -90006;
			try {
				errCode = pb.getInt();
				if (pb.getByte() < 1)
					throw new PackException(3, "PACK_LENGTH_ERROR");

				if (!PackBuffer.matchType(pb.getField().baseType, (byte) 4))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				int slen = pb.getInt();
				if (slen > 10485760 || slen < 0)
					throw new PackException(3, "PACK_LENGTH_ERROR");

				orgs.ensureCapacity(slen);
				for (int i = 0; i < slen; i++) {
					OrgInfo sorgs = null;
					if (sorgs == null)
						sorgs = new OrgInfo();
					sorgs.unpackData(pb);
					orgs.add(sorgs);
				}
			} catch (PackException pe) {
				if (errCode == 0)
					errCode = -90006;
			}
		}
		return errCode;
	}

	public int getUidOrgInfo(String mobile, int corpId, ArrayList<OrgInfo> orgs) {
		return this.getUidOrgInfo(mobile, corpId, orgs, 10000, true);
	}

	/**
	 * Packs, calls IMLogin getUidOrgInfo and appends the decoded entries to orgs.
	 */
	public int getUidOrgInfo(String mobile, int corpId, ArrayList<OrgInfo> orgs, int timeout, boolean retry) {
		byte[] input = packGetUidOrgInfo(mobile, corpId);
		CallResult res = this.callSync("IMLogin", "getUidOrgInfo", input, timeout, retry);
		return parseUidOrgInfo(res, orgs);
	}

	public boolean getUidOrgInfoAsync(String mobile, int corpId, OrgListHandler handler) {
		return this.getUidOrgInfoAsync(mobile, corpId, handler, 10000, true);
	}

	/**
	 * Hands the packed getUidOrgInfo request and the OrgListHandler to callAsync.
	 */
	public boolean getUidOrgInfoAsync(String mobile, int corpId, OrgListHandler handler, int timeout, boolean retry) {
		byte[] input = packGetUidOrgInfo(mobile, corpId);
		return this.callAsync("IMLogin", "getUidOrgInfo", input, handler, timeout, retry);
	}

	/**
	 * Encodes the user and openToken strings with a fixed count of 2.
	 */
	public static byte[] packVerifyOpenLoginToken(String user, String openToken) {
		PackBuffer pb = new PackBuffer();
		int len = 3 + PackBuffer.getStringSize(user) + PackBuffer.getStringSize(openToken);
		byte[] data = new byte[len];
		pb.setOutData(data);

		pb.putByte((byte) 2);
		pb.putByte((byte) 3);
		pb.putString(user);
		pb.putByte((byte) 3);
		pb.putString(openToken);
		return data;
	}

	/**
	 * Decodes one string into result after a count of at least 1.
	 */
	public static int parseVerifyOpenLoginToken(CallResult res, StringHolder result) {
		int errCode = res.getCode();
		if (errCode == 0) {
			PackBuffer pb = new PackBuffer();
			pb.setInData(res.getData());
			errCode = -90006;
			try {
				errCode = pb.getInt();
				if (pb.getByte() < 1)
					throw new PackException(3, "PACK_LENGTH_ERROR");

				if (!PackBuffer.matchType(pb.getField().baseType, (byte) 3))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				String sresult = pb.getString();
				result.setValue(sresult);
			} catch (PackException pe) {
				if (errCode == 0)
					errCode = -90006;
			}
		}
		return errCode;
	}

	public int verifyOpenLoginToken(String user, String openToken, StringHolder result) {
		return this.verifyOpenLoginToken(user, openToken, result, 10000, true);
	}

	/**
	 * Packs, calls IMLogin verifyOpenLoginToken and stores the returned string in result.
	 */
	public int verifyOpenLoginToken(String user, String openToken, StringHolder result, int timeout, boolean retry) {
		byte[] input = packVerifyOpenLoginToken(user, openToken);
		CallResult res = this.callSync("IMLogin", "verifyOpenLoginToken", input, timeout, retry);
		return parseVerifyOpenLoginToken(res, result);
	}

	public boolean verifyOpenLoginTokenAsync(String user, String openToken, IdStringHandler handler) {
		return this.verifyOpenLoginTokenAsync(user, openToken, handler, 10000, true);
	}

	/**
	 * Hands the packed request and the IdStringHandler to callAsync.
	 */
	public boolean verifyOpenLoginTokenAsync(String user, String openToken, IdStringHandler handler, int timeout,
			boolean retry) {
		byte[] input = packVerifyOpenLoginToken(user, openToken);
		return this.callAsync("IMLogin", "verifyOpenLoginToken", input, handler, timeout, retry);
	}

	/**
	 * Encodes the user string as the only field, count 1.
	 */
	public static byte[] packGetUserName(String user) {
		PackBuffer pb = new PackBuffer();
		int len = 2 + PackBuffer.getStringSize(user);
		byte[] data = new byte[len];
		pb.setOutData(data);

		pb.putByte((byte) 1);
		pb.putByte((byte) 3);
		pb.putString(user);
		return data;
	}

	/**
	 * Decodes one struct into brief; a null brief leaves the values in a local UserBrief that is
	 * dropped.
	 */
	public static int parseUserName(CallResult res, UserBrief brief) {
		int errCode = res.getCode();
		if (errCode == 0) {
			PackBuffer pb = new PackBuffer();
			pb.setInData(res.getData());
			errCode = -90006;
			try {
				errCode = pb.getInt();
				if (pb.getByte() < 1)
					throw new PackException(3, "PACK_LENGTH_ERROR");

				if (!PackBuffer.matchType(pb.getField().baseType, (byte) 6))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				if (brief == null)
					brief = new UserBrief();
				brief.unpackData(pb);
			} catch (PackException pe) {
				if (errCode == 0)
					errCode = -90006;
			}
		}
		return errCode;
	}

	public int getUserName(String user, UserBrief brief) {
		return this.getUserName(user, brief, 10000, true);
	}

	/**
	 * Packs, calls IMLogin getUserName and unpacks the reply struct into brief.
	 */
	public int getUserName(String user, UserBrief brief, int timeout, boolean retry) {
		byte[] input = packGetUserName(user);
		CallResult res = this.callSync("IMLogin", "getUserName", input, timeout, retry);
		return parseUserName(res, brief);
	}

	public boolean getUserNameAsync(String user, UserInfoHandler handler) {
		return this.getUserNameAsync(user, handler, 10000, true);
	}

	/**
	 * Hands the packed getUserName request and the UserInfoHandler to callAsync.
	 */
	public boolean getUserNameAsync(String user, UserInfoHandler handler, int timeout, boolean retry) {
		byte[] input = packGetUserName(user);
		return this.callAsync("IMLogin", "getUserName", input, handler, timeout, retry);
	}

	/**
	 * Encodes the user, random, password and username strings with a fixed count of 4.
	 */
	public static byte[] packRegistUser(String user, String random, String password, String username) {
		PackBuffer pb = new PackBuffer();
		// 5 is the count byte plus four string tags.
		int len = 5 + PackBuffer.getStringSize(user) + PackBuffer.getStringSize(random)
				+ PackBuffer.getStringSize(password) + PackBuffer.getStringSize(username);
		byte[] data = new byte[len];
		pb.setOutData(data);

		pb.putByte((byte) 4);
		pb.putByte((byte) 3);
		pb.putString(user);
		pb.putByte((byte) 3);
		pb.putString(random);
		pb.putByte((byte) 3);
		pb.putString(password);
		pb.putByte((byte) 3);
		pb.putString(username);
		return data;
	}

	/**
	 * Reads only the leading error code.
	 */
	public static int parseRegistUser(CallResult res) {
		int errCode = res.getCode();
		if (errCode == 0) {
			PackBuffer pb = new PackBuffer();
			pb.setInData(res.getData());
			errCode = -90006;
			try {
				errCode = pb.getInt();
			} catch (PackException pe) {
				if (errCode == 0)
					errCode = -90006;
			}
		}
		return errCode;
	}

	public int registUser(String user, String random, String password, String username) {
		return this.registUser(user, random, password, username, 10000, true);
	}

	/**
	 * Packs, calls IMLogin registUser and returns only the decoded code.
	 */
	public int registUser(String user, String random, String password, String username, int timeout, boolean retry) {
		byte[] input = packRegistUser(user, random, password, username);
		CallResult res = this.callSync("IMLogin", "registUser", input, timeout, retry);
		return parseRegistUser(res);
	}

	public boolean registUserAsync(String user, String random, String password, String username, StatusCallback handler) {
		return this.registUserAsync(user, random, password, username, handler, 10000, true);
	}

	/**
	 * Hands the packed registUser request and the StatusCallback to callAsync.
	 */
	public boolean registUserAsync(String user, String random, String password, String username, StatusCallback handler,
			int timeout, boolean retry) {
		byte[] input = packRegistUser(user, random, password, username);
		return this.callAsync("IMLogin", "registUser", input, handler, timeout, retry);
	}

	/**
	 * Encodes the user and username strings with a fixed count of 2.
	 */
	public static byte[] packModifyName(String user, String username) {
		PackBuffer pb = new PackBuffer();
		int len = 3 + PackBuffer.getStringSize(user) + PackBuffer.getStringSize(username);
		byte[] data = new byte[len];
		pb.setOutData(data);

		pb.putByte((byte) 2);
		pb.putByte((byte) 3);
		pb.putString(user);
		pb.putByte((byte) 3);
		pb.putString(username);
		return data;
	}

	/**
	 * Reads only the leading error code.
	 */
	public static int parseModifyName(CallResult res) {
		int errCode = res.getCode();
		if (errCode == 0) {
			PackBuffer pb = new PackBuffer();
			pb.setInData(res.getData());
			errCode = -90006;
			try {
				errCode = pb.getInt();
			} catch (PackException pe) {
				if (errCode == 0)
					errCode = -90006;
			}
		}
		return errCode;
	}

	public int modifyName(String user, String username) {
		return this.modifyName(user, username, 10000, true);
	}

	/**
	 * Packs, calls IMLogin modifyName and returns only the decoded code.
	 */
	public int modifyName(String user, String username, int timeout, boolean retry) {
		byte[] input = packModifyName(user, username);
		CallResult res = this.callSync("IMLogin", "modifyName", input, timeout, retry);
		return parseModifyName(res);
	}

	public boolean modifyNameAsync(String user, String username, IntValueCallback handler) {
		return this.modifyNameAsync(user, username, handler, 10000, true);
	}

	/**
	 * Hands the packed modifyName request and the IntValueCallback to callAsync.
	 */
	public boolean modifyNameAsync(String user, String username, IntValueCallback handler, int timeout, boolean retry) {
		byte[] input = packModifyName(user, username);
		return this.callAsync("IMLogin", "modifyName", input, handler, timeout, retry);
	}

}

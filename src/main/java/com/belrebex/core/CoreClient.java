/*
 * Calls two methods of the "IMCore" service, exchangeKey and relogin, each built from a pack, call
 * and parse trio. A pack method writes a field count and then type-tagged fields into an exactly
 * sized buffer. The sync overloads send it through callSync and decode the reply with the matching
 * parse method, which returns a code and fills a holder. The async overloads send the same body
 * through callAsync and leave decoding to ByteArrayCallback or LongCallback, which call those same
 * parse methods. Overloads without a timeout use 10000.
 */
package com.belrebex.core;

import com.belrebex.aace.BytesHolder;
import com.belrebex.aace.LongHolder;
import com.belrebex.aace.dispatch.CallInvoker;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;

import java.util.concurrent.locks.ReentrantLock;

public class CoreClient extends CallInvoker {

    private static ReentrantLock instanceLock = new ReentrantLock();
    private static CoreClient instance = null;
    /**
     * The second check under the lock keeps two first callers from each creating an instance.
     */
    public static CoreClient getInstance() {
        if(instance != null) {
            return instance;
        }
        instanceLock.lock();
        if(instance != null)
        {
            instanceLock.unlock();
            return instance;
        }
        instance = new CoreClient();
        instanceLock.unlock();
        return instance;
    }

	public static byte[] packExchangeKeyRequest(byte[] encryptedBytes){
		PackBuffer pbuff = new PackBuffer();
		// Two bytes for the field count and the type tag, plus the packed byte array.
		byte[] result = new byte[2 + PackBuffer.bytesSize(encryptedBytes)];
		pbuff.setOutBuffer(result);
		pbuff.putByte((byte)1); //字段数
		pbuff.putByte((byte)8); //字节数组
		pbuff.putBytes(encryptedBytes);
		return result;
	}
	
	/**
	 * A nonzero transport code is returned unchanged and the holder is not touched. Otherwise the
	 * reply's leading int is the service code, and one field tagged as a byte array must follow.
	 * For example, a reply whose leading int is 205 and whose body is cut short makes the inner
	 * block throw, and 205 is returned. The same failure with a leading 0 returns -90006.
	 */
	public static int parseExchangeKeyResponse(CallResult result, BytesHolder undecryptedRespHolder){
		int respCode = result.getResultCode();
		if(respCode != 0)
			return respCode;
		//先检查包头
		PackBuffer pbuff = new PackBuffer();
		pbuff.setInBuffer(result.getResultData());
		try {
			respCode = pbuff.readInt();
		} catch (PackException e1) {
			return -90006;
		}
		try{
			if(pbuff.readByte() < 0x1)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			if(PackBuffer.matchType(pbuff.readField().type, (byte)8) == false)
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			// The holder is set only after the count and the type tag both pass.
			undecryptedRespHolder.setValue(pbuff.readBytes());
		}
		catch(PackException te){
			if(respCode != 0x0)
				return respCode;
			return -90006;
		}
		return respCode;
	}
	
	public int exchangeKey(byte[] encryptedBytes, BytesHolder undecryptedRespHolder){
		return exchangeKey(encryptedBytes, undecryptedRespHolder, 10000);
	}
	
	public int exchangeKey(byte[] encryptedBytes, BytesHolder undecryptedRespHolder, int waitTimeout) {
		return parseExchangeKeyResponse(callSync("IMCore", "exchangeKey", packExchangeKeyRequest(encryptedBytes), waitTimeout), undecryptedRespHolder);
	}
	
	public boolean exchangeKey(byte[] encryptedBytes, ByteArrayCallback callback){
		return exchangeKey(encryptedBytes, callback, 10000);
	}
	
	public boolean exchangeKey(byte[] encryptedBytes, ByteArrayCallback callback, int waitTimeout){
		return callAsync("IMCore", "exchangeKey", packExchangeKeyRequest(encryptedBytes), callback, waitTimeout);
	}
	
	public static byte[] packReloginRequest(int platform, byte[] encryptedLoginPacket, String userId, String version){
		PackBuffer pbuff = new PackBuffer();
		// The constant 5 covers one count byte plus four type tags, one for each field.
		byte[] result = new byte[5 + PackBuffer.intSize(platform) + PackBuffer.bytesSize(encryptedLoginPacket) + PackBuffer.stringSize(userId) + PackBuffer.stringSize(version)];
		pbuff.setOutBuffer(result);
		// The field order platform, packet, userId, version must match what the service unpacks.
		pbuff.putByte((byte)4); //字段数
		pbuff.putByte((byte)2); //整数
		pbuff.putInt(platform);
		pbuff.putByte((byte)8); //字节数组
		pbuff.putBytes(encryptedLoginPacket);
		pbuff.putByte((byte)3); //字符串
		pbuff.putString(userId);
		pbuff.putByte((byte)3); //字符串
		pbuff.putString(version);
		return result;
	}
	
	/**
	 * Follows the same code rules as parseExchangeKeyResponse. The single field is checked against
	 * the integer tag 2, the same tag packReloginRequest uses for platform, and is read as a long
	 * into the holder.
	 */
	public static int parseReloginResponse(CallResult result, LongHolder loginTimeoutHolder){
		int respCode = result.getResultCode();
		if(respCode != 0)
			return respCode;
		//先检查包头
		PackBuffer pbuff = new PackBuffer();
		pbuff.setInBuffer(result.getResultData());
		try {
			respCode = pbuff.readInt();
		} catch (PackException e1) {
			return -90006;
		}
		try{
			if(pbuff.readByte() < 0x1)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			if(PackBuffer.matchType(pbuff.readField().type, (byte)2) == false)
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			loginTimeoutHolder.setValue(pbuff.readLong());
		}
		catch(PackException te){
			if(respCode != 0x0)
				return respCode;
			return -90006;
		}
		return respCode;
	}
	
	public int relogin(int platform, byte[] encryptedLoginPacket, String userId, String version, LongHolder loginTimeoutHolder, int waitTimeout) {
		return parseReloginResponse(callSync("IMCore", "relogin", packReloginRequest(platform, encryptedLoginPacket, userId, version), waitTimeout), loginTimeoutHolder);
	}
	
	public int relogin(int platform, byte[] encryptedLoginPacket, String userId, String version, LongHolder loginTimeoutHolder){
		return relogin(platform, encryptedLoginPacket, userId, version, loginTimeoutHolder, 10000);
	}
	
	public boolean relogin(int platform, byte[] encryptedLoginPacket, String userId, String version, LongCallback callback){
		return relogin(platform, encryptedLoginPacket, userId, version, callback, 10000);
	}
	
	public boolean relogin(int platform, byte[] encryptedLoginPacket, String userId, String version, LongCallback callback, int waitTimeout){
		return callAsync("IMCore", "relogin", packReloginRequest(platform, encryptedLoginPacket, userId, version), callback, waitTimeout);
	}
}

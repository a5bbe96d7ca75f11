/*
 * Requests a list of strings from the "getLoginServer" method of the "IMAllot" service, sending
 * one anti-spam token. packRequest builds the body, and CallInvoker's callSync or callAsync sends
 * it. parseStringList turns the reply into a result code and fills the caller's list. The async
 * overloads leave parsing to StringListCallback, which calls the same parseStringList, so both
 * paths report the same codes. getInstance hands out one shared instance; overloads without a
 * timeout use 10000.
 */
package com.belrebex.allot;

import com.belrebex.aace.dispatch.CallInvoker;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class AllotClient extends CallInvoker {

    private static ReentrantLock instanceLock = new ReentrantLock();
    private static volatile AllotClient instance = null;
    /**
     * The unlocked read of the volatile field serves every call after the first. The second check,
     * made under the lock, stops two callers racing on the first call from each building an
     * instance.
     */
    public static AllotClient getInstance() {
        if(instance != null) {
            return instance;
        }
        instanceLock.lock();
        if(instance != null)
        {
            instanceLock.unlock();
            return instance;
        }
        instance = new AllotClient();
        instanceLock.unlock();
        return instance;
    }

	public static byte[] packRequest(String antiSpamToken){
		PackBuffer pbuff = new PackBuffer();
		// The size is exact: one byte for the field count, one for the type tag, then the packed
		// string.
		byte[] result = new byte[2 + PackBuffer.stringSize(antiSpamToken)];
		pbuff.setOutBuffer(result);
		pbuff.putByte((byte)1); //字段数
		pbuff.putByte((byte)3); //字符串
		pbuff.putString(antiSpamToken);
		return result;
	}
	
	/**
	 * A nonzero transport code is returned at once and the list is left alone. Otherwise the
	 * reply's leading int becomes the code. If the body then fails to unpack, that code is
	 * returned when it is nonzero, and -90006 when it is zero. Strings added before a failure stay
	 * in resultList.
	 */
	public static int parseStringList(CallResult result, ArrayList<String> resultList){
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
			// At least one field must follow the leading int, and it must carry the list type tag.
			if(pbuff.readByte() < 0x1)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			if(PackBuffer.matchType(pbuff.readField().type, (byte)4) == false)
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			if(true){
				int _lsz = pbuff.readInt();
				// A count below 0 or above 10485760 is rejected before ensureCapacity, so a
				// corrupt length cannot reserve a huge array.
				if(_lsz > 10485760 || _lsz < 0)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				resultList.ensureCapacity(_lsz);
				for(int _li = 0; _li < _lsz; ++_li){
					resultList.add(pbuff.readString());
				}
			}
		}
		catch(PackException te){
			if(respCode != 0x0)
				return respCode;
			return -90006;
		}
		return respCode;
	}
	
	public int getLoginServers(String antiSpamToken, ArrayList<String> resultList){
		return getLoginServers(antiSpamToken, resultList, 10000);
	}
	
	public int getLoginServers(String antiSpamToken, ArrayList<String> resultList, int waitTimeout) {
		// The sync path packs, blocks in callSync for up to waitTimeout, then parses with the same
		// routine the async callback uses.
		return parseStringList(callSync("IMAllot", "getLoginServer", packRequest(antiSpamToken), waitTimeout, false), resultList);
	}
	
	public boolean getLoginServers(String antiSpamToken, StringListCallback callback){
		return getLoginServers(antiSpamToken, callback, 10000);
	}
	
	public boolean getLoginServers(String antiSpamToken, StringListCallback callback, int waitTimeout){
		return callAsync("IMAllot", "getLoginServer", packRequest(antiSpamToken), callback, waitTimeout, false);
	}
}

/*
 * Provides one shared client that asks the remote "SvrOptTask" service to run its mobileReceiveSms
 * or mobileReceiveVoice operation for a user id and a reply id. Each call packs the two longs with
 * an encode method and passes the bytes to the inherited callSync or callAsync. For sync calls,
 * the matching decode method turns the CallResult into an int. The SMS and voice paths build
 * identical request bytes and differ only in the operation name and the async handler type.
 */
package com.belrebex.protocol;

import com.belrebex.aace.dispatch.CallInvoker;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;

import java.util.concurrent.locks.ReentrantLock;

public class MobileReceiveClient extends CallInvoker {
	/**
	 * Created on the first getInstance call and then shared by every caller.
	 */
	private static MobileReceiveClient instance = null;;
	private static ReentrantLock lock = new ReentrantLock();;
	public static MobileReceiveClient getInstance(){
		MobileReceiveClient r_instance = null;
		if (instance != null){
			r_instance = instance;
		}else{
			// The second null check under the lock stops two threads that both saw null from each
			// building a client.
			lock.lock();
			try{
				if (instance != null){
					r_instance = instance;
				}else{
					instance = new MobileReceiveClient();
					r_instance = instance;
				}
			}finally{
				lock.unlock();
			}
		}
		return r_instance;
	}
	/**
	 * The bytes are the count byte 2, then for uid and for replyId a type byte 2 followed by the
	 * packed long, sized exactly by the two sizeOfLong results.
	 */
	public static byte[] encodeSmsRequest(long uid,long replyId){
		PackBuffer bb = new PackBuffer();
		int bodyLen = 0;
		bodyLen += PackBuffer.sizeOfLong(uid);
		bodyLen += PackBuffer.sizeOfLong(replyId);
		// field count byte plus one type byte per field
		byte[] head = new byte[3+bodyLen];
		bb.setOutput(head);
		bb.putByte((byte)2);
		bb.putByte((byte)2);
		bb.putLong(uid);
		bb.putByte((byte)2);
		bb.putLong(replyId);
		return head;
	}
	public static int decodeSmsResult(CallResult cr){
		// Stays -90006 only if a successful reply's data cannot be read as an int; a nonzero call
		// code is returned unchanged instead.
		int r = -90006;
		if (cr.getCode()== 0){
			PackBuffer bb = new PackBuffer();
			bb.setInput(cr.getData());
			try {
				r =bb.getInt();
			} catch (PackException e) {
			}
		}else{
			r =cr.getCode();
		}
		return r;
	}
	public int callSms(long uid,long replyId,int waitTime,boolean reconnect){
		return decodeSmsResult(super.callSync("SvrOptTask","mobileReceiveSms",encodeSmsRequest(uid, replyId),waitTime,reconnect));
	}
	/**
	 * Uses a wait time of 10000 and turns reconnect on.
	 */
	public int callSms(long uid,long replyId){
		return callSms(uid, replyId, 10000, true);
	}
	public boolean callSmsAsync(long uid,long replyId,IntHandler csr,int waitTime,boolean reconnect){
		return super.callAsync("SvrOptTask","mobileReceiveSms",encodeSmsRequest(uid, replyId),csr,waitTime,reconnect);
	}
	public boolean callSmsAsync(long uid,long replyId,IntHandler csr){
		return callSmsAsync(uid, replyId, csr, 10000, true);
	}
	/**
	 * Produces the same bytes as encodeSmsRequest; only the operation name sent with it differs.
	 */
	public static byte[] encodeVoiceRequest(long uid,long replyId){
		PackBuffer bb = new PackBuffer();
		int bodyLen = 0;
		bodyLen += PackBuffer.sizeOfLong(uid);
		bodyLen += PackBuffer.sizeOfLong(replyId);
		// field count byte plus one type byte per field
		byte[] head = new byte[3+bodyLen];
		bb.setOutput(head);
		bb.putByte((byte)2);
		bb.putByte((byte)2);
		bb.putLong(uid);
		bb.putByte((byte)2);
		bb.putLong(replyId);
		return head;
	}
	public static int decodeVoiceResult(CallResult cr){
		int r = -90006;
		if (cr.getCode()== 0){
			PackBuffer bb = new PackBuffer();
			bb.setInput(cr.getData());
			try {
				r =bb.getInt();
			} catch (PackException e) {
			}
		}else{
			r =cr.getCode();
		}
		return r;
	}
	public int callVoice(long uid,long replyId,int waitTime,boolean reconnect){
		return decodeVoiceResult(super.callSync("SvrOptTask","mobileReceiveVoice",encodeVoiceRequest(uid, replyId),waitTime,reconnect));
	}
	public int callVoice(long uid,long replyId){
		return callVoice(uid, replyId, 10000, true);
	}
	public boolean callVoiceAsync(long uid,long replyId,CallVoiceCallback csr,int waitTime,boolean reconnect){
		return super.callAsync("SvrOptTask","mobileReceiveVoice",encodeVoiceRequest(uid, replyId),csr,waitTime,reconnect);
	}
	public boolean callVoiceAsync(long uid,long replyId,CallVoiceCallback csr){
		return callVoiceAsync(uid, replyId, csr, 10000, true);
	}
}

/*
 * Client stubs for the IMCore methods exchangeKey and relogin. Each call packs its arguments with
 * PackBuffer, sends them through the inherited callSync and unpacks the reply into a holder. It
 * returns an error code, and only code 0 leads to parsing the reply. The pack and unpack methods
 * are static so they can be reused on asynchronous results, as ByteResponseHandler does. One
 * shared instance is created lazily under a lock.
 */
package com.belrebex.aace;

import com.belrebex.aace.dispatch.CallInvoker;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;

import java.util.concurrent.locks.ReentrantLock;

public class ProtocolClient extends CallInvoker {

	
	protected final static String SERVICE_PROTOCOL = "IMCore";
	protected final static String METHOD_EXCHANGE_KEY = "exchangeKey";
	protected final static String METHOD_RELOGIN = "relogin";

	// 初始化锁
	private static ReentrantLock lock = new ReentrantLock();
	// 单例
	private static ProtocolClient instance = null;

	/**
	 * 获取实例
	 * 
	 * @return 获取实例
	 */
	public static ProtocolClient getInstance() {
		// Unlocked fast path; the re-check under the lock keeps two threads from both constructing
		// the instance.
		if (ProtocolClient.instance != null)
			return ProtocolClient.instance;

		// 初始化
		ProtocolClient.lock.lock();

		if (ProtocolClient.instance != null) {
			ProtocolClient.lock.unlock();
			return ProtocolClient.instance;
		}

		ProtocolClient.instance = new ProtocolClient();
		ProtocolClient.lock.unlock();

		return ProtocolClient.instance;
	}
	/**
	 * 打包请求
	 * 
	 * @param encryptedKey
	 *            encryptedKey
	 * @return 请求流
	 */
	public static byte[] packKeyRequest(byte[] encryptedKey) {
		// 获取数据结构
		PackBuffer buffer = new PackBuffer();

		// 2 bytes cover the leading 1 and the 8 written before the key, and sizeOf covers the key
		// itself. The writes below must fill exactly this array, so a change to the fields must
		// change this sum.
		byte[] buf = new byte[2 + PackBuffer.sizeOf(encryptedKey)];

		buffer.wrap(buf);

		buffer.writeByte((byte) 1);
		buffer.writeByte((byte) 8);
		buffer.writeBytes(encryptedKey);

		// 返回包
		return buf;
	}
	/**
	 * 解析返回值
	 * 
	 * @param result
	 *            结果
	 * @param response
	 *            response
	 * @return 返回错误码
	 */
	public static int unpackKeyResponse(final CallResult result, final BytesHolder response) {

		// 检查返回值
		int ret = result.getCode();

		// 检查返回值
		if (ret == 0) {
			// Only a zero call code is parsed. Any other code, such as a timeout, is returned
			// unchanged and response is left untouched.
			PackBuffer buffer = new PackBuffer();
			buffer.load(result.getData());
			try {
				// 解析头
				ret = buffer.parse();

				// 读取参数一
				if(buffer.length()<1)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				// The reply must hold at least one field of type 8 before readBytes; a short
				// buffer or another type throws PackException.
				if (!PackBuffer.checkType(buffer.header().type, (byte) 8))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				response.setValue(buffer.readBytes());
			} catch (PackException e) {
				// 捕获打包异常
				if (ret == 0) {
					// A nonzero code already returned by parse is kept; ERR_PACK_FORMAT is used
					// only when parse had returned 0.
					ret = ErrorCode.ERR_PACK_FORMAT;
				}
			}

		}
		return ret;
	}

	/**
	 * 同步调用exchangeKey方法
	 * 
	 * @param encryptedKey
	 *            encryptedKey
	 * @param response
	 *            返回值
	 * @return int，错误码
	 */

	public int exchangeKey(final byte[] encryptedKey, final BytesHolder response) {
		// Uses a fixed 10000 ms timeout.
		return exchangeKeyWithTimeout(encryptedKey,response,10000);
	}
	/**
	 * 同步调用exchangeKey方法
	 * 
	 * @param encryptedKey
	 *            encryptedKey
	 * @param response
	 *            返回值
	 * @param timeout
	 *            调用超时时间，单位为毫秒
	 * @return int，错误码
	 */

	public int exchangeKeyWithTimeout(final byte[] encryptedKey, final BytesHolder response, final int timeout) {

		// 构造请求
		byte[] buf = packKeyRequest(encryptedKey);
		CallResult result = callSync(SERVICE_PROTOCOL, METHOD_EXCHANGE_KEY, buf, timeout, false);

		return unpackKeyResponse(result, response);
	}
	/**
	 * 打包请求
	 * 
	 * @param userId
	 *            userId
	 * @param relogKey
	 *            relogKey
	 * @param ver
	 *            ver
	 * @param source
	 *            source
	 * @return 请求流
	 */
	public static byte[] packReloginRequest(final int userId, final byte[] relogKey, final String ver, final String source) {
		// 获取数据结构
		PackBuffer buffer = new PackBuffer();

		// The 5 extra bytes are the leading 4 plus one byte before each of the four fields (2, 8,
		// 3, 3). The writes below fill the array exactly.
		byte[] buf = new byte[5 + PackBuffer.sizeOf(userId) + PackBuffer.sizeOf(relogKey)
				+ PackBuffer.sizeOf(ver) + PackBuffer.sizeOf(source)];

		buffer.wrap(buf);

		buffer.writeByte((byte) 4);
		buffer.writeByte((byte) 2);
		buffer.writeInt(userId);
		buffer.writeByte((byte) 8);
		buffer.writeBytes(relogKey);
		buffer.writeByte((byte) 3);
		buffer.writeString(ver);
		buffer.writeByte((byte) 3);
		buffer.writeString(source);

		// 返回包
		return buf;
	}

	/**
	 * 解析返回值
	 * 
	 * @param result
	 *            结果
	 * @param timeStamp
	 *            timeStamp
	 * @return 返回错误码
	 */
	public static int unpackReloginResponse(final CallResult result, final LongHolder timeStamp) {

		// 检查返回值
		int ret = result.getCode();

		// 检查返回值
		if (ret == 0) {
			// Same flow as unpackKeyResponse, except the single field must have type 2 and is read
			// as a long into timeStamp.
			PackBuffer buffer = new PackBuffer();
			buffer.load(result.getData());
			try {
				// 解析头
				ret = buffer.parse();

				// 读取参数一
				if(buffer.length()<1)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				if (!PackBuffer.checkType(buffer.header().type, (byte) 2))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				timeStamp.setValue(buffer.readLong());
			} catch (PackException e) {
				// 捕获打包异常
				if (ret == 0) {
					ret = ErrorCode.ERR_PACK_FORMAT;
				}
			}

		}
		return ret;
	}

	/**
	 * 同步调用relogin方法
	 * 
	 * @param userId
	 *           登陆后的userId
	 * @param relogKey
	 *           用户的relogkey 用来检验用户的合法性
	 * @param ver
	 *            客户端的版本号
	 * @param source
	 *           来源
	 * @param timeStamp
	 * 			服务器的时间戳
	 * @return int，错误码
	 */

	public int relogin(final int userId, final byte[] relogKey, final String ver, final String source, LongHolder timeStamp)  {
		// Uses the same fixed 10000 ms timeout as exchangeKey.
		return reloginWithTimeout(userId,relogKey, ver, source,timeStamp,10000);

	}
	/**
	 * 同步调用relogin方法
	 * 
	 * @param userId
	 *           登陆后的userId
	 * @param relogKey
	 *           用户的relogkey 用来检验用户的合法性
	 * @param ver
	 *            客户端的版本号
	 * @param source
	 *           来源
	 * @param timeStamp
	 * 			服务器的时间戳
	 * @param timeout 超时时间
	 * @return int，错误码
	 */

	public int reloginWithTimeout(final int userId, final byte[] relogKey, final String ver, final String source, LongHolder timeStamp, final int timeout)  {

		// 构造请求
		byte[] buf = packReloginRequest(userId, relogKey, ver, source);
		CallResult result=callSync(SERVICE_PROTOCOL, METHOD_RELOGIN, buf, timeout, false);

		return unpackReloginResponse(result, timeStamp);
	}
}

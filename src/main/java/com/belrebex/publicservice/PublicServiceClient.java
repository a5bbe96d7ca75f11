/*
 * Calls the remote PublicService method getPublicService with a timestamp packed as a one-field
 * struct. It either waits for the result with callSync or hands the reply to a
 * PublicServiceHandler with callAsync. Replies from both paths are decoded by the static
 * parseServiceList, which fills a caller-supplied total holder and ServiceAccount list and returns
 * a result code. One shared client can be had from getInstance.
 */
package com.belrebex.publicservice;

import com.belrebex.aace.IntHolder;
import com.belrebex.aace.dispatch.CallInvoker;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class PublicServiceClient extends CallInvoker {
	
	private static ReentrantLock lock = new ReentrantLock();
	private static PublicServiceClient instance = null;
	
	/**
	 * Checks once without the lock and again after taking it, so that only the first caller to
	 * find no instance while holding the lock creates one.
	 */
	public static PublicServiceClient getInstance() {
		if (null != instance) {
			return instance;
		}
		
		lock.lock();
		if (null != instance) {
			lock.unlock();
			return instance;
		}
		
		instance = new PublicServiceClient();
		lock.unlock();
		
		return instance;
	}
	
	public PublicServiceClient() {}
	
	public static byte[] encodeInt(int value) {
		PackBuffer buffer = new PackBuffer();
		// The two extra bytes hold the max-index byte and the type byte that are written before
		// the int.
		byte[] temp = new byte[PackBuffer.sizeOfInt(value) + 2];
		buffer.setOutBuffer(temp);
		buffer.writeByte((byte) 1); // 最大下标
		buffer.writeByte((byte) 2);
		buffer.writeInt(value);

		return temp;
	}
	
	public static int parseServiceList(CallResult res, IntHolder total, ArrayList<ServiceAccount> list) {
		int ret = res.getCode();
		if (ret != 0) {
			return ret;
		}

		PackBuffer dataBuffer = new PackBuffer();
		dataBuffer.setInBuffer(res.getData());
		ServiceAccount item;

		// The first int of the data becomes the result code. If even that can't be read, -90006 is
		// returned.
		ret = -90006;
		try {
			ret = dataBuffer.readInt();
		} catch (PackException pe) {
			return ret;
		}

		try {
			if (dataBuffer.readByte() < 2) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}

			if (PackBuffer.matchType(dataBuffer.readFieldHeader().type, (byte) 2)) {
				total.setValue(dataBuffer.readInt());
			} else {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}

			if (PackBuffer.matchType(dataBuffer.readFieldHeader().type, (byte) 4)) {
				int n = dataBuffer.readInt();

				// Rejects negative or oversized counts before ensureCapacity allocates for them.
				if ((n > 10 * 1024 * 1024) || (n < 0)) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}

				list.ensureCapacity(n);
				for (int i = 0; i < n; ++i) {
					item = null;
					if (null == item) {
						item = new ServiceAccount();
					}

					item.unpackData(dataBuffer);
					list.add(item);
				}
			} else {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}

		} catch (PackException pe) {
			// A body error maps only a zero code to -90006; a nonzero code read earlier, such as
			// -3, is returned as is. Entries already added stay in the list.
			if (ret == 0) {
				ret = -90006;
			}
		}

		return ret;
	}

	public int fetchServices(int timestamp, IntHolder serveNum, ArrayList<ServiceAccount> params) {
		return fetchServices(timestamp, serveNum, params, 10000);
	}

	public int fetchServices(int timestamp, IntHolder serveNum, ArrayList<ServiceAccount> params, int timeout) {
		CallResult res = callSync("PublicService", "getPublicService", encodeInt(timestamp), timeout);
		return parseServiceList(res, serveNum, params);
	}
	
	public boolean sendServiceRequest(int timestamp, PublicServiceHandler processor) {
		return sendServiceRequest(timestamp, processor, 10000);
	}

	public boolean sendServiceRequest(int timestamp, PublicServiceHandler processor, int timeout) {
		return callAsync("PublicService", "getPublicService", encodeInt(timestamp), processor, timeout);
	}
}

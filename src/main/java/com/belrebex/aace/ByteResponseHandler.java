/*
 * Unpacks a call result into a byte array with ProtocolClient.unpackKeyResponse, then passes the
 * error code and the bytes to onResponse, which subclasses override; the default ignores both.
 */
package com.belrebex.aace;

import com.belrebex.aace.dispatch.CallResult;

/**
 * 支持byte[]返回值的异步回调类
 * 
 */
public class ByteResponseHandler implements MessageHandler {
	
	@Override
	public void __process(CallResult result) {

		final BytesHolder response = new BytesHolder();
		int _ret = ProtocolClient.unpackKeyResponse(result, response);

		// 调用实际的回调方法
		onResponse(_ret, response.getValue());
	}

	/**
	 * 返回值回调方法
	 * 
	 * @param _ret
	 *            错误码
	 * @param response
	 *            response
	 */

	protected void onResponse(int _ret, byte[] response) {

	}
}

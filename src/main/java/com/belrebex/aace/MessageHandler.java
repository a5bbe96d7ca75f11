package com.belrebex.aace;

import com.belrebex.aace.dispatch.CallResult;

/**
 * 异步调用回调接口
 * 
 */
public interface MessageHandler {

	/**
	 * 执行异步回调流程
	 * 
	 * @param callResult 回调结果
	 */
	public void __process(CallResult callResult);
}

package com.belrebex.aace;

/**
 * 服务器连接已断开通知接口
 * 
 */
public interface ShutdownListener {

	/**
	 * 该方法将在套接字被关闭时被调用
	 */
	public void onShutdown();
}

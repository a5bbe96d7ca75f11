/*
 * Declares a single check call returning a SocketChannel from two flags.
 */
package com.belrebex.aace;

import java.nio.channels.SocketChannel;

public interface SocketProvider {

	/**
	 * 检查socket是否可用.
	 */
	public SocketChannel check(boolean isReading, boolean createIfNotExist);
	
}

package com.belrebex.aace;

/**
 * 连接监听器：连接断开时得到通知
 */
public interface ConnectionListener extends ShutdownListener {
}

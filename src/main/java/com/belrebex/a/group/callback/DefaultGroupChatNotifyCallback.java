/*
 * Gives GroupChatNotifyCallback an empty notifyMsg, so decoded notifications are dropped.
 */
package com.belrebex.a.group.callback;

public class DefaultGroupChatNotifyCallback extends GroupChatNotifyCallback {
	
    @Override
	public void notifyMsg(long mid, String from, int type, byte[] content,boolean is_multi_receiver,long time,long veri) {
	
	}
}

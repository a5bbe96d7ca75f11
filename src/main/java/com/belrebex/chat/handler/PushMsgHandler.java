/*
 * Receives the PushMsg.sendMsg call: registerHandler binds that method name to __sendMsg, which
 * decodes the five fields in the order PushMsgSender.buildSendMsg writes them and hands them to
 * the abstract onSendMsg. Subclasses supply onSendMsg, and a message that fails to decode never
 * reaches it.
 */
package com.belrebex.chat.handler;

import com.belrebex.aace.dispatch.RequestHandler;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;

import java.util.ArrayList;

public abstract class PushMsgHandler extends RequestHandler {
	
	@Override
	protected boolean registerHandler() {
		return aaceMgr_.registerMethod("PushMsg", "sendMsg", this, "__sendMsg", 0);
	}
	
	public int __sendMsg (byte[] packBuffer) {
		PackBuffer buffer = new PackBuffer();
		buffer.setInputBuffer(packBuffer);
		try {
			int LEN = 5;
			int len = buffer.readByte();
			// The sender writes five fields, so a smaller count means the message cannot be
			// decoded.
			if (len < LEN) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
				String targetUserId;
				int msgType;
				byte[] content;
				boolean syncSent;
				ArrayList<String> recvUserList = null;
				{
					// field name: targetUserId
					if (!PackBuffer.isTypeMatch(buffer.readFieldType().baseType, (byte) 3)) {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					targetUserId = buffer.readString();
				}
				{
					// field name: msgType
					if (!PackBuffer.isTypeMatch(buffer.readFieldType().baseType, (byte) 2)) {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					msgType = buffer.readInt();
				}
				{
					// field name: content
					if (!PackBuffer.isTypeMatch(buffer.readFieldType().baseType, (byte) 8)) {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					content = buffer.readBytes();
				}
				{
					// field name: syncSent
					if (!PackBuffer.isTypeMatch(buffer.readFieldType().baseType, (byte) 1)) {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					syncSent = buffer.readBool();
				}
				{
					// field name: recvUserList
					if (!PackBuffer.isTypeMatch(buffer.readFieldType().baseType, (byte) 4)) {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}

					// The element count read after the list tag must lie within 0..10485760.
					int size = buffer.readInt();
					if (size > 10485760 || size < 0) {
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					// With a size of 0 the list stays null, so onSendMsg receives null rather than
					// an empty list.
					if (size > 0) {
						recvUserList = new ArrayList<String>(size);
					}
						String e = null;
						for (int k = 0; k<size; k++) {
							e = buffer.readString();
							recvUserList.add(e);
						}
				}
				onSendMsg(targetUserId, msgType, content, syncSent, recvUserList);
			// -90005 is returned once the callback has run; a PackException instead falls through
			// to return 6, and onSendMsg is not called.
			return -90005;
		} 
		catch (PackException e) {
		}
		return 6;
	}

protected abstract void onSendMsg(String targetUserId, int msgType, byte[] content, boolean syncSent, ArrayList<String> recvUserList);

}

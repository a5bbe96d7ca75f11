/*
 * Receives the three SC session calls: registerHandler binds each name to its __ method, which
 * decodes the arguments in the order SessionSender writes them and calls the matching abstract
 * method. A decode error skips the callback and returns 6, while a delivered call returns -90005.
 */
package com.belrebex.session;

import com.belrebex.aace.dispatch.RequestHandler;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;

public abstract class SessionHandler extends RequestHandler {
	
	@Override
	protected boolean registerHandler() {
		// The && chain stops at the first failed registration, so the later methods are not
		// registered and false is returned.
		return aaceMgr_.registerMethod("SC", "forceDisconnect", this, "__forceDisconnect", 0) && aaceMgr_.registerMethod("SC", "renewLoginSession", this, "__renewLoginSession", 0) && aaceMgr_.registerMethod("SC", "logoff", this, "__logoff", 0);
	}
	
public int __forceDisconnect(byte[] buf)  {
	PackBuffer buffer = new PackBuffer();
	buffer.setInputBuffer(buf);
	try {
		int LEN = 1;
		int len = buffer.readByte();
		// A zero field count means the reason is missing.
		if (len < LEN) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		int reason = 0;
		{
			// field name: reason
			if (!PackBuffer.isTypeMatch(buffer.readFieldType().baseType, (byte) 2)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			reason = buffer.readInt();
		}
		forceDisconnect(reason);
		return -90005;
	} 
	catch (PackException e) {
	}
	return 6;
}

protected abstract void forceDisconnect(int reason);

public int __renewLoginSession(byte[] buf)  {
	PackBuffer buffer = new PackBuffer();
	buffer.setInputBuffer(buf);
	try {
		int LEN = 2;
		int len = buffer.readByte();
		// Both lifetime and tgt are required, so a count of 1 fails here.
		if (len < LEN) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		int lifetime = 0;
		byte[] tgt = null;
		{
			// field name: lifetime
			if (!PackBuffer.isTypeMatch(buffer.readFieldType().baseType, (byte) 2)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			lifetime = buffer.readInt();
		}
		{
			// field name: tgt
			if (!PackBuffer.isTypeMatch(buffer.readFieldType().baseType, (byte) 8)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			tgt = buffer.readBytes();
		}
		renewLoginSession(lifetime, tgt);
		return -90005;
	} 
	catch (PackException e) {
	}
	return 6;
}

protected abstract void renewLoginSession(int lifetime, byte[] tgt);

public int __logoff(byte[] buf)  {
	// The body is not read, since logoff carries no fields.
	logoff();
	return -90005;
}

protected abstract void logoff();

}

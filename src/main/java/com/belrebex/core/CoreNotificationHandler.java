/*
 * Handles the requests that the "IMCore" service pushes, "reportLocationError" and "shutdown".
 * registerHandler binds each one through aaceMgr_ to a method name on this object. Each handle
 * method unpacks the body's tagged fields in order and then calls the matching abstract callback.
 * A body with too few fields or a mismatched type returns 6 and the callback is skipped; after the
 * callback runs, -90005 is returned.
 */
package com.belrebex.core;

import com.belrebex.aace.dispatch.RequestHandler;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;

public abstract class CoreNotificationHandler extends RequestHandler {
	protected abstract void onReportLocationError(String logicId, String userId);
	protected abstract void onShutdown(String logicId, String reason, int errcode);
	
	@Override
	protected boolean registerHandler() {
		// Because && short-circuits, if the first registration returns false the second is never
		// attempted.
		return aaceMgr_.addRequestHandler("IMCore", "reportLocationError", this, "__reportLocationError", 0)
				&& aaceMgr_.addRequestHandler("IMCore", "shutdown", this, "__shutdown", 0);
	}
	
	public int handleReportLocationError(byte[ ] undecryptedReqBytes){
		PackBuffer pbuff = new PackBuffer();
		pbuff.setInBuffer(undecryptedReqBytes);
		try{
			String logicId;
			String userId;

			// Expects two string fields, logicId then userId; any fields after them are left
			// unread.
			if(pbuff.readByte() < 0x2)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			if(PackBuffer.matchType(pbuff.readField().type, (byte)3) == false)
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			logicId = pbuff.readString();
			if(PackBuffer.matchType(pbuff.readField().type, (byte)3) == false)
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			userId = pbuff.readString();
			onReportLocationError(logicId, userId);
		}
		catch(PackException te){
			return 6;
		}
		return -90005;
	}

	public int handleShutdown(byte[ ] undecryptedReqBytes){
		PackBuffer pbuff = new PackBuffer();
		pbuff.setInBuffer(undecryptedReqBytes);
		try{
			String logicId;
			String reason;
			int errcode;

			// Expects three fields in order: two strings, then an int for errcode.
			if(pbuff.readByte() < 0x3)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			if(PackBuffer.matchType(pbuff.readField().type, (byte)3) == false)
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			logicId = pbuff.readString();
			if(PackBuffer.matchType(pbuff.readField().type, (byte)3) == false)
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			reason = pbuff.readString();
			if(PackBuffer.matchType(pbuff.readField().type, (byte)2) == false)
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			errcode = pbuff.readInt();
			onShutdown(logicId, reason, errcode);
		}
		catch(PackException te){
			return 6;
		}
		return -90005;
	}
}

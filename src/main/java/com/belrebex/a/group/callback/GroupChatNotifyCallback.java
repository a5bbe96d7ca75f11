/*
 * Receives pushed GroupChat notifyMsg calls. registerHandler asks aaceMgr_ to route them to this
 * object's __notifyMsg. That method decodes seven fields in a fixed order, each behind a type
 * check, and hands them to the subclass's notifyMsg.
 */
package com.belrebex.a.group.callback;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.dispatch.RequestHandler;

public abstract class GroupChatNotifyCallback extends RequestHandler {
	
	public GroupChatNotifyCallback() {
    }

    @Override
    protected boolean registerHandler() {
		// The handler method is named by the string "__notifyMsg", so renaming the method below
		// requires changing this string too.
		return aaceMgr_.addHandler("GroupChat","notifyMsg",this,"__notifyMsg",0);
    }

    public int __notifyMsg(byte[] __data) {
        PackBuffer ins = new PackBuffer();
        
        long mid;
        String from;
        int type;
        byte[] content;
        boolean is_multi_receiver;
        long time;
        long veri;

        ins.setData(__data);
        try {
			// Fewer than seven fields is a length error, and fields past the seventh are never
			// read.
			if (ins.getByte() < 7) {
			    throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if (PackBuffer.matchType(ins.readField().type, (byte)2)) {
			    mid = ins.getLong();
			} else {
			    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			
			if (PackBuffer.matchType(ins.readField().type, (byte)3)) {
			    from = ins.getString();
			} else {
			    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			
			if (PackBuffer.matchType(ins.readField().type, (byte)2)) {
			    type = ins.getInt();
			} else {
			    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			
			if (PackBuffer.matchType(ins.readField().type, (byte)8)) {
			    content = ins.getBytes();
			} else {
			    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			
			if (PackBuffer.matchType(ins.readField().type, (byte)1)) {
			    is_multi_receiver = ins.getBoolean();
			} else {
			    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			
			if (PackBuffer.matchType(ins.readField().type, (byte)2)) {
			    time = ins.getLong();
			} else {
			    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			
			if (PackBuffer.matchType(ins.readField().type, (byte)2)) {
			    veri = ins.getLong();
			} else {
			    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			
		} catch (PackException e) {
			// Any decode failure returns 6 without calling notifyMsg, so a subclass never sees
			// partly decoded data.
			return 6;
		}
        
        // This point is reached only when all seven reads succeed, since each branch either
        // assigns or throws, which is why the locals count as assigned. -90005 is returned after
        // the subclass returns.
        notifyMsg(mid, from, type, content, is_multi_receiver, time, veri);
        return -90005;
    }

	protected abstract void notifyMsg(long mid, String from, int type, byte[] content, 
			boolean is_multi_receiver, long time, long veri);
}

/*
 * Decodes packed request parameters for the SingleChat interface and passes the decoded values to
 * abstract methods that a subclass implements. registerHandler binds three interface method names
 * to the matching __-prefixed decoders on this object. Each decoder reads a field-count byte and
 * then type-tagged values in a fixed order from one PackBuffer. If a count or type check fails,
 * the decoder returns 6 without calling the subclass. Otherwise it calls the subclass method and
 * returns -90005. sendMsg and ackReadMsg are also abstract, but registerHandler does not bind
 * them.
 */
package com.belrebex.chat.handler;

import com.belrebex.aace.dispatch.RequestHandler;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.chat.model.ReadAck;

import java.util.ArrayList;

public abstract class SingleChatHandler extends RequestHandler {
    @Override
    protected boolean registerHandler() {
        // The && chain stops at the first addHandler call that returns false, so the later names
        // stay unbound and the whole registration reports false.
        return aaceMgr_.addHandler("SingleChat", "sendInputStatus", this, "__sendInputStatus", 0)
        && aaceMgr_.addHandler("SingleChat", "notifyInputStatus", this, "__notifyInputStatus", 0)
        && aaceMgr_.addHandler("SingleChat", "notifyMsg", this, "__notifyMsg", 0);
    }

    /**
     * Expects at least two fields in this order: userId tagged with type code 3, then status
     * tagged with type code 2 and read as an int. Fields after the second are left unread.
     */
    public int __sendInputStatus( byte[] params ) {
        PackBuffer p = new PackBuffer();
        p.setBuffer(params);
        String userId;
        int status;
        try{
            // The first byte is the field count the sender wrote; a count below two means a
            // required field is absent, so decoding stops.
            if (p.readByte() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!PackBuffer.matchType(p.readFieldType().baseType, (byte)3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            userId = p.readString();
            if (!PackBuffer.matchType(p.readFieldType().baseType, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            status = p.readInt();
        }catch(PackException pe){
            // Any count or type failure returns 6 before sendInputStatus runs, so the subclass
            // only ever receives fully decoded values.
            return 6;
        }
        sendInputStatus( userId, status );
        // Reached only after the subclass call returns normally; an exception thrown by
        // sendInputStatus is not caught here and passes to the caller.
        return -90005;
    }

    protected abstract void sendInputStatus( String userId, int status );
    /**
     * Uses the same wire layout and result codes as __sendInputStatus, but passes the decoded pair
     * to notifyInputStatus.
     */
    public int __notifyInputStatus( byte[] params ) {
        PackBuffer p = new PackBuffer();
        p.setBuffer(params);
        String userId;
        int status;
        try{
            if (p.readByte() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!PackBuffer.matchType(p.readFieldType().baseType, (byte)3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            userId = p.readString();
            if (!PackBuffer.matchType(p.readFieldType().baseType, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            status = p.readInt();
        }catch(PackException pe){
            return 6;
        }
        notifyInputStatus( userId, status );
        return -90005;
    }

    protected abstract void notifyInputStatus( String userId, int status );
    /**
     * Reads six fields in this exact order: userId (3), status (2, read as int), msg (8),
     * needFeedBack (1), msgId and extId (both 2, read as long). Each type byte is checked before
     * its value, and the first mismatch returns 6.
     */
    public int __notifyMsg( byte[] params ) {
        PackBuffer p = new PackBuffer();
        p.setBuffer(params);
        String userId;int status;byte[] msg;boolean needFeedBack;long msgId;long extId;
        try{
            if (p.readByte() < 6) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!PackBuffer.matchType(p.readFieldType().baseType, (byte)3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            userId = p.readString();
            if (!PackBuffer.matchType(p.readFieldType().baseType, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            status = p.readInt();
            if (!PackBuffer.matchType(p.readFieldType().baseType, (byte)8)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            msg = p.readBytes();
            if (!PackBuffer.matchType(p.readFieldType().baseType, (byte)1)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            needFeedBack = p.readBoolean();
            if (!PackBuffer.matchType(p.readFieldType().baseType, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            msgId = p.readLong();
            if (!PackBuffer.matchType(p.readFieldType().baseType, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            extId = p.readLong();
        }catch(PackException pe){
            return 6;
        }
        // The int read as status is passed as the msgType parameter of notifyMsg.
        notifyMsg( userId, status, msg, needFeedBack , msgId, extId );
        return -90005;
    }

    protected abstract void notifyMsg( final String fromUserId, int msgType, byte[] msg, final boolean needFeedBack, final long msgId, final long extId );
    protected abstract void sendMsg( String toUserId, int msgType, byte[] msg, boolean needFeedback);
    protected abstract void ackReadMsg( ArrayList<ReadAck> acks );
}

/*
 * Decodes incoming FriendCenter notifyModify calls for subclasses. registerHandler registers this
 * object's __notifyModify with aaceMgr_ under that service and method name, and reports whether
 * that succeeded. __notifyModify reads a count of at least two, a tag-2 int and a tag-3 string,
 * the layout FriendCenterClient.packNotifyModify writes, then passes them to the subclass's
 * notifyModify.
 */
package com.belrebex.a.group;

public abstract class FriendNotifyHandler extends
    com.belrebex.aace.dispatch.RequestHandler
{
    protected boolean registerHandler()
    {
        boolean ret = true;
        if (!aaceMgr_.registerMethod("FriendCenter", "notifyModify", this,
            "__notifyModify",
            0))
            ret = false;
        return ret;
    }
    
    protected abstract void notifyModify(int type, String id);

	// Returns 6 when the request data cannot be parsed, -90005 after handling.
	public int __notifyModify(byte[] input) {
		com.belrebex.aace.itfpacker.PackBuffer buf = new com.belrebex.aace.itfpacker.PackBuffer();
        buf.setInBuffer(input);
        int type = 0;
        String id = null;
        try
        {
            if (buf.unpackByte() < 2)
                throw new com.belrebex.aace.itfpacker.PackException(3,
                    "PACK_LENGTH_ERROR");
            if (!com.belrebex.aace.itfpacker.PackBuffer.matchType(buf.unpackFieldType().type, (byte)2))
                throw new com.belrebex.aace.itfpacker.PackException(5,
                    "PACK_TYPEMATCH_ERROR");
            type =  buf.unpackInt();
            if (!com.belrebex.aace.itfpacker.PackBuffer.matchType(buf.unpackFieldType().type, (byte)3))
                throw new com.belrebex.aace.itfpacker.PackException(5,
                    "PACK_TYPEMATCH_ERROR");
            id = buf.unpackString();
            
        }
        catch (com.belrebex.aace.itfpacker.PackException e)
        {
            return 6;
        }
        // Reached only when both fields decoded; a failed decode returns before the subclass is
        // called.
        notifyModify(type, id);
        return -90005;
	}
}

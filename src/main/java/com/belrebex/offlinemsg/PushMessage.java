/*
 * Holds one pushed message, including its raw byte payload, and packs it for the aace packer.
 * write emits a count byte of 6 and then a type byte before each value; read checks the count,
 * then each type byte in the same fixed order, and skips fields beyond the sixth. size predicts
 * the byte total write produces, so the three methods must change together.
 */
package com.belrebex.offlinemsg;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.Packable;

import java.util.ArrayList;

public class PushMessage implements Packable {

    public PushMessage() {
    }

    protected long msgId;
    protected String fromUserId; //发送人uid
    protected short msgType;
    protected byte[] message;
    protected long sendTime;
    protected boolean needFeedBack;

    /**
     * fill array list with field names
     */
    public static ArrayList<String> fieldNames()
    {
        // The names here are snake_case, unlike the Java fields, and follow the same order as
        // write and read.
        ArrayList<String> fields = new ArrayList<String>(6);
        do {
            fields.add("msg_id");
            fields.add("from_user_id");
            fields.add("msg_type");
            fields.add("message");
            fields.add("send_time");
            fields.add("need_feedBack");
        } while (false);
        return fields;
    }


    public long getMsgId()
    {
        return msgId;
    }

    public void setMsgId(long __arg)
    {
        msgId = __arg;
    }


    public String getFromUserId()
    {
        return fromUserId;
    }

    public void setFromUserId(String __arg)
    {
        fromUserId = __arg;
    }


    public short getMsgType()
    {
        return msgType;
    }

    public void setMsgType(short __arg)
    {
        msgType = __arg;
    }


    public byte[] getMessage()
    {
        return message;
    }

    public void setMessage(byte[] __arg)
    {
        message = __arg;
    }


    public long getSendTime()
    {
        return sendTime;
    }

    public void setSendTime(long __arg)
    {
        sendTime = __arg;
    }


    public boolean getNeedFeedBack()
    {
        return needFeedBack;
    }

    public void setNeedFeedBack(boolean __arg)
    {
        needFeedBack = __arg;
    }


    /**
     * get instance size
     */
    @Override
    public int size()
    {
        // 8 is the count byte, six type bytes and one further byte; needFeedBack has no sizeOf
        // call, so that last byte is what is left for the boolean, while message is sized by
        // sizeOfBytes with its current array.
        return 8 + PackBuffer.sizeOfLong(msgId) + PackBuffer.sizeOfString(fromUserId) + PackBuffer.sizeOfShort(msgType) +
                PackBuffer.sizeOfBytes(message) + PackBuffer.sizeOfLong(sendTime);
    }

    /**
     * marshal instance data into byte buffer
     */
    @Override
    public void write(PackBuffer b1)
    {
        b1.writeByte((byte) 6);
        b1.writeByte((byte) 2);
        b1.writeLong(msgId);
        b1.writeByte((byte) 3);
        b1.writeString(fromUserId);
        // msgType is a short but carries the same type byte as the longs around it, so read tells
        // these fields apart only by position.
        b1.writeByte((byte) 2);
        b1.writeShort(msgType);
        // The payload gets its own type byte, distinct from the one used for fromUserId, and is
        // written as raw bytes by writeBytes.
        b1.writeByte((byte) 8);
        b1.writeBytes(message);
        b1.writeByte((byte) 2);
        b1.writeLong(sendTime);
        b1.writeByte((byte) 1);
        b1.writeBoolean(needFeedBack);
    }

    /**
     * read instance data from byte buffer
     */
    @Override
    public void read(PackBuffer b1) throws PackException
    {
        byte __len = b1.readLength();
        // Fewer than six fields fail with PACK_LENGTH_ERROR before msgId is touched.
        if (__len < 6)
        {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        do {
            if (!PackBuffer.checkType(b1.currentField().type, (byte) 2))
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            msgId = b1.readLong();
        } while (false);
        do {
            if (!PackBuffer.checkType(b1.currentField().type, (byte) 3))
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            fromUserId = b1.readString();
        } while (false);
        do {
            if (!PackBuffer.checkType(b1.currentField().type, (byte) 2))
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            msgType = b1.readShort();
        } while (false);
        // A mismatch here aborts after msgId, fromUserId and msgType are already overwritten, so a
        // failed read can leave a half-filled object.
        do {
            if (!PackBuffer.checkType(b1.currentField().type, (byte) 8))
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            message = b1.readBytes();
        } while (false);
        do {
            if (!PackBuffer.checkType(b1.currentField().type, (byte) 2))
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            sendTime = b1.readLong();
        } while (false);
        do {
            if (!PackBuffer.checkType(b1.currentField().type, (byte) 1))
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            needFeedBack = b1.readBoolean();
        } while (false);
        // A count of 8 would make this loop call skipField twice.
        for (int i = 6; i < __len; i++)
        {
            b1.skipField();
        }
    }

}

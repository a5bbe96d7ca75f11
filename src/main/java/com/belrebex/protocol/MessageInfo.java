/*
 * Holds one message's state and packs it with PackBuffer as a field-count byte, then a type byte
 * and a value for each field. The state is two strings and five flags, then reply, gmtReply,
 * priority and alertTime. Those last four are optional. getSize and packData each drop trailing
 * fields that still equal their defaults, so their trimming logic must stay identical. unpackData
 * accepts a count of 7 or more, reads an optional field only when the count reaches it, and skips
 * anything past the eleventh.
 */
package com.belrebex.protocol;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class MessageInfo implements PackStruct
{
	protected String name;
	
	protected String scheduleTime;
	
	protected boolean isRead;
	
	protected boolean isConfirmed;
	
	protected boolean isDeleted;
	
	protected boolean isRefused;
	
	protected boolean isHost;
	
	/**
	 * reply, gmtReply, priority and alertTime form the optional tail. Each is sent only when it,
	 * or a field after it, differs from its default.
	 */
	protected String reply;
	
	protected String gmtReply;
	
	protected int priority;
	
	protected int alertTime;
	
	public MessageInfo()
	{
		// These empty strings and zeros are the defaults that getSize and packData test for, so a
		// freshly built message packs as 7 fields.
		this.name = "";
		this.scheduleTime = "";
		this.reply = "";
		this.gmtReply = "";
		this.priority = 0;
		this.alertTime = 0;
	}
	
	public static ArrayList<String> getFieldNames()
	{
		ArrayList<String> indexer = new ArrayList<String>(11);
		indexer.add("name");
		indexer.add("schedule_time");
		indexer.add("is_read");
		indexer.add("is_confirmed");
		indexer.add("is_deleted");
		indexer.add("is_refused");
		indexer.add("is_host");
		indexer.add("reply");
		indexer.add("gmt_reply");
		indexer.add("priority");
		indexer.add("alert_time");
		return indexer;
	}
	
	public String getName()
	{
		return this.name;
	}
	
	public void setName(String value)
	{
		this.name = value;
	}
	
	public String getScheduleTime()
	{
		return this.scheduleTime;
	}
	
	public void setScheduleTime(String value)
	{
		this.scheduleTime = value;
	}
	
	public boolean isRead()
	{
		return this.isRead;
	}
	
	public void setRead(boolean value)
	{
		this.isRead = value;
	}
	
	public boolean isConfirmed()
	{
		return this.isConfirmed;
	}
	
	public void setConfirmed(boolean value)
	{
		this.isConfirmed = value;
	}
	
	public boolean isDeleted()
	{
		return this.isDeleted;
	}
	
	public void setDeleted(boolean value)
	{
		this.isDeleted = value;
	}
	
	public boolean isRefused()
	{
		return this.isRefused;
	}
	
	public void setRefused(boolean value)
	{
		this.isRefused = value;
	}
	
	public boolean isHost()
	{
		return this.isHost;
	}
	
	public void setHost(boolean value)
	{
		this.isHost = value;
	}
	
	public String getReply()
	{
		return this.reply;
	}
	
	public void setReply(String value)
	{
		this.reply = value;
	}
	
	public String getGmtReply()
	{
		return this.gmtReply;
	}
	
	public void setGmtReply(String value)
	{
		this.gmtReply = value;
	}
	
	public int getPriority()
	{
		return this.priority;
	}
	
	public void setPriority(int value)
	{
		this.priority = value;
	}
	
	public int getAlertTime()
	{
		return this.alertTime;
	}
	
	public void setAlertTime(int value)
	{
		this.alertTime = value;
	}
	
	public int getSize()
	{
		// The 13 bytes are the count byte, the seven type bytes of the always-sent fields and 5
		// more for the five booleans.
		int __size = 13;
		// trailing optional fields that still hold their defaults are not sent
		byte __pos = 11;
		// Example: alertTime 0 and priority 3 give pos 10, so reply, gmtReply and priority are
		// sent and alertTime is dropped. A nonzero alertTime keeps all 11 fields even when reply
		// is empty.
		if (this.alertTime == 0)
		{
			__pos--;
			if (this.priority == 0)
			{
				__pos--;
				if ("".equals(this.gmtReply))
				{
					__pos--;
					if ("".equals(this.reply))
					{
						__pos--;
					}
				}
			}
		}
		
		__size += PackBuffer.sizeOfString(this.name);
		__size += PackBuffer.sizeOfString(this.scheduleTime);
		// Each optional field adds its type byte and its value only while pos reaches past it,
		// mirroring the writes in packData.
		if (__pos != 7)
		{	
			__size += 1;
		    __size += PackBuffer.sizeOfString(this.reply);
		    if (__pos != 8)
		    {
		    	__size += 1;
		    	__size += PackBuffer.sizeOfString(this.gmtReply);
		    	if (__pos != 9)
		    	{
		    		__size += 1;
		    		__size += PackBuffer.sizeOfInt(this.priority);
		    		if (__pos != 10)
		    		{
		    			__size += 1;
		    			__size += PackBuffer.sizeOfInt(this.alertTime);
		    		}
		    	}
		    }
		}

		return __size;
	}
	
	public void packData(PackBuffer __buffer)
	{
		// This is the same trailing-default trimming as in getSize; if the two ever differ, the
		// reported size no longer matches the bytes written.
		byte __pos = 11;
		if (this.alertTime == 0)
		{
			__pos--;
			if (this.priority == 0)
			{
				__pos--;
				if ("".equals(this.gmtReply))
				{
					__pos--;
					if ("".equals(this.reply))
					{
						__pos--;
					}
				}
			}
		}

		// The computed count goes first, so a reader knows how many of the optional fields follow.
		__buffer.writeByte((byte)__pos);
		
		__buffer.writeByte((byte)3);
		__buffer.writeString(this.name);
		__buffer.writeByte((byte)3);
		__buffer.writeString(this.scheduleTime);
		__buffer.writeByte((byte)1);
		__buffer.writeBoolean(this.isRead);
		__buffer.writeByte((byte)1);
		__buffer.writeBoolean(this.isConfirmed);
		__buffer.writeByte((byte)1);
		__buffer.writeBoolean(this.isDeleted);
		__buffer.writeByte((byte)1);
		__buffer.writeBoolean(this.isRefused);
		__buffer.writeByte((byte)1);
		__buffer.writeBoolean(this.isHost);
		// The nesting stops at the first field beyond pos, so only a trailing run of fields is
		// ever left out.
		if (__pos != 7)
		{
			__buffer.writeByte((byte)3);
			__buffer.writeString(this.reply);
			if (__pos != 8)
			{
				__buffer.writeByte((byte)3);
				__buffer.writeString(this.gmtReply);
				if (__pos != 9)
				{
					__buffer.writeByte((byte)2);
					__buffer.writeInt(this.priority);
					if (__pos != 10)
					{
						__buffer.writeByte((byte)2);
						__buffer.writeInt(this.alertTime);
					}
				}
			}
		}
	}
	
	public void unpackData(PackBuffer __buffer) throws PackException
	{
		// The count starts at 11, the number of known fields, so the final loop only skips values
		// beyond the eleventh.
		int __fieldCount = 11;
		byte __nfields = __buffer.readByte();
		// Seven is the minimum because packData never trims the first seven fields.
		if (__nfields < 7)
			throw new PackException(3, "PACK_LENGTH_ERROR");
		if (!PackBuffer.checkType(__buffer.peekHeader().type, (byte)3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		this.name = __buffer.readString();
		
		if (!PackBuffer.checkType(__buffer.peekHeader().type, (byte)3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		this.scheduleTime = __buffer.readString();
		if (!PackBuffer.checkType(__buffer.peekHeader().type, (byte)1))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		this.isRead = __buffer.readBoolean();
		if (!PackBuffer.checkType(__buffer.peekHeader().type, (byte)1))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		this.isConfirmed = __buffer.readBoolean();
		if (!PackBuffer.checkType(__buffer.peekHeader().type, (byte)1))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		this.isDeleted = __buffer.readBoolean();
		if (!PackBuffer.checkType(__buffer.peekHeader().type, (byte)1))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		this.isRefused = __buffer.readBoolean();
		if (!PackBuffer.checkType(__buffer.peekHeader().type, (byte)1))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		this.isHost = __buffer.readBoolean();
		// A field the sender left out keeps whatever this object already held, such as the
		// constructor defaults.
		if (__nfields >= 8)
		{
			if (!PackBuffer.checkType(__buffer.peekHeader().type, (byte)3))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			this.reply = __buffer.readString();
			
			if (__nfields >= 9)
			{
				if (!PackBuffer.checkType(__buffer.peekHeader().type, (byte)3))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				this.gmtReply = __buffer.readString();
			    
			    if (__nfields >= 10)
			    {
			    	if (!PackBuffer.checkType(__buffer.peekHeader().type, (byte)2))
			    		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				    this.priority = __buffer.readInt();
				    if (__nfields >= 11)
				    {
				    	if (!PackBuffer.checkType(__buffer.peekHeader().type, (byte)2))
				        	throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				        this.alertTime = __buffer.readInt();
				    }
			    }
			}
		}
		
		for (; __fieldCount < __nfields; __fieldCount++)
		{
			__buffer.skipValue();
		}
	}
}

/*
 * Converts an access policy (an availability flag, a for-all flag, white and black uid sets and a
 * creation time in ms) to and from a PackBuffer, as one count byte followed by type-tagged fields
 * in a fixed order. size() and packData() work out the same count of leading fields, so the
 * predicted length matches the bytes written. Trailing fields that hold their defaults are not
 * sent. unpackData reads as many fields as the count says and skips any beyond the five it knows.
 */
package com.belrebex.protocol;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class AccessPolicy implements PackStruct{
	/**
	 * Gives the wire field names in the order packData writes them.
	 */
	static public ArrayList<String> accessFieldNames(){
		ArrayList<String> fieldName = new ArrayList<String>(5);
		fieldName.add("available");
		fieldName.add("isForAll");
		fieldName.add("whiteUids");
		fieldName.add("blackUids");
		fieldName.add("create_ms");
		return fieldName;	
	}
	public boolean isAvailable() {
		return available;
	}
	public void setAvailable(boolean available) {
		this.available = available;
	}
	public boolean isForAll() {
		return isForAll;
	}
	public void setForAll(boolean isForAll) {
		this.isForAll = isForAll;
	}
	public HashSet<String> getWhiteUids() {
		return whiteUids;
	}
	public void setWhiteUids(HashSet<String> whiteUids) {
		this.whiteUids = whiteUids;
	}
	public HashSet<String> getBlackUids() {
		return blackUids;
	}
	public void setBlackUids(HashSet<String> blackUids) {
		this.blackUids = blackUids;
	}
	public long getCreateMs() {
		return createMs;
	}
	public void setCreateMs(long createMs) {
		this.createMs = createMs;
	}
	@Override
	public int size(){
		int length = 5;
		// trailing fields that still hold their defaults are left out of the field count
		byte variant = (byte) 5 ;
		// A field is dropped only when every later field is dropped too, so variant is the number
		// of leading fields sent. For example, createMs 0, blackUids null and whiteUids non-null
		// give 3.
		if(createMs == 0){
			--variant;
			if(blackUids == null){
				--variant;
				if(whiteUids == null){
					--variant;
					if(isForAll)
						--variant;
				}
			}
		}

		// A count byte, a type byte and a boolean make 3 bytes, and two fields make 5.
		if(variant == 1) 
			return 3;
		
		if(variant == 2) 
			return length;

		// For a null set, 8 is the 5 bytes so far, plus two type bytes, plus the single zero byte
		// written in place of a count.
		if(whiteUids == null)
			length = 8;
		else{ 
			length = 7 + PackBuffer.intLength(whiteUids.size());
			Iterator<String> iter = whiteUids.iterator(); 
			while (iter.hasNext()){ 
				length += PackBuffer.stringLength(iter.next()); 
			} 
		} 
		
		if(variant == 3) 
			return length;

		// Two type bytes for the black set, plus one zero byte when it is null.
		length += 2;
		if(blackUids == null)
			length++;
		else{ 
			length += PackBuffer.intLength(blackUids.size());
			Iterator<String> iter = blackUids.iterator(); 
			while (iter.hasNext()){ 
				length += PackBuffer.stringLength(iter.next()); 
			} 
		} 
		
		if(variant == 4) 
			return length;

		// One type byte plus the long itself.
		length += 1 + PackBuffer.longLength(createMs);
		return length;
	}

	@Override
	public void packData(PackBuffer buf){
		// This must stay identical to the variant logic in size(), or the predicted length will
		// not match the bytes written.
		byte variant = (byte) 5 ;
		if(createMs == 0){
			--variant;
			if(blackUids == null){
				--variant;
				if(whiteUids == null){
					--variant;
					if(isForAll)
						--variant;
				}
			}
		}

		buf.writeByte(variant);

		buf.writeByte((byte) 1);
		buf.writeBoolean(available);

		if(variant == 1) 
			return ;
		buf.writeByte((byte) 1);
		buf.writeBoolean(isForAll);

		if(variant == 2) 
			return ;
		// A set is tagged 4 and then 3, but unpackData checks only the type that readField
		// returns.
		buf.writeByte((byte) 4);
		buf.writeByte((byte) 3);
		// A null set is written as one zero byte in place of a size and elements.
		if(whiteUids == null)
			buf.writeByte((byte) 0); 
		else{ 
			buf.writeInt(whiteUids.size());
			Iterator<String> iter = whiteUids.iterator(); 
			while (iter.hasNext()){ 
				buf.writeString(iter.next());
			} 
		} 

		if(variant == 3) 
			return ;
		buf.writeByte((byte) 4);
		buf.writeByte((byte) 3);
		if(blackUids == null)
			buf.writeByte((byte) 0); 
		else{ 
			buf.writeInt(blackUids.size());
			Iterator<String> iter = blackUids.iterator(); 
			while (iter.hasNext()){ 
				buf.writeString(iter.next());
			} 
		} 

		if(variant == 4) 
			return ;
		buf.writeByte((byte) 2);
		buf.writeLong(createMs);

	}
	@Override
	public void unpackData(PackBuffer buf) throws PackException{
		// When fewer fields are sent, reading stops early and the remaining fields keep their
		// current values, such as the defaults.
		byte fieldCount = buf.readByte();
		if(fieldCount < 1)
			throw new PackException(3, "PACK_LENGTH_ERROR");

		if(!PackBuffer.typeMatch(buf.readField().type, (byte) 1))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");

		available = buf.readBoolean();

		if(fieldCount < 2)
			return ;
		if(!PackBuffer.typeMatch(buf.readField().type, (byte) 1))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");

		isForAll = buf.readBoolean();

		if(fieldCount < 3)
			return ;
		if(!PackBuffer.typeMatch(buf.readField().type, (byte) 4))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");

		int setSize = buf.readInt();
		// Sizes outside 0..10485760 are rejected before anything is allocated.
		if(setSize > 10485760 || setSize < 0)
			throw new PackException(3, "PACK_LENGTH_ERROR");

		// The set is created only for a non-empty count, so a count of 0 leaves whiteUids as it
		// was.
		if(setSize > 0)
			whiteUids = new HashSet<String>(); 
		for(int i=0; i<setSize; ++i){
			String key = null;
			key = buf.readString();
			
			whiteUids.add(key);
		}

		if(fieldCount < 4)
			return ;
		if(!PackBuffer.typeMatch(buf.readField().type, (byte) 4))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");

		setSize = buf.readInt();
		if(setSize > 10485760 || setSize < 0)
			throw new PackException(3, "PACK_LENGTH_ERROR");

		// As with whiteUids, a count of 0 leaves blackUids as it was.
		if(setSize > 0)
			blackUids = new HashSet<String>(); 
		for(int i=0; i<setSize; ++i){
			String key = null;
			key = buf.readString();
			
			blackUids.add(key);
		}

		if(fieldCount < 5)
			return ;
		if(!PackBuffer.typeMatch(buf.readField().type, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");

		createMs = buf.readLong();

		// Fields beyond the five known ones are skipped, so the buffer ends up past this whole
		// struct.
		int i = 5;
		for(; i < fieldCount; i++){
			buf.skipField();
		}

	}
	protected boolean available;
	/**
	 * The values true and 0 are the defaults that let packData drop trailing fields.
	 */
	protected boolean isForAll = true;
	protected HashSet<String> whiteUids;
	protected HashSet<String> blackUids;
	protected long createMs = 0;
}

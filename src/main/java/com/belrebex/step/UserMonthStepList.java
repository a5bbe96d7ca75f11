/*
 * Wraps a list of UserMonthStep entries as a single-field struct: one list field typed 4 with
 * element type 6, followed by a size and each entry packed in turn. size() adds up each entry's
 * own size(). unpackData builds a fresh UserMonthStep for each element read.
 */
package com.belrebex.step;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class UserMonthStepList implements PackStruct{
	static public ArrayList<String> userMonthFieldNames(){
		ArrayList<String> fieldName = new ArrayList<String>(1);
		fieldName.add("userMonthData");
		return fieldName;	
	}
	public ArrayList<UserMonthStep> getUserMonthData() {
		return userMonthData;
	}
	public void setUserMonthData(ArrayList<UserMonthStep> userMonthData) {
		this.userMonthData = userMonthData;
	}
	@Override
	public int size(){
		int length = 0;
		int listLength = 0; 
		// A null list costs 4 bytes: the count byte, two type bytes and a zero byte in place of a
		// size.
		if(userMonthData == null){
			listLength = 4;
		}
		else{
			// 3 is the count byte and two type bytes, and each element adds its own size(), which
			// includes its own count byte.
			listLength = 3 + PackBuffer.intLength(userMonthData.size());
			for (int i = 0; i < userMonthData.size(); ++i){ 
				listLength += userMonthData.get(i).size(); 
			}
		}
		
		length += listLength;
		return length;
	}

	@Override
	public void packData(PackBuffer buf){
		buf.writeByte((byte) 1);

		buf.writeByte((byte) 4);
		buf.writeByte((byte) 6); 
		if(userMonthData == null)
			buf.writeByte((byte) 0);
		else{
			buf.writeInt(userMonthData.size());
			for (int i = 0; i < userMonthData.size(); ++i){
				userMonthData.get(i).packData(buf);
			}
		}

	}
	@Override
	public void unpackData(PackBuffer buf) throws PackException{
		byte fieldCount = buf.readByte();
		if(fieldCount < 1)
			throw new PackException(3, "PACK_LENGTH_ERROR");

		if(!PackBuffer.typeMatch(buf.readField().type, (byte) 4))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");

		int mapSize = buf.readInt();
		// Counts outside 0..10485760 raise PACK_LENGTH_ERROR before the list is allocated.
		if(mapSize > 10485760 || mapSize < 0)
			throw new PackException(3, "PACK_LENGTH_ERROR");

		// With a count of 0 no list is made, so userMonthData keeps its previous value.
		if(mapSize > 0)
			userMonthData  = new ArrayList<UserMonthStep> (mapSize); 
		for(int i=0; i<mapSize; ++i){
			UserMonthStep key = null;
			if(key == null) key = new UserMonthStep();
			// Each element checks its own fields. A PackException from one element propagates out
			// and leaves the list filled only up to that element.
			key.unpackData(buf);
			
			userMonthData.add(key);
		}

		// Fields after the list are skipped.
		int i = 1;
		for(; i < fieldCount; i++){
			buf.skipField();
		}

	}
	protected ArrayList<UserMonthStep> userMonthData;
}

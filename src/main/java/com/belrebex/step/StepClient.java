/*
 * Client calls for the remote "Step" service. Each operation has a static pack method that encodes
 * its arguments into a byte array, and a static parse method that turns the CallResult into an int
 * code and may fill an output object. Synchronous and asynchronous overloads send those bytes
 * through the inherited invoke or asyncInvoke. A request is a field-count byte followed by a type
 * tag byte before each argument, in an array sized in advance from PackBuffer's sizeOf helpers.
 * When the call-level code is 0, a reply starts with an int application code; query operations
 * then carry one struct field.
 */
package com.belrebex.step;

import com.belrebex.aace.dispatch.CallInvoker;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;

import java.util.concurrent.locks.ReentrantLock;

public class StepClient extends CallInvoker {
	/** 加锁辅助实例化 */
	private static ReentrantLock lock = new ReentrantLock();
	
	/** 实例化 */
	private static StepClient instance = null;
	
	/**
	 * 获取StepClient实例
	 * @return StepClient实例
	 */
	public static StepClient getInstance() {
		// Fast path that skips the lock once the instance exists.
		if( instance != null ){
			return instance;
		}
		
		lock.lock();
		
		// Checked again under the lock, because another thread may have created the instance
		// between the first check and taking the lock.
		if( instance != null ){
			lock.unlock();
			return instance;
		}
		
		instance = new StepClient();
		
		lock.unlock();
		
		return instance;
	}
	
	public static byte[] packUploadIncrByTime(
			long time,
			long step)
	{
		PackBuffer packBuffer = new PackBuffer();
		// One byte for the field count plus one type tag per argument, two here. The value sizes
		// are added below so the array holds exactly what is written.
		int length = 1 + 1 + 1;
		length += PackBuffer.sizeOfLong(time);
		length += PackBuffer.sizeOfLong(step);
		
		byte[] encodedData = new byte[length];
		
		packBuffer.setOutBuffer(encodedData);
		// Field count 2, then tag 2 before each long. The same tag 2 precedes int values in
		// packDeptMonthData, so the tag does not follow the Java width.
		packBuffer.putByte((byte)2);
		packBuffer.putByte((byte)2);
		packBuffer.putLong(time);
		packBuffer.putByte((byte)2);
		packBuffer.putLong(step);
		return encodedData;
	}
	
	public static int parseUploadIncrByTimeResult(
			CallResult result)
	{
		// A nonzero call-level code is returned unchanged and the body is never read. Only on 0 is
		// the application's own int code taken from the reply; a body too short to hold it gives
		// -90006. For example, retCode 0 with a body int of 7 returns 7.
		int errorCode = result.getRetCode();
		if( errorCode == 0 )
		{
			PackBuffer buffer = new PackBuffer();
			buffer.setInBuffer(result.getData());
			
			try{
				errorCode = buffer.getInt();
			}catch(PackException e){
				errorCode = -90006;
			}
		}
		return errorCode;
	}
	
	/**
	 * uploadIncrByTime同步接口（默认超时时间10秒）
	 * @param time long
	 * @param step long
	 */
	public int uploadIncrByTime(
			long time,
			long step)
	{
		return uploadIncrByTime(time, step, 10000, true);
	}
	
	/**
	 * uploadIncrByTime同步接口
	 * @param time long
	 * @param step long
	 * @param timeOut 超时时间，单位毫秒
	 * @param reconnect 是否连接断开时重连
	 */
	public int uploadIncrByTime(
			long time,
			long step, 
			int timeOut, 
			boolean reconnect)
	{
		// Blocks until a reply or the timeout. Parsing then returns the single int produced by
		// parseUploadIncrByTimeResult.
		CallResult result = invoke(
				"Step", "uploadIncrByTime", 
				packUploadIncrByTime(time, step), 
				timeOut, 
				reconnect);
		
		return parseUploadIncrByTimeResult(result);
	}
	
	/** uploadIncrByTime异步接口（默认超时时间10秒） */
	public boolean uploadIncrByTime(
			long time,
			long step, 
			PrimaryIntHandler handler)
	{
		return uploadIncrByTime(time, step, handler, 10000, true);
	}
	
	/**
	 * uploadIncrByTime异步接口
	 * @param time long
	 * @param step long
	 * @param handler 异步处理回调
	 * @param timeOut 超时时间，单位毫秒
	 * @param reconnect 是否连接断开时重连
	 */
	public boolean uploadIncrByTime(
		long time,
		long step, 
		PrimaryIntHandler handler, 
		int timeOut, 
		boolean reconnect)
	{
		// Returns only whether the request was handed off. The reply goes to the handler, so no
		// parse method runs on this path.
		return asyncInvoke(
				"Step", 
				"uploadIncrByTime", 
				packUploadIncrByTime(time, step), 
				handler, 
				timeOut, 
				reconnect);
	}
	public static byte[] packUploadIncr(
			long step)
	{
		PackBuffer packBuffer = new PackBuffer();
		// Field count byte plus one tag for the single argument.
		int length = 1 + 1;
		length += PackBuffer.sizeOfLong(step);
		
		byte[] encodedData = new byte[length];
		
		packBuffer.setOutBuffer(encodedData);
		packBuffer.putByte((byte)1);
		packBuffer.putByte((byte)2);
		packBuffer.putLong(step);
		return encodedData;
	}
	
	public static int parseUploadIncrResult(
			CallResult result)
	{
		// Same decoding as parseUploadIncrByTimeResult: a nonzero call code wins, otherwise the
		// reply's int, or -90006 if it cannot be read.
		int errorCode = result.getRetCode();
		if( errorCode == 0 )
		{
			PackBuffer buffer = new PackBuffer();
			buffer.setInBuffer(result.getData());
			
			try{
				errorCode = buffer.getInt();
			}catch(PackException e){
				errorCode = -90006;
			}
		}
		return errorCode;
	}
	
	/**
	 * uploadIncr同步接口（默认超时时间10秒）
	 * @param step long
	 */
	public int uploadIncr(
			long step)
	{
		return uploadIncr(step, 10000, true);
	}
	
	/**
	 * uploadIncr同步接口
	 * @param step long
	 * @param timeOut 超时时间，单位毫秒
	 * @param reconnect 是否连接断开时重连
	 */
	public int uploadIncr(
			long step, 
			int timeOut, 
			boolean reconnect)
	{
		// Packs the single step value, sends it as "uploadIncr", and reduces the reply to one int
		// code.
		CallResult result = invoke(
				"Step", "uploadIncr", 
				packUploadIncr(step), 
				timeOut, 
				reconnect);
		
		return parseUploadIncrResult(result);
	}
	
	/** uploadIncr异步接口（默认超时时间10秒） */
	public boolean uploadIncr(
			long step, 
			SecondaryIntHandler handler)
	{
		return uploadIncr(step, handler, 10000, true);
	}
	
	/**
	 * uploadIncr异步接口
	 * @param step long
	 * @param handler 异步处理回调
	 * @param timeOut 超时时间，单位毫秒
	 * @param reconnect 是否连接断开时重连
	 */
	public boolean uploadIncr(
		long step, 
		SecondaryIntHandler handler, 
		int timeOut, 
		boolean reconnect)
	{
		return asyncInvoke(
				"Step", 
				"uploadIncr", 
				packUploadIncr(step), 
				handler, 
				timeOut, 
				reconnect);
	}
	public static byte[] packDeptMonthData(
			int orgId,
			long deptId,
			long startTime)
	{
		PackBuffer packBuffer = new PackBuffer();
		// Field count byte plus three tags, for orgId, deptId and startTime.
		int length = 1 + 1 + 1 + 1;
		length += PackBuffer.sizeOfInt(orgId);
		length += PackBuffer.sizeOfLong(deptId);
		length += PackBuffer.sizeOfLong(startTime);
		
		byte[] encodedData = new byte[length];
		
		packBuffer.setOutBuffer(encodedData);
		packBuffer.putByte((byte)3);
		packBuffer.putByte((byte)2);
		packBuffer.putInt(orgId);
		packBuffer.putByte((byte)2);
		packBuffer.putLong(deptId);
		packBuffer.putByte((byte)2);
		packBuffer.putLong(startTime);
		return encodedData;
	}
	
	public static int parseDeptMonthResult(
			CallResult result, 
			StepList stepInfo)
	{
		// After the int code, the reply holds one struct field: a field-count byte of at least 1,
		// tag 6, then the StepList encoding itself.
		int errorCode = result.getRetCode();
		if( errorCode == 0 )
		{
			PackBuffer buffer = new PackBuffer();
			buffer.setInBuffer(result.getData());
			
			try{
				errorCode = buffer.getInt();
			}catch(PackException e){
				// Without the leading int code nothing else can be decoded, so -90006 is returned
				// at once instead of being assigned.
				return -90006;
			}
			
			// The do/while(false) body runs exactly once; it only scopes the try block.
			do{
				try{
					if( buffer.getByte() < 1 )
						throw new PackException(3, "PACK_LENGTH_ERROR");
					
					if( !PackBuffer.matchType(buffer.readField().type, (byte)6) )
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					
					// When the caller passes null, a temporary StepList is still decoded so that a
					// malformed reply is reported, though its data is not kept.
					StepList outData = stepInfo;
					if( outData == null )
						outData = new StepList();
					
					outData.unpackData(buffer);
					
				}catch(PackException e){
					// A decode failure only replaces a success code. If the reply's int was
					// already nonzero, say 12, then 12 is returned. If it was 0, the caller gets
					// -90006, and stepInfo may be left partly filled.
					if( errorCode == 0 )
						errorCode = -90006;
				}
			}while(false);
		}
		return errorCode;
	}
	
	/**
	 * getDeptMonthData同步接口（默认超时时间10秒）
	 * @param orgId int
	 * @param deptId long
	 * @param startTime long
	 * @param stepInfo 出参数
	 */
	public int getDeptMonthData(
			int orgId,
			long deptId,
			long startTime,
			StepList stepInfo)
	{
		return getDeptMonthData(orgId, deptId, startTime, stepInfo, 10000, true);
	}
	
	/**
	 * getDeptMonthData同步接口
	 * @param orgId int
	 * @param deptId long
	 * @param startTime long
	 * @param stepInfo 出参数
	 * @param timeOut 超时时间，单位毫秒
	 * @param reconnect 是否连接断开时重连
	 */
	public int getDeptMonthData(
			int orgId,
			long deptId,
			long startTime,
			StepList stepInfo, 
			int timeOut, 
			boolean reconnect)
	{
		// Both the request bytes and the reply decoding are built by the static helpers above, so
		// they can be reused or tested without a connection.
		CallResult result = invoke(
				"Step", "getDeptMonthData", 
				packDeptMonthData(orgId, deptId, startTime), 
				timeOut, 
				reconnect);
		
		return parseDeptMonthResult(result, stepInfo);
	}
	
	/** getDeptMonthData异步接口（默认超时时间10秒） */
	public boolean getDeptMonthData(
			int orgId,
			long deptId,
			long startTime,
			StepHandler handler)
	{
		return getDeptMonthData(orgId, deptId, startTime, handler, 10000, true);
	}
	
	/**
	 * getDeptMonthData异步接口
	 * @param orgId int
	 * @param deptId long
	 * @param startTime long
	 * @param handler 异步处理回调
	 * @param timeOut 超时时间，单位毫秒
	 * @param reconnect 是否连接断开时重连
	 */
	public boolean getDeptMonthData(
		int orgId,
		long deptId,
		long startTime,
		StepHandler handler, 
		int timeOut, 
		boolean reconnect)
	{
		return asyncInvoke(
				"Step", 
				"getDeptMonthData", 
				packDeptMonthData(orgId, deptId, startTime), 
				handler, 
				timeOut, 
				reconnect);
	}
	public static byte[] packOrgMonthData(
			int orgId,
			long startTime)
	{
		PackBuffer packBuffer = new PackBuffer();
		// Field count plus two tags, for orgId and startTime. packOrgTotalData builds the
		// identical layout under a different operation name.
		int length = 1 + 1 + 1;
		length += PackBuffer.sizeOfInt(orgId);
		length += PackBuffer.sizeOfLong(startTime);
		
		byte[] encodedData = new byte[length];
		
		packBuffer.setOutBuffer(encodedData);
		packBuffer.putByte((byte)2);
		packBuffer.putByte((byte)2);
		packBuffer.putInt(orgId);
		packBuffer.putByte((byte)2);
		packBuffer.putLong(startTime);
		return encodedData;
	}
	
	public static int parseOrgMonthResult(
			CallResult result, 
			StepList stepInfo)
	{
		// Same flow as parseDeptMonthResult: a nonzero call code is returned untouched. Otherwise
		// the int code is read, then a tag-6 struct field is unpacked into stepInfo.
		int errorCode = result.getRetCode();
		if( errorCode == 0 )
		{
			PackBuffer buffer = new PackBuffer();
			buffer.setInBuffer(result.getData());
			
			try{
				errorCode = buffer.getInt();
			}catch(PackException e){
				return -90006;
			}
			
			do{
				try{
					if( buffer.getByte() < 1 )
						throw new PackException(3, "PACK_LENGTH_ERROR");
					
					if( !PackBuffer.matchType(buffer.readField().type, (byte)6) )
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					
					StepList outData = stepInfo;
					if( outData == null )
						outData = new StepList();
					
					outData.unpackData(buffer);
					
				}catch(PackException e){
					// A nonzero application code is kept over the -90006 decode failure.
					if( errorCode == 0 )
						errorCode = -90006;
				}
			}while(false);
		}
		return errorCode;
	}
	
	/**
	 * getOrgMonthData同步接口（默认超时时间10秒）
	 * @param orgId int
	 * @param startTime long
	 * @param stepInfo 出参数
	 */
	public int getOrgMonthData(
			int orgId,
			long startTime,
			StepList stepInfo)
	{
		return getOrgMonthData(orgId, startTime, stepInfo, 10000, true);
	}
	
	/**
	 * getOrgMonthData同步接口
	 * @param orgId int
	 * @param startTime long
	 * @param stepInfo 出参数
	 * @param timeOut 超时时间，单位毫秒
	 * @param reconnect 是否连接断开时重连
	 */
	public int getOrgMonthData(
			int orgId,
			long startTime,
			StepList stepInfo, 
			int timeOut, 
			boolean reconnect)
	{
		CallResult result = invoke(
				"Step", "getOrgMonthData", 
				packOrgMonthData(orgId, startTime), 
				timeOut, 
				reconnect);
		
		return parseOrgMonthResult(result, stepInfo);
	}
	
	/** getOrgMonthData异步接口（默认超时时间10秒） */
	public boolean getOrgMonthData(
			int orgId,
			long startTime,
			StepListHandler handler)
	{
		return getOrgMonthData(orgId, startTime, handler, 10000, true);
	}
	
	/**
	 * getOrgMonthData异步接口
	 * @param orgId int
	 * @param startTime long
	 * @param handler 异步处理回调
	 * @param timeOut 超时时间，单位毫秒
	 * @param reconnect 是否连接断开时重连
	 */
	public boolean getOrgMonthData(
		int orgId,
		long startTime,
		StepListHandler handler, 
		int timeOut, 
		boolean reconnect)
	{
		// The handler receives the reply; this method only reports whether the request was sent.
		return asyncInvoke(
				"Step", 
				"getOrgMonthData", 
				packOrgMonthData(orgId, startTime), 
				handler, 
				timeOut, 
				reconnect);
	}
	public static byte[] packOrgTotalData(
			int orgId,
			long startTime)
	{
		PackBuffer packBuffer = new PackBuffer();
		// Same layout as packOrgMonthData: count 2, then an int and a long, each behind tag 2.
		int length = 1 + 1 + 1;
		length += PackBuffer.sizeOfInt(orgId);
		length += PackBuffer.sizeOfLong(startTime);
		
		byte[] encodedData = new byte[length];
		
		packBuffer.setOutBuffer(encodedData);
		packBuffer.putByte((byte)2);
		packBuffer.putByte((byte)2);
		packBuffer.putInt(orgId);
		packBuffer.putByte((byte)2);
		packBuffer.putLong(startTime);
		return encodedData;
	}
	
	public static int parseOrgTotalResult(
			CallResult result, 
			StepList stepInfo)
	{
		// Decodes the reply exactly as parseOrgMonthResult does, into the same StepList type.
		int errorCode = result.getRetCode();
		if( errorCode == 0 )
		{
			PackBuffer buffer = new PackBuffer();
			buffer.setInBuffer(result.getData());
			
			try{
				errorCode = buffer.getInt();
			}catch(PackException e){
				return -90006;
			}
			
			do{
				try{
					if( buffer.getByte() < 1 )
						throw new PackException(3, "PACK_LENGTH_ERROR");
					
					if( !PackBuffer.matchType(buffer.readField().type, (byte)6) )
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					
					StepList outData = stepInfo;
					if( outData == null )
						outData = new StepList();
					
					outData.unpackData(buffer);
					
				}catch(PackException e){
					// As in the other struct parsers, -90006 appears only when the reply's own
					// code was 0.
					if( errorCode == 0 )
						errorCode = -90006;
				}
			}while(false);
		}
		return errorCode;
	}
	
	/**
	 * getOrgTotalData同步接口（默认超时时间10秒）
	 * @param orgId int
	 * @param startTime long
	 * @param stepInfo 出参数
	 */
	public int getOrgTotalData(
			int orgId,
			long startTime,
			StepList stepInfo)
	{
		return getOrgTotalData(orgId, startTime, stepInfo, 10000, true);
	}
	
	/**
	 * getOrgTotalData同步接口
	 * @param orgId int
	 * @param startTime long
	 * @param stepInfo 出参数
	 * @param timeOut 超时时间，单位毫秒
	 * @param reconnect 是否连接断开时重连
	 */
	public int getOrgTotalData(
			int orgId,
			long startTime,
			StepList stepInfo, 
			int timeOut, 
			boolean reconnect)
	{
		CallResult result = invoke(
				"Step", "getOrgTotalData", 
				packOrgTotalData(orgId, startTime), 
				timeOut, 
				reconnect);
		
		return parseOrgTotalResult(result, stepInfo);
	}
	
	/** getOrgTotalData异步接口（默认超时时间10秒） */
	public boolean getOrgTotalData(
			int orgId,
			long startTime,
			StepQueryHandler handler)
	{
		return getOrgTotalData(orgId, startTime, handler, 10000, true);
	}
	
	/**
	 * getOrgTotalData异步接口
	 * @param orgId int
	 * @param startTime long
	 * @param handler 异步处理回调
	 * @param timeOut 超时时间，单位毫秒
	 * @param reconnect 是否连接断开时重连
	 */
	public boolean getOrgTotalData(
		int orgId,
		long startTime,
		StepQueryHandler handler, 
		int timeOut, 
		boolean reconnect)
	{
		return asyncInvoke(
				"Step", 
				"getOrgTotalData", 
				packOrgTotalData(orgId, startTime), 
				handler, 
				timeOut, 
				reconnect);
	}
	public static byte[] packSevenDayRequest()
	{
		// A single zero byte, meaning a field count of 0, since sevenDay takes no arguments.
		byte[] encodedData = new byte[1];
		encodedData[0] = 0;
		return encodedData;
	}
	
	public static int parseSevenDayResult(
			CallResult result, 
			WeekStepData weekInfo)
	{
		// Same flow as the StepList parsers, except that the struct after the int code is unpacked
		// into a WeekStepData.
		int errorCode = result.getRetCode();
		if( errorCode == 0 )
		{
			PackBuffer buffer = new PackBuffer();
			buffer.setInBuffer(result.getData());
			
			try{
				errorCode = buffer.getInt();
			}catch(PackException e){
				return -90006;
			}
			
			do{
				try{
					if( buffer.getByte() < 1 )
						throw new PackException(3, "PACK_LENGTH_ERROR");
					
					if( !PackBuffer.matchType(buffer.readField().type, (byte)6) )
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					
					WeekStepData outData = weekInfo;
					if( outData == null )
						outData = new WeekStepData();
					
					outData.unpackData(buffer);
					
				}catch(PackException e){
					// A nonzero code from the reply body is kept even when the week data cannot be
					// decoded.
					if( errorCode == 0 )
						errorCode = -90006;
				}
			}while(false);
		}
		return errorCode;
	}
	
	/**
	 * sevenDay同步接口（默认超时时间10秒）
	 * @param weekInfo 出参数
	 */
	public int sevenDay(
			WeekStepData weekInfo)
	{
		return sevenDay(weekInfo, 10000, true);
	}
	
	/**
	 * sevenDay同步接口
	 * @param weekInfo 出参数
	 * @param timeOut 超时时间，单位毫秒
	 * @param reconnect 是否连接断开时重连
	 */
	public int sevenDay(
			WeekStepData weekInfo, 
			int timeOut, 
			boolean reconnect)
	{
		CallResult result = invoke(
				"Step", "sevenDay", 
				packSevenDayRequest(), 
				timeOut, 
				reconnect);
		
		return parseSevenDayResult(result, weekInfo);
	}
	
	/** sevenDay异步接口（默认超时时间10秒） */
	public boolean sevenDay(
			DataPayloadHandler handler)
	{
		return sevenDay(handler, 10000, true);
	}
	
	/**
	 * sevenDay异步接口
	 * @param handler 异步处理回调
	 * @param timeOut 超时时间，单位毫秒
	 * @param reconnect 是否连接断开时重连
	 */
	public boolean sevenDay(
		DataPayloadHandler handler, 
		int timeOut, 
		boolean reconnect)
	{
		return asyncInvoke(
				"Step", 
				"sevenDay", 
				packSevenDayRequest(), 
				handler, 
				timeOut, 
				reconnect);
	}
	public static byte[] packPersonInfo(
			PersonInfo psnInfo)
	{
		PackBuffer packBuffer = new PackBuffer();
		// A count byte and one tag byte, plus psnInfo.size(), which already covers the struct's
		// own count byte, tags and values. A null psnInfo throws NullPointerException here.
		int length = 1 + 1;
		length += psnInfo.size();
		
		byte[] encodedData = new byte[length];
		
		packBuffer.setOutBuffer(encodedData);
		packBuffer.putByte((byte)1);
		// Tag 6 marks a nested struct; the parse methods check for the same tag before unpacking a
		// reply struct.
		packBuffer.putByte((byte)6);
		psnInfo.packData(packBuffer);
		return encodedData;
	}
	
	public static int parsePsnInfoResultCode(
			CallResult result)
	{
		// The psnInfo reply carries only the int code, so nothing after it is decoded.
		int errorCode = result.getRetCode();
		if( errorCode == 0 )
		{
			PackBuffer buffer = new PackBuffer();
			buffer.setInBuffer(result.getData());
			
			try{
				errorCode = buffer.getInt();
			}catch(PackException e){
				errorCode = -90006;
			}
		}
		return errorCode;
	}
	
	/**
	 * psnInfo同步接口（默认超时时间10秒）
	 * @param psnInfo PersonInfo
	 */
	public int psnInfo(
			PersonInfo psnInfo)
	{
		return psnInfo(psnInfo, 10000, true);
	}
	
	/**
	 * psnInfo同步接口
	 * @param psnInfo PersonInfo
	 * @param timeOut 超时时间，单位毫秒
	 * @param reconnect 是否连接断开时重连
	 */
	public int psnInfo(
			PersonInfo psnInfo, 
			int timeOut, 
			boolean reconnect)
	{
		CallResult result = invoke(
				"Step", "psnInfo", 
				packPersonInfo(psnInfo), 
				timeOut, 
				reconnect);
		
		return parsePsnInfoResultCode(result);
	}
	
	/** psnInfo异步接口（默认超时时间10秒） */
	public boolean psnInfo(
			PersonInfo psnInfo, 
			SimpleHandler handler)
	{
		return psnInfo(psnInfo, handler, 10000, true);
	}
	
	/**
	 * psnInfo异步接口
	 * @param psnInfo PersonInfo
	 * @param handler 异步处理回调
	 * @param timeOut 超时时间，单位毫秒
	 * @param reconnect 是否连接断开时重连
	 */
	public boolean psnInfo(
		PersonInfo psnInfo, 
		SimpleHandler handler, 
		int timeOut, 
		boolean reconnect)
	{
		return asyncInvoke(
				"Step", 
				"psnInfo", 
				packPersonInfo(psnInfo), 
				handler, 
				timeOut, 
				reconnect);
	}
	public static byte[] packGetPsnInfoRequest()
	{
		// A zero field count, because getPsnInfo sends no arguments.
		byte[] encodedData = new byte[1];
		encodedData[0] = 0;
		return encodedData;
	}
	
	public static int parsePersonInfoResult(
			CallResult result, 
			PersonInfo info)
	{
		int errorCode = result.getRetCode();
		if( errorCode == 0 )
		{
			PackBuffer buffer = new PackBuffer();
			buffer.setInBuffer(result.getData());
			
			try{
				errorCode = buffer.getInt();
			}catch(PackException e){
				return -90006;
			}
			
			do{
				try{
					if( buffer.getByte() < 1 )
						throw new PackException(3, "PACK_LENGTH_ERROR");
					
					if( !PackBuffer.matchType(buffer.readField().type, (byte)6) )
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					
					// With a null info, the reply is decoded into a temporary PersonInfo and
					// dropped; only the code reaches the caller.
					PersonInfo outData = info;
					if( outData == null )
						outData = new PersonInfo();
					
					outData.unpackData(buffer);
					
				}catch(PackException e){
					// The reply's own nonzero code takes priority over the decode failure.
					if( errorCode == 0 )
						errorCode = -90006;
				}
			}while(false);
		}
		return errorCode;
	}
	
	/**
	 * getPsnInfo同步接口（默认超时时间10秒）
	 * @param info 出参数
	 */
	public int getPsnInfo(
			PersonInfo info)
	{
		return getPsnInfo(info, 10000, true);
	}
	
	/**
	 * getPsnInfo同步接口
	 * @param info 出参数
	 * @param timeOut 超时时间，单位毫秒
	 * @param reconnect 是否连接断开时重连
	 */
	public int getPsnInfo(
			PersonInfo info, 
			int timeOut, 
			boolean reconnect)
	{
		CallResult result = invoke(
				"Step", "getPsnInfo", 
				packGetPsnInfoRequest(), 
				timeOut, 
				reconnect);
		
		return parsePersonInfoResult(result, info);
	}
	
	/** getPsnInfo异步接口（默认超时时间10秒） */
	public boolean getPsnInfo(
			RecordInfoHandler handler)
	{
		return getPsnInfo(handler, 10000, true);
	}
	
	/**
	 * getPsnInfo异步接口
	 * @param handler 异步处理回调
	 * @param timeOut 超时时间，单位毫秒
	 * @param reconnect 是否连接断开时重连
	 */
	public boolean getPsnInfo(
		RecordInfoHandler handler, 
		int timeOut, 
		boolean reconnect)
	{
		return asyncInvoke(
				"Step", 
				"getPsnInfo", 
				packGetPsnInfoRequest(), 
				handler, 
				timeOut, 
				reconnect);
	}
	
	/**
	 * A public constructor alongside getInstance, so clients other than the shared one can be
	 * built directly.
	 */
	public StepClient()
	{
	}
}

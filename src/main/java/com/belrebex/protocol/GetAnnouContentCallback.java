/*
 * Decodes a call result into a BytesHolder via TaskRequest.decodeGetAnnouContent, then passes the
 * returned code and the holder's bytes, read afterwards, to process.
 */
package com.belrebex.protocol;

import com.belrebex.aace.BytesHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class GetAnnouContentCallback implements MessageHandler
{
	public void __process(CallResult callResult)
	{
		BytesHolder content = new BytesHolder();
		process(TaskRequest.decodeGetAnnouContent(callResult, content), content.getValue());
	}

	abstract protected void process(int errorCode, byte[] content);

}

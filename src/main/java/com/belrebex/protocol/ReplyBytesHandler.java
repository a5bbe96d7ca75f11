/*
 * Decodes a reply through TaskRequest.decodeDownloadAttachment, which fills a BytesHolder. It
 * hands the returned int and the holder's bytes to process.
 */
package com.belrebex.protocol;

import com.belrebex.aace.BytesHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class ReplyBytesHandler implements MessageHandler{

	@Override
	public void __process(CallResult _callResult) {

		BytesHolder res = new BytesHolder();
		int i = TaskRequest.decodeDownloadAttachment(_callResult,res);
				
		process(i,res.getValue());	
	}

	protected abstract void process(int i,byte[] s);
}

/*
 * Splits a call result into four new attender lists (confirming attenders, refusing attenders,
 * those who have not replied, confirming viewers) through TaskRequest.decodeGetConfirmDetailV2,
 * then passes the returned code and the four lists to process. The order is shared by the decoder
 * call and process, so the two must change together.
 */
package com.belrebex.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public abstract class GetConfirmDetailV2Callback implements MessageHandler
{
	public void __process(CallResult callResult)
	{
		ArrayList<AttenderInfo> confirmAttender = new ArrayList<AttenderInfo>();
		ArrayList<AttenderInfo> refuseAttender = new ArrayList<AttenderInfo>();
		ArrayList<AttenderInfo> notReply = new ArrayList<AttenderInfo>();
		ArrayList<AttenderInfo> confirmViewer = new ArrayList<AttenderInfo>();
		int errorCode = TaskRequest.decodeGetConfirmDetailV2(callResult, confirmAttender, refuseAttender, notReply, confirmViewer);
		process(errorCode, confirmAttender, refuseAttender, notReply, confirmViewer);
	}

	abstract protected void process(int errorCode, ArrayList<AttenderInfo> confirmAttender, ArrayList<AttenderInfo> refuseAttender,
			ArrayList<AttenderInfo> notReply, ArrayList<AttenderInfo> confirmViewer);

}

/*
 * Splits a call result into four new attender lists (confirming attenders, refusing attenders,
 * confirming viewers, refusing viewers) through TaskRequest.decodeGetConfirmDetail, then hands the
 * returned code and all four lists to process. The lists go to the decoder and to process in the
 * same order, so reordering parameters on either side would mix up the groups.
 */
package com.belrebex.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public abstract class GetConfirmDetailCallback implements MessageHandler
{
	public void __process(CallResult callResult)
	{
		ArrayList<AttenderInfo> confirmAttender = new ArrayList<AttenderInfo>();
		ArrayList<AttenderInfo> refuseAttender = new ArrayList<AttenderInfo>();
		ArrayList<AttenderInfo> confirmViewer = new ArrayList<AttenderInfo>();
		ArrayList<AttenderInfo> refuseViewer = new ArrayList<AttenderInfo>();
		int errorCode = TaskRequest.decodeGetConfirmDetail(callResult, confirmAttender, refuseAttender, confirmViewer, refuseViewer);
		process(errorCode, confirmAttender, refuseAttender, confirmViewer, refuseViewer);
	}

	abstract protected void process(int errorCode, ArrayList<AttenderInfo> confirmAttender, ArrayList<AttenderInfo> refuseAttender,
			ArrayList<AttenderInfo> confirmViewer, ArrayList<AttenderInfo> refuseViewer);

}

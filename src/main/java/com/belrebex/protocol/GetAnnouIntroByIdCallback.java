/*
 * Decodes a call result into a new AnnouncementListItem with TaskRequest.decodeGetAnnouIntroById
 * and passes the returned code and that item to process.
 */
package com.belrebex.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class GetAnnouIntroByIdCallback implements MessageHandler
{
	public void __process(CallResult callResult)
	{
		AnnouncementListItem item = new AnnouncementListItem();
		process(TaskRequest.decodeGetAnnouIntroById(callResult, item), item);
	}

	abstract protected void process(int errorCode, AnnouncementListItem item);

}

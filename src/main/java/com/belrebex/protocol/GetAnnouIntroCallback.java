/*
 * Decodes a call result into a new list of AnnouncementListItem through
 * TaskRequest.decodeGetAnnouIntro and gives the returned code and the list to process.
 */
package com.belrebex.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public abstract class GetAnnouIntroCallback implements MessageHandler
{
	public void __process(CallResult callResult)
	{
		ArrayList<AnnouncementListItem> items = new ArrayList<AnnouncementListItem>();
		process(TaskRequest.decodeGetAnnouIntro(callResult, items), items);
	}

	abstract protected void process(int errorCode, ArrayList<AnnouncementListItem> items);

}

/*
 * Turns an asynchronous getMatchingPeople reply into an onMatchingPeople call: __process decodes
 * the CallResult with ContactsMatchingApi.parseMatchingPeople into fresh holders and passes the
 * code, time and both lists on.
 */
package com.belrebex.contacts.match;

import com.belrebex.aace.IntHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public abstract class MatchingPeopleCallback implements MessageHandler {

	@Override
	public void __process(CallResult result) {
		IntHolder time = new IntHolder();
		ArrayList<ContactEntry> users = new ArrayList<ContactEntry>();
		ArrayList<ContactEntry> mobiles = new ArrayList<ContactEntry>();
		int code = ContactsMatchingApi.parseMatchingPeople(result, time,users,mobiles);
		// On a nonzero code the lists may be empty or partly filled.
		onMatchingPeople(code,time.getValue(),users,mobiles);
	}

	protected abstract void onMatchingPeople(int code, int time,ArrayList<ContactEntry> users,ArrayList<ContactEntry> mobiles);

	
}

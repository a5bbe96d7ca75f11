/*
 * Receives server-sent notifyGetMatchingPeople requests: registerHandler binds that service and
 * method to __notifyGetMatchingPeople, which ignores the payload, runs the subclass hook and
 * returns -90005.
 */
package com.belrebex.contacts.match;

import com.belrebex.aace.dispatch.RequestHandler;

public abstract class MatchingPeopleHandler extends RequestHandler {

	@Override
	protected boolean registerHandler() {
		return aaceMgr_.registerRequestHandler("ContactsMatching", "notifyGetMatchingPeople", this,
				"__notifyGetMatchingPeople", 0);
	}

	public int __notifyGetMatchingPeople(byte[] pack) {
		notifyGetMatchingPeople();
		return -90005;
	}

	protected abstract void notifyGetMatchingPeople();

}

/*
 * MatchingPeopleHandler whose notification hook ignores every notifyGetMatchingPeople request.
 */
package com.belrebex.contacts.match;

public class EmptyMatchingPeopleHandler extends MatchingPeopleHandler {

	@Override
	public void notifyGetMatchingPeople() {
	}

}

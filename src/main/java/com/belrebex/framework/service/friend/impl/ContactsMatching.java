/*
 * Passes the contacts library's matching-people notification on, so each one makes the friend
 * manager update its contact-matched state.
 */
package com.belrebex.framework.service.friend.impl;

import com.belrebex.contacts.match.MatchingPeopleHandler;
import com.belrebex.framework.service.ServiceManager;

public class ContactsMatching extends MatchingPeopleHandler {

    @Override
    protected void notifyGetMatchingPeople() {
        ServiceManager.getInstance().getFriendManager().updateContactMatched();
    }
}

package com.belrebex.framework.service.friend.Model;

import com.belrebex.contacts.match.ContactEntry;

/**
 * A phone contact checked against the users: its mobile (an MD5 key), the user id it matched and
 * whether it matched an activated user.
 */
public class MatchedPeople {
    private String uid;
    private String mobile;
    private boolean activated;

    /**
     * Activated comes from the caller's flag, not from the entry.
     */
    public void convertMatchingPeople(ContactEntry entry, boolean isMatchedPeople) {
        uid = entry.getUid();
        mobile = entry.getMobile();
        activated = isMatchedPeople;
    }

    public String getUid() {
        return uid;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isActivated() {
        return activated;
    }
}

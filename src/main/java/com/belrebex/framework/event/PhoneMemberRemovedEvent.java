package com.belrebex.framework.event;

/**
 * A member was removed from the phone meeting list.
 */
public class PhoneMemberRemovedEvent {
    public String phone;

    /**
     * The phone number identifies the removed member and is stored unchecked.
     */
    public PhoneMemberRemovedEvent(String phone) {
        this.phone = phone;
    }
}

/*
 * Status values for each phone number, as returned in the map from FriendManager.getPhonesState.
 */
package com.belrebex.framework.service.friend;

public enum PhoneContactState {
    UnInvited, Sended, Added
}

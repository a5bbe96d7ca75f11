package com.belrebex.framework.event;

/**
 * The phone contacts were synchronised.
 */
public class ContactSyncEvent {
}

package com.belrebex.framework.event;

/**
 * The organisation authorisation changed.
 */
public class OrgAuthEvent {
}

package com.belrebex.framework.event;

/**
 * The phone meeting is to be closed.
 */
public class CloseUmeetEvent {
}

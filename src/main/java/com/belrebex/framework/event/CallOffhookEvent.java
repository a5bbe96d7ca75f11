package com.belrebex.framework.event;

/**
 * A phone call was answered.
 */
public class CallOffhookEvent {
}

package com.belrebex.framework.event;

/**
 * A red envelope arrived.
 */
public class EnvelopeEvent {
}

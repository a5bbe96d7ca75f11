package com.belrebex.framework.event;

/**
 * A red envelope changed.
 */
public class RedEnvelopeEvent {
}

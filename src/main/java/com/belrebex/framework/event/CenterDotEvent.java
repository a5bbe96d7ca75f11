package com.belrebex.framework.event;

/**
 * The dot on the centre tab changed.
 */
public class CenterDotEvent {
}

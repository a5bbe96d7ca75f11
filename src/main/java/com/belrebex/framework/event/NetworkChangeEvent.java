package com.belrebex.framework.event;

/**
 * The network connection changed.
 */
public class NetworkChangeEvent {
}

package com.belrebex.framework.event;

/**
 * The cloud disk state changed.
 */
public class DiskStateEvent {
}

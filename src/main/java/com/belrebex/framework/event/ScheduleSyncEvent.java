package com.belrebex.framework.event;

/**
 * The schedules are to be synchronised.
 */
public class ScheduleSyncEvent {
}

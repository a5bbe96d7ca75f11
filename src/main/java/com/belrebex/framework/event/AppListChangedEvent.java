package com.belrebex.framework.event;

/**
 * The app centre list was rebuilt.
 */
public class AppListChangedEvent {
}

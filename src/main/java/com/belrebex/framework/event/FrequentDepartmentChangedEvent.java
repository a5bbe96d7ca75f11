package com.belrebex.framework.event;

/**
 * The frequent departments changed.
 */
public class FrequentDepartmentChangedEvent {
}

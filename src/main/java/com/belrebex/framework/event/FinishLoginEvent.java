package com.belrebex.framework.event;

/**
 * Login succeeded, so the login screens close.
 */
public class FinishLoginEvent {
}

package com.belrebex.framework.event;

/**
 * The office (youban) pages are to refresh.
 */
public class YoubanRefreshEvent {
}

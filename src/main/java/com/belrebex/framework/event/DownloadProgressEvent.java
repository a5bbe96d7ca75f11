package com.belrebex.framework.event;

/**
 * A cloud disk download progressed.
 */
public class DownloadProgressEvent {
}

// Stand-in for the K-9 mail library's message flags (with this app's two send-failure flags); the X_ flags are kept locally only.
package com.fsck.k9.mail;

/**
 * K-9's Flag also has RECENT, which is absent here.
 */
public enum Flag {
    DELETED,
    SEEN,
    ANSWERED,
    FLAGGED,
    DRAFT,
    FORWARDED,
    X_DOWNLOADED_FULL,
    X_DOWNLOADED_PARTIAL,
    X_REMOTE_COPY_STARTED,
    X_SEND_IN_PROGRESS,
    X_SEND_FAILED,
    X_SEND_FAILED_FOR_NET_ERROR,
    X_SEND_FAILED_FOR_AUTH_ERROR
}

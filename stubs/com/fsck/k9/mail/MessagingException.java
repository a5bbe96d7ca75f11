// Stand-in for the K-9 mail library's checked mail error; a permanent failure is one that retrying will not mend.
package com.fsck.k9.mail;

public class MessagingException extends Exception {
    private final boolean permanentFailure;

    public MessagingException(String message) {
        this(message, false);
    }

    public MessagingException(String message, boolean permanentFailure) {
        super(message);
        this.permanentFailure = permanentFailure;
    }

    public MessagingException(String message, Throwable cause) {
        super(message, cause);
        this.permanentFailure = false;
    }

    public boolean isPermanentFailure() {
        return permanentFailure;
    }
}

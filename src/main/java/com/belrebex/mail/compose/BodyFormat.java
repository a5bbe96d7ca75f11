package com.belrebex.mail.compose;

/** The form a message body is written in. */
public enum BodyFormat {
    TEXT,
    /**
     * MessageBuilder's default, and the only form that carries the quoted original.
     */
    HTML
}

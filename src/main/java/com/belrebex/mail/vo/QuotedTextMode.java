package com.belrebex.mail.vo;

/**
 * Enumeration for the different display modes for quoted text.
 */
public enum QuotedTextMode {
    /**
     * NONE, SHOW and HIDE are the display modes.
     */
    NONE, SHOW, HIDE
}

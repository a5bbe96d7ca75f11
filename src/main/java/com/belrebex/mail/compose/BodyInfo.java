package com.belrebex.mail.compose;

/**
 * An HTML body to quote in a reply: its markup, where its content starts and ends, and the quote
 * header and footer put around that content.
 */
public class BodyInfo {
    private StringBuilder body = new StringBuilder();
    /**
     * Offsets into body; build needs 0 <= bodyStart <= bodyEnd <= length, or substring throws.
     */
    private int bodyStart;
    private int bodyEnd;
    private String quoteHeader = "";
    private String quoteFooter = "";

    public StringBuilder getBody() {
        return body;
    }

    public void setBody(StringBuilder body) {
        this.body = body;
    }

    public void setBodyStart(int bodyStart) {
        this.bodyStart = bodyStart;
    }

    public void setBodyEnd(int bodyEnd) {
        this.bodyEnd = bodyEnd;
    }

    public void setQuoteHeader(String quoteHeader) {
        this.quoteHeader = quoteHeader;
    }

    public void setQuoteFooter(String quoteFooter) {
        this.quoteFooter = quoteFooter;
    }

    /** The whole body: the new text, then the quote header, the quoted content and the footer. */
    public String build(String newHtml) {
        // E.g. body "<b>Q</b>" with start 3 and end 4 gives "<b>" + new + header + "Q" + footer +
        // "</b>".
        return body.substring(0, bodyStart) + newHtml + quoteHeader + body.substring(bodyStart, bodyEnd)
                + quoteFooter + body.substring(bodyEnd);
    }
}

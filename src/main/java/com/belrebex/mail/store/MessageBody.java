/*
 * Holds the plain-text body, HTML body and part list of one message in fields that are set once in
 * the constructor.
 */
package com.belrebex.mail.store;

import com.fsck.k9.mail.Part;

import java.util.List;

public class MessageBody {
    public final String text;
    public final String html;
    public final List<Part> parts;

    public MessageBody(String text, String html, List<Part> parts) {
        this.text = text;
        this.html = html;
        this.parts = parts;
    }
}

// Stand-in for the K-9 mail library's MIME part (a message or a body part): headers and a body.
package com.fsck.k9.mail;

import java.io.IOException;
import java.io.OutputStream;

public interface Part {
    /** The content, or null while it has not been fetched. */
    Body getBody();

    void setBody(Body body) throws MessagingException;

    /** The Content-ID without its angle brackets, or null. */
    String getContentId();

    /** The lower-case type/subtype of the Content-Type header, text/plain when none is set. */
    String getMimeType();

    /** The values of a header, or null when it is absent. */
    String[] getHeader(String name);

    void setHeader(String name, String value) throws MessagingException;

    void writeTo(OutputStream out) throws IOException, MessagingException;
}

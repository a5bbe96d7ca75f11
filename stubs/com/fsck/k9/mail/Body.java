// Stand-in for the K-9 mail library's body of a part: its content, with the transfer encoding undone.
package com.fsck.k9.mail;

import java.io.InputStream;

/**
 * Only getInputStream is here; K-9's Body also declares setEncoding and writeTo.
 */
public interface Body {
    InputStream getInputStream() throws MessagingException;
}

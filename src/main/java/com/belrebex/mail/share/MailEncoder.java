package com.belrebex.mail.share;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encodes user names and passwords for the user-info part of a store or transport URI.
 */
public class MailEncoder {

    /** UTF-8 URL encoding, with spaces as %20 rather than "+". */
    public static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

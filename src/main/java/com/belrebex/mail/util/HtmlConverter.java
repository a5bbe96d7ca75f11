package com.belrebex.mail.util;

import android.text.Html;
import android.text.TextUtils;

/**
 * Conversions between plain text and HTML for showing and quoting mail.
 */
public class HtmlConverter {

    /** The text with &amp;, &lt;, &gt;, &quot; and &#39; escaped; null gives "". */
    public static String escapeHtml(String text) {
        return text == null ? "" : TextUtils.htmlEncode(text);
    }

    /** Plain text as HTML: escaped, with its line breaks kept. */
    public static String textToHtml(String text) {
        // Escaping runs first so the added <br> tags stay markup. CRLF is folded to LF first so
        // one Windows break gives one tag: "a\r\nb" becomes "a<br>\nb".
        return escapeHtml(text).replace("\r\n", "\n").replace("\n", "<br>\n");
    }

    /** The text an HTML body shows, without its markup. */
    public static String htmlToText(String html) {
        return html == null ? "" : Html.fromHtml(html).toString();
    }
}

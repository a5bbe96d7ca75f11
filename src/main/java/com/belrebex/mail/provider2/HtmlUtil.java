package com.belrebex.mail.provider2;

import android.text.TextUtils;

/**
 * HTML helpers for quoting mail text.
 */
public class HtmlUtil {

    /** The text with &amp;, &lt;, &gt; and &quot; escaped; null gives "". */
    public static String escapeHtml(String text) {
        return text == null ? "" : TextUtils.htmlEncode(text);
    }
}

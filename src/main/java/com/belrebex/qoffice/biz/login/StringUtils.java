package com.belrebex.qoffice.biz.login;

/**
 * Error numbers come as text.
 */
final class StringUtils {

    private StringUtils() {
    }

    /**
     * The number the text holds, or 0 when it holds none.
     */
    static int parseInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            // Surrounding spaces are allowed: " 42 " gives 42, and "4a" gives 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

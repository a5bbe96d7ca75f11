package com.belrebex.mail.util;

import java.util.regex.Pattern;

/**
 * Whether a mail body can show its pictures at once: it has none that would be fetched from the
 * network.
 */
public class ImageChecker {
    private static final Pattern REMOTE_IMAGE = Pattern.compile(
            "<img[^>]+src\\s*=\\s*[\"']?\\s*(https?|ftp):", Pattern.CASE_INSENSITIVE);

    /**
     * A null body throws. A src with or without quotes counts as remote if it starts with http,
     * https or ftp.
     */
    public static boolean canShowImages(String body) {
        return !REMOTE_IMAGE.matcher(body).find();
    }
}

package com.belrebex.mail.share;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks that text is a single plain mail address such as "ann@example.com".
 */
public class AddressValidator {
    private static final Pattern ADDRESS = Pattern.compile(
            "[A-Za-z0-9._%+\\-]+@[A-Za-z0-9\\-]+(\\.[A-Za-z0-9\\-]+)+");

    public static boolean isValidAddress(String address) {
        return !TextUtils.isEmpty(address) && ADDRESS.matcher(address.trim()).matches();
    }
}

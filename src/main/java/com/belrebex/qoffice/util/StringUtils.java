/*
 * String helpers for showing and sorting contacts and for file names. They cover two-letter name
 * abbreviations, a name comparator that ranks Chinese, digits, letters and symbols, fixed-length
 * truncation, XML character checks, blank tests, colour span builders and prefix stripping.
 * abbreviateName and compareNames rely on AppHelper.isChineseChar to recognise Chinese characters.
 * The span helpers return a SpannableStringBuilder whose ranges come straight from the caller's
 * offsets.
 */
package com.belrebex.qoffice.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.Collator;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * One run of letters, then whitespace, then more letters or spaces. This matches a two-part
     * Latin name such as "John Smith".
     */
    private static final Pattern NAME_WITH_SPACE_PATTERN = Pattern.compile("[a-zA-z]+[\\s]+[a-zA-z\\s]+");

    private static final Pattern LETTERS_PATTERN = Pattern.compile("[a-zA-z]+");

    /**
     * Fallback initial, a white star, used for null, empty or non-letter input.
     */
    private static final char DEFAULT_INITIAL = '\u2606';

    /**
     * Builds a short display name. If the name holds any Chinese characters, only those are kept.
     * The trimmed name is then cut down: a two-word Latin name gives both first letters ("John
     * Smith" → "JS"), a single Latin word keeps its first two letters ("Alice" → "Al"), and
     * anything else keeps the last two characters of its last word ("王小明" → "小明"). Null or empty
     * input is returned as it is.
     */
    public static String abbreviateName(String name) {
        if (!TextUtils.isEmpty(name)) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < name.length(); i++) {
                char c = name.charAt(i);
                if (AppHelper.isChineseChar(c)) {
                    sb.append(c);
                }
            }

            // 含有中文字符时只保留中文部分
            String temp = sb.toString();
            if (!TextUtils.isEmpty(temp)) {
                name = temp;
            }
            name = name.trim();
            if (NAME_WITH_SPACE_PATTERN.matcher(name).matches()) {
                // 同时存在字符和空格，说明是外文姓名
                String[] strs = name.split("\\s+");
                // Only the first two words are used, so "Mary Ann Lee" gives "MA".
                name = strs[0].substring(0, 1) + strs[1].substring(0, 1);
            } else if (LETTERS_PATTERN.matcher(name).matches()) {
                // 只有字符
                if (name.length() > 2) {
                    name = name.substring(0, 2);
                }
            } else {
                // 取最后一个空格后的字符串
                String[] strs = name.split("\\s+");
                int length = strs.length;
                if (length == 0) {
                    name = strs[length];
                } else {
                    name = strs[length - 1];

                }
                if (name.length() > 2) {
                    name = name.substring(name.length() - 2, name.length());
                }
            }
        }
        return name;
    }

    /**
     * The following chars are treated as valid, represented in unicode:
     * 
     * #x0 | #x9 | #xA | #xD | [#x20-#xD7FF] | [#xE000-#xFFFD] | [#x10000-#x10FFFF]
     */
    public static boolean containsInvalidChar(String str) {
        // Returns true at the first UTF-16 code unit outside the accepted ranges. An empty string
        // gives false, and null throws.
        int len = str.length();
        for (int i = 0; i < len; i++) {
            if (!isValidXmlChar(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isValidXmlChar(char c) {
        return c == 0x0 || c == 0x9 || c == 0xa || c == 0xd || (c >= 0x20 && c <= 0xd7ff) || (c >= 0xe000 && c <= 0xfffd)
                || (c >= 0x10000 && c <= 0x10FFFF);
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Whether the path is a web address rather than a local file.
     */
    public static boolean isRemoteUrl(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    public static boolean isBlank(String str) {
        // The literal text "null", in all lower case or all upper case and with surrounding spaces
        // ignored, also counts as blank. "Null" does not.
        return str == null || str.trim().length() == 0 || str.trim().equals("null") || str.trim().equals("NULL");
    }

    /**
     * Names longer than four characters become their first three characters plus four dots
     * ("Jonathan" → "Jon...."). A four-character name is kept whole, and null becomes an empty
     * string.
     */
    public static String truncateTo3(String name) {
        if (name == null) {
            name = "";
        } else {
            if (name.length() > 4) {
                name = name.substring(0, 3) + "....";
            }
        }
        return name;
    }

    /**
     * Anything over twelve characters keeps its first eleven plus four dots. Null becomes an empty
     * string.
     */
    public static String truncateTo12(String name) {
        if (name == null) {
            name = "";
        } else {
            if (name.length() > 12) {
                name = name.substring(0, 11) + "....";
            }
        }
        return name;
    }

    /**
     * Upper-cases an ASCII first letter. Any other first character, Chinese included, gives the
     * star.
     */
    public static char firstLetterUpper(String str) {
        if (str == null) {
            return DEFAULT_INITIAL;
        } else if (str.length() == 0) {
            return DEFAULT_INITIAL;
        }

        char first = str.charAt(0);
        boolean isLetter = (first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z');
        if (!isLetter) {
            first = DEFAULT_INITIAL;
        } else {
            if (first >= 'a') {
                first = Character.toUpperCase(first);
            }
        }

        return first;
    }

    /**
     * Compares names one position at a time. At the first position where exactly one side is
     * Chinese, the Chinese side sorts after a letter or digit but before a symbol. Otherwise
     * digits sort before letters and letters before symbols. Two digits or two symbols compare by
     * char code, and two letters compare through compareCharsIgnoreCase. Null arguments throw.
     */
    public static int compareNames(String a, String b) {
        final int MIN_LENGTH = Math.min(a.length(), b.length());
        boolean ach = false;
        boolean bch = false;
        int ret = -1;
        for (int i = 0; i < MIN_LENGTH; i++) {
            final char aChar = a.charAt(i);
            final char bChar = b.charAt(i);
            ach = AppHelper.isChineseChar(aChar);
            bch = AppHelper.isChineseChar(bChar);
            if (ach && !bch) {
                ret = 1;
                if (isSymbol(bChar)) {
                    ret = -1;
                }
                return ret;
            } else if (!ach && bch) {
                ret = -1;
                if (isSymbol(aChar)) {
                    ret = 1;
                }
                return ret;
            } else if (ach && bch) {
                // Once both sides are Chinese at the same position, the default-locale Collator
                // decides for the whole strings, earlier characters included.
                return Collator.getInstance().compare(a, b);
            } else if (isDigit(aChar)) {
                if (!isDigit(bChar)) {
                    return -1;
                } else {
                    if (aChar - bChar != 0) {
                        return (aChar - bChar);
                    }
                }
            } else if (isLetter(aChar)) {
                if (isDigit(bChar)) {
                    return 1;
                } else if (isLetter(bChar)) {
                    if (compareCharsIgnoreCase(aChar, bChar) != 0) {
                        return compareCharsIgnoreCase(aChar, bChar);
                    }
                } else {
                    return -1;
                }
            } else if (isSymbol(aChar)) {
                if (!isSymbol(bChar)) {
                    return 1;
                } else {
                    if (aChar - bChar != 0) {
                        return (aChar - bChar);
                    }
                }
            }
        }
        // Reached only when every shared position compared equal, so the length difference
        // decides: "ab" sorts before "abc", and an empty name before any other.
        if (!ach && !bch) {
            return a.length() - b.length();
        } else {
            return Collator.getInstance().compare(a, b);
        }
    }

    /**
     * Compares two ASCII letters across case. When one is upper case and the other lower case (max
     * above 'Z', min below 'a'), the lower-case one is moved down by 32. The result is then a - b
     * if that value stays above the upper-case one, or b - a otherwise. For example, with 'b' and
     * 'A', max 98 becomes 66, which is more than 65, so the result is 98 - 65 = 33 and 'b' sorts
     * after 'A'.
     */
    private static int compareCharsIgnoreCase(char a, char b) {
        int max = a >= b ? a : b;
        int min = a < b ? a : b;

        int ret = a - b;
        if (max > 90 && min < 97) {
            max -= 32;
            ret = max > min ? (a - b) : (b - a);
        }
        return ret;
    }

    private static boolean isDigit(char a) {
        return a >= 48 && a <= 57;
    }

    private static boolean isLetter(char a) {
        return (a >= 97 && a <= 122) || (a >= 65 && a <= 90);
    }

    private static boolean isSymbol(char a) {
        return !isDigit(a) && !isLetter(a);
    }

    /**
     * Colours content[0, pos) with color1 and the rest with color2. pos must lie within the string
     * or setSpan throws.
     */
    public static CharSequence highlightTwoColors(String content, int pos, int color1, int color2) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        ForegroundColorSpan span1 = new ForegroundColorSpan(color1);
        ForegroundColorSpan span2 = new ForegroundColorSpan(color2);
        builder.setSpan(span1, 0, pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(span2, pos, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
    
    /**
     * Makes three bands: color1 before lastPos, color2 from lastPos to currPos, and color1 again
     * from currPos to the end. The offsets need 0 ≤ lastPos ≤ currPos ≤ length.
     */
    public static CharSequence highlightTwoColorsRanges(String content, int lastPos, int currPos, int color1, int color2) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        ForegroundColorSpan span1 = new ForegroundColorSpan(color1);
        ForegroundColorSpan span2 = new ForegroundColorSpan(color2);
        builder.setSpan(span1, 0, lastPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(span2, lastPos, currPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(color1), currPos, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
    
    /**
     * Same banding as above with a separate third colour after posy. This also needs posx ≤ posy.
     */
    public static CharSequence highlightThreeColors(String content, int posx, int posy, int color1, int color2, int color3) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        ForegroundColorSpan span1 = new ForegroundColorSpan(color1);
        ForegroundColorSpan span2 = new ForegroundColorSpan(color2);
        ForegroundColorSpan span3 = new ForegroundColorSpan(color3);
        builder.setSpan(span1, 0, posx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(span2, posx, posy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(span3, posy, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 去掉第一个下划线之前长度为16、32或64的前缀（连同下划线）
     */
    public static String stripPrefixBeforeUnderscore(String str) {
        // For example, a 32-character prefix followed by "_report.pdf" gives "report.pdf". A
        // string with no underscore is its own prefix, so it is returned unchanged, as are strings
        // whose prefix has any other length.
        if (!isBlank(str)) {
            if (str.split("_").length > 0) {
                String prefix = str.split("_")[0];
                if (!isBlank(prefix)) {
                    if ((prefix.length() == 16 || prefix.length() == 32 || prefix.length() == 64)
                            && str.length() > prefix.length()) {
                        str = str.substring(prefix.length() + 1);
                    }
                }
            }
        }
        return str;
    }

}

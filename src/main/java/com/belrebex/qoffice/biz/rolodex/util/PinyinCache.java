package com.belrebex.qoffice.biz.rolodex.util;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the pinyin readings of the characters of card names, so that a name's readings are looked
 * up once while the list scrolls.
 */
public class PinyinCache {
    private static final PinyinCache INSTANCE = new PinyinCache();

    /**
     * Keyed by character, so a character shared by many names is converted once; a character
     * pinyin4j has no reading for is stored as null and not looked up again.
     */
    private final Map<Character, String[]> readings = new HashMap<>();

    public static PinyinCache getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized because the one instance is shared and HashMap is not thread-safe.
     */
    public synchronized void prefetch(String text) {
        if (text == null) {
            return;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!readings.containsKey(c)) {
                readings.put(c, PinyinHelper.toHanyuPinyinStringArray(c));
            }
        }
    }
}

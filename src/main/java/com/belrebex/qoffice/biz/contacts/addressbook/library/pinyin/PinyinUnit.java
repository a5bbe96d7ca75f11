package com.belrebex.qoffice.biz.contacts.addressbook.library.pinyin;

import java.util.ArrayList;
import java.util.List;

/**
 * One piece of a parsed name: a Chinese character with each of its readings, or a run of other
 * characters that stands for itself.
 */
public class PinyinUnit {

    /** Index of the piece's first character in the name. */
    final int start;
    /** The piece as written in the name. */
    final String text;
    /** True for a Chinese character read through pinyin. */
    final boolean pinyin;
    /**
     * Filled by PinyinMatcher.parse after construction. A character's readings are distinct; a run
     * holds one reading, its own text.
     */
    private final List<BaseUnit> baseUnits = new ArrayList<BaseUnit>();

    PinyinUnit(int start, String text, boolean pinyin) {
        this.start = start;
        this.text = text;
        this.pinyin = pinyin;
    }

    /**
     * The readings of the piece: each pinyin of a Chinese character (without tone, lower case), or
     * the text itself for other characters.
     */
    public List<BaseUnit> getBaseUnits() {
        return baseUnits;
    }

    public static class BaseUnit {
        private final String pinyin;

        BaseUnit(String pinyin) {
            // Lower case for a Chinese character; for a run, the text as written, case kept.
            this.pinyin = pinyin;
        }

        public String getPinyin() {
            return pinyin;
        }
    }
}

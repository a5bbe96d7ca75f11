package com.belrebex.qoffice.biz.contacts.addressbook.library.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.List;
import java.util.Locale;

/**
 * Pinyin of names, and the search of a name by its characters, its full pinyin, the initials of
 * its pinyin or a mix of them ("张三丰" is found by "三丰", "zhangsanfeng", "zsf", "zhangsf" or
 * "sanf").
 */
public final class PinyinMatcher {

    /**
     * Set up once in the static block and never changed afterwards. Lower case, no tone, ü written
     * as v: 绿 gives "lv".
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private PinyinMatcher() {
    }

    /**
     * The pinyin of a name in upper case, the first reading of each Chinese character, other
     * characters as they are: "张三" gives "ZHANGSAN", "Tom张" gives "TOMZHANG".
     */
    public static String toPinyin(String name) {
        if (name == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            String[] readings = readings(name.charAt(i));
            if (readings == null) {
                builder.append(name.charAt(i));
            } else {
                builder.append(readings[0]);
            }
        }
        // Locale.ENGLISH keeps Latin letters as in English whatever the device language; under
        // Turkish rules "i" would not become "I".
        return builder.toString().toUpperCase(Locale.ENGLISH);
    }

    /**
     * Adds the units of the name to the list: one for each Chinese character, with all its
     * readings, and one for each run of other characters.
     */
    public static void parse(String name, List<PinyinUnit> units) {
        if (name == null || units == null) {
            return;
        }
        // -1 while no run of other characters is open; otherwise the index where the open run
        // began.
        int runStart = -1;
        for (int i = 0; i < name.length(); i++) {
            String[] readings = readings(name.charAt(i));
            if (readings == null) {
                if (runStart < 0) {
                    runStart = i;
                }
                continue;
            }
            if (runStart >= 0) {
                // A Chinese character closes the open run, so "Tom张" gives the units "Tom" then
                // "张".
                addRun(name, runStart, i, units);
                runStart = -1;
            }
            PinyinUnit unit = new PinyinUnit(i, name.substring(i, i + 1), true);
            for (String reading : readings) {
                // Readings that differ only in tone are the same once tones are dropped. Each is
                // kept once.
                if (!hasReading(unit, reading)) {
                    unit.getBaseUnits().add(new PinyinUnit.BaseUnit(reading));
                }
            }
            units.add(unit);
        }
        if (runStart >= 0) {
            // A run that reaches the end of the name is closed here.
            addRun(name, runStart, name.length(), units);
        }
    }

    /**
     * Parses the name into the list unless the list already holds its units.
     */
    public static void prepare(String name, List<PinyinUnit> units) {
        // A non-empty list counts as parsed, whatever name it was parsed from.
        if (units != null && units.isEmpty()) {
            parse(name, units);
        }
    }

    /**
     * Whether the keyword finds the name, case aside: as a part of the name, or read through the
     * units from one unit on, each unit giving its characters, its whole pinyin, the initial of
     * its pinyin or (at the end of the keyword) the start of its pinyin. The part of the name
     * found is appended to matched.
     */
    public static boolean match(List<PinyinUnit> units, String name, String keyword, StringBuffer matched) {
        // An empty keyword never matches.
        if (name == null || keyword == null || keyword.length() == 0) {
            return false;
        }
        // The plain search comes first. A keyword found as written is reported there, even where
        // pinyin would also find it.
        for (int i = 0; i + keyword.length() <= name.length(); i++) {
            if (name.regionMatches(true, i, keyword, 0, keyword.length())) {
                matched.append(name, i, i + keyword.length());
                return true;
            }
        }
        if (units == null) {
            return false;
        }
        // Readings are lower case, so the keyword is lowered once here rather than on every
        // comparison.
        String query = keyword.toLowerCase(Locale.ENGLISH);
        for (int i = 0; i < units.size(); i++) {
            int end = matchFrom(units, i, query, 0);
            if (end >= 0) {
                // matched gets the name from the first unit read to the end of the last. For
                // "张三丰", "zsf" appends "张三丰" and "sanf" appends "三丰".
                matched.append(name, units.get(i).start, end);
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the query from offset on through the units from index on; returns the end in the name
     * of the last unit read, or -1 when the units can't give the rest of the query.
     */
    private static int matchFrom(List<PinyinUnit> units, int index, String query, int offset) {
        // Query left with no units left: no match along this path. The caller tries its next
        // reading or choice.
        if (index >= units.size()) {
            return -1;
        }
        PinyinUnit unit = units.get(index);
        int end = unit.start + unit.text.length();
        // rest is never empty. A step recurses only when part of the query is left after it, so
        // charAt(0) below is in range.
        String rest = query.substring(offset);
        String text = unit.text.toLowerCase(Locale.ENGLISH);
        // The keyword may end inside the unit's text, so "to" finds the unit "Tom".
        if (text.startsWith(rest)) {
            return end;
        }
        if (rest.startsWith(text)) {
            int found = matchFrom(units, index + 1, query, offset + text.length());
            if (found >= 0) {
                return found;
            }
        }
        // Returning here keeps a run of other characters from matching by its first letter alone.
        if (!unit.pinyin) {
            return -1;
        }
        // Each reading is tried as the start of the rest, the whole reading, then its initial. The
        // first choice that reads the whole query wins, and the recursion backtracks otherwise.
        for (PinyinUnit.BaseUnit baseUnit : unit.getBaseUnits()) {
            String pinyin = baseUnit.getPinyin();
            if (pinyin.startsWith(rest)) {
                return end;
            }
            if (rest.startsWith(pinyin)) {
                int found = matchFrom(units, index + 1, query, offset + pinyin.length());
                if (found >= 0) {
                    return found;
                }
            }
            // One query letter stands for the whole character: in "zsf", "z" reads 张.
            if (rest.charAt(0) == pinyin.charAt(0)) {
                int found = matchFrom(units, index + 1, query, offset + 1);
                if (found >= 0) {
                    return found;
                }
            }
        }
        return -1;
    }

    private static void addRun(String name, int start, int end, List<PinyinUnit> units) {
        PinyinUnit unit = new PinyinUnit(start, name.substring(start, end), false);
        unit.getBaseUnits().add(new PinyinUnit.BaseUnit(unit.text));
        units.add(unit);
    }

    private static boolean hasReading(PinyinUnit unit, String reading) {
        for (PinyinUnit.BaseUnit baseUnit : unit.getBaseUnits()) {
            if (baseUnit.getPinyin().equals(reading)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The readings of a Chinese character, or null for any other character.
     */
    private static String[] readings(char c) {
        // Characters below 0x80 (ASCII) are never Chinese, so the lookup is skipped.
        if (c < 0x80) {
            return null;
        }
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            // pinyin4j gives null for a character with no reading. An empty array is treated the
            // same.
            return readings == null || readings.length == 0 ? null : readings;
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // This exception is for a bad format combination. The character is then read as having
            // no reading.
            return null;
        }
    }
}

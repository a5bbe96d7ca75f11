/*
 * Turns each name into PinyinUnit entries with parse. The helper then runs match with a
 * StringBuffer that receives the matched part of the name, and returns that part, or null when
 * match fails. The tests cover initials, full pinyin and mixes of the two, plain characters, Latin
 * letters and a character with two readings. Refusals follow, then prepare and toPinyin.
 */
package com.belrebex.qoffice.biz.contacts.addressbook.library.pinyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Contact search finds a name by its characters, its pinyin, its initials or a mix, and
 * highlights the part of the name found.
 */
public class PinyinMatcherTest {

    /**
     * Returning null when there is no match lets assertEquals(null, ...) express a refusal.
     */
    private static String find(String name, String keyword) {
        List<PinyinUnit> units = new ArrayList<PinyinUnit>();
        PinyinMatcher.parse(name, units);
        StringBuffer matched = new StringBuffer();
        return PinyinMatcher.match(units, name, keyword, matched) ? matched.toString() : null;
    }

    @Test
    public void findsTheNamePartByPinyinInitialsAndCharacters() {
        assertEquals("张三丰", find("张三丰", "zsf"));
        assertEquals("张三丰", find("张三丰", "ZhangSanFeng"));
        // "sanf" is the full pinyin of 三 followed by the initial of 丰. The match starts in the
        // middle of the name, so only 三丰 is marked.
        assertEquals("三丰", find("张三丰", "sanf"));
        assertEquals("张三", find("张三丰", "zhangs"));
        assertEquals("三", find("张三丰", "三"));
        // Latin letters match without regard to case, so "OM" marks "om" inside "Tom".
        assertEquals("om", find("Tom李", "OM"));
        assertEquals("Tom李", find("Tom李", "tomli"));
        // a character with two readings is found by either
        assertEquals("曾小", find("曾小", "cx"));
        assertEquals("曾小", find("曾小", "zengx"));
    }

    @Test
    public void refusesWhatThePinyinDoesNotStartWith() {
        assertFalse(PinyinMatcher.match(null, "张三", "zs", new StringBuffer()));
        // "angsan" starts inside the syllable zhang, and "zhs" uses "zh", which is neither the
        // whole syllable zhang nor its initial z. Both are refused.
        assertEquals(null, find("张三丰", "angsan"));
        assertEquals(null, find("张三丰", "zhs"));
        // Initials must follow the order of the name, so "sz" is refused.
        assertEquals(null, find("张三丰", "sz"));
        assertEquals(null, find("张三", ""));
    }

    @Test
    public void prepareParsesOnceAndToPinyinIsUpperCase() {
        List<PinyinUnit> units = new ArrayList<PinyinUnit>();
        PinyinMatcher.prepare("张三", units);
        // After two calls on the same list, it holds two units, one per character, so the second
        // call adds nothing.
        PinyinMatcher.prepare("张三", units);
        assertEquals(2, units.size());
        assertEquals("zhang", units.get(0).getBaseUnits().get(0).getPinyin());
        assertEquals("ZHANGSAN", PinyinMatcher.toPinyin("张三"));
        // The digit, which is not a Han character, keeps its place at the front of the result.
        assertTrue(PinyinMatcher.toPinyin("7号").startsWith("7"));
    }
}

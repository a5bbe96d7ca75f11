package com.belrebex.qoffice.biz.contacts.addressbook.library.c;

import java.util.Arrays;
import java.util.List;

import com.belrebex.qoffice.biz.contacts.addressbook.library.b.ContactItem;

/**
 * 为List设置索引数据
 */
public class ListSectionIndexer<T extends ContactItem> implements SectionUpdateListener {

    // 联系人个数
    private int itemCount;
    // 各section在列表中的起始位置
    private int[] sectionStarts;
    // 索引表
    private String[] sections;
    private static final String[] LETTERS = new String[] {
            "#",
            "A",
            "B",
            "C",
            "D",
            "E",
            "F",
            "G",
            "H",
            "I",
            "J",
            "K",
            "L",
            "M",
            "N",
            "O",
            "P",
            "Q",
            "R",
            "S",
            "T",
            "U",
            "V",
            "W",
            "X",
            "Y",
            "Z"};

    public ListSectionIndexer(List<T> contacts) {
        super();
        if ( contacts == null ) {
            throw new NullPointerException("contacts cannot be null!");
        }

        itemCount = contacts.size();
        // All default instances share this array, and getSectionNames returns it directly.
        sections = LETTERS;
        computeSectionStarts(contacts);
    }

    public ListSectionIndexer(List<T> contacts, String[] sections) {
        super();
        if ( contacts == null ||
                sections == null ) {
            throw new NullPointerException("contacts or sections cannot be null!");
        }

        itemCount = contacts.size();
        this.sections = sections;
        computeSectionStarts(contacts);
    }

    @Override
    public Object[] getSections() {
        return getSectionNames();
    }

    /**
     * 标记每个section的第一个item, 并按首字母计算各section在list中的起始位置
     */
    private synchronized void computeSectionStarts(List<T> contacts) {
        // Contacts must be sorted in the same order as sections, each with a non-empty section
        // index. With no contacts or sections, every section starts at position 0.
        if ( contacts.size() == 0 || sections.length == 0 ) {
            sectionStarts = new int[sections.length];
            return;
        }

        contacts.get(0).setIsFirstItem(true);
        for (int i = 1; i < itemCount; ++i) {
            T contact = contacts.get(i);
            contact.setIsFirstItem(false);
            // Only the first character decides section boundaries.
            char prevChar = contacts.get(i - 1).getSectionIndex().charAt(0);
            char curChar = contact.getSectionIndex().charAt(0);

            if ( curChar != prevChar ) {
                contact.setIsFirstItem(true);
            }
        }
        // 计算section的偏移量
        int size = sections.length;
        // The count table is indexed by character code, so it spans up to the largest section
        // character, e.g. "Z" (90) gives 91 slots.
        int maxLetter = sections[size - 1].charAt(0);
        for (int i = size - 2; i >= 0; i--) {
            if ( sections[i].charAt(0) > maxLetter ) {
                maxLetter = sections[i].charAt(0);
            }
        }
        final int[] sectionItemCounts = new int[maxLetter + 1];

        // 累加各section的联系人个数
        for (T item : contacts) {
            // Every contact's initial must be no greater than the largest section character, or
            // this index is out of range.
            sectionItemCounts[item.getSectionIndex().charAt(0)]++;
        }

        // Compute the starting contact position of each section.
        sectionStarts = new int[size];
        Arrays.fill(sectionStarts, -1);
        // Section 0 always starts at position 0, even with no contacts.
        sectionStarts[0] = 0;

        // Positions accumulate in section order; contacts whose initial matches no section are not
        // counted.
        int sectionStart = sectionItemCounts[sections[0].charAt(0)];
        for (int i = 1; i < size; i++) {
            final int sectionItemCount = sectionItemCounts[sections[i].charAt(0)];
            if ( sectionItemCount > 0 ) {
                // Empty sections reuse the previous start, e.g. counts #1 A3 B0 C2 give starts 0,
                // 1, 1, 4.
                sectionStarts[i] = sectionStart;
            } else {
                sectionStarts[i] = sectionStarts[i - 1];
            }
            sectionStart += sectionItemCount;
        }


    }

    public String[] getSectionNames() {
        return sections;
    }

    /**
     * Given the index of a section within the array of section names, returns the starting position
     * of that section within the data.
     * 
     * @param sectionIndex The index of the section within the array of section names.
     * @return The start position of the section within the data.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        // Out-of-range indices give -1.
        return ( sectionIndex >= 0 && sectionIndex < sections.length ) ? sectionStarts[sectionIndex]
                : -1;
    }

    /**
     * Given a position within the data, returns the index of the corresponding section within the
     * array of section names.
     * 
     * @param position a position within the set of data.
     * @return The index of the section within the array of section names.
     */
    @Override
    public int getSectionForPosition(int position) {
        if ( position < 0 || position >= itemCount ) {
            return -1;
        }
        // Empty sections create duplicate starts, and binarySearch may return any of the equal
        // entries.
        int index = Arrays.binarySearch(sectionStarts, position);
        /*
         * Consider this example: section positions are 0, 3, 5; the supplied position is 4. The
         * section corresponding to position 4 starts at position 3, so the expected return value is
         * 1. Binary search will not find 4 in the sections array. The value returned by binary
         * search is the bitwise complement of the index of the next array element that is greater
         * than the supplied position. That position can be calculated as follows:
         */
        if ( index < 0 ) {
            index = -index - 2;
        }
        // Empty sections reuse the previous start, so take the first section of an equal run.
        while (index > 0 && sectionStarts[index - 1] == sectionStarts[index]) {
            index--;
        }
        return index;
    }

    /** {@inheritDoc} */
    @Override
    public void updateSections(List contacts) {
        if ( contacts == null ) {
            throw new NullPointerException("contacts cannot be null!");
        }

        itemCount = contacts.size();
        // Section names stay unchanged; only starts and first-item flags are recomputed.
        computeSectionStarts(contacts);
    }

}

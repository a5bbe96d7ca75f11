/*
 * Sorts a list of Friend with Collections.sort, using Friend's own ordering, and checks that keys
 * starting with '#' end up last. It then checks that ListSectionIndexer maps each section letter
 * to the first friend in it. A second case checks that an indexer built over an empty list still
 * answers.
 */
package com.belrebex.qoffice.biz.contacts.addressbook.library.model;

import static org.junit.Assert.assertEquals;

import com.belrebex.framework.service.friend.Model.Friend;
import com.belrebex.qoffice.biz.contacts.addressbook.library.c.ListSectionIndexer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The friend list sorts by the friends' own rule (keys starting with '#' last) and its letter
 * index points at the first friend of each letter.
 */
public class SortableItemTest {

    /**
     * The sort key goes into both the constructor and setItemSortKey, and the section is its first
     * character, e.g. "#7" gives "#".
     */
    private static Friend friend(String name, String sortKey) {
        Friend friend = new Friend(name, name, "", "", sortKey, "", 0L);
        friend.setItemSortKey(sortKey);
        friend.setSectionIndex(sortKey.substring(0, 1));
        return friend;
    }

    @Test
    public void friendsSortWithHashKeysLastAndTheIndexFindsEachLetter() {
        List<Friend> friends = new ArrayList<Friend>();
        // Added out of order, with "#7" first and "B" ahead of both "A" keys, so the sort has to
        // move every entry.
        friends.add(friend("seven", "#7"));
        friends.add(friend("bo", "B"));
        friends.add(friend("an", "A"));
        friends.add(friend("ann", "A"));

        // Expected order afterwards is A, A, B, #7, which is why B is at index 2 and #7 at index
        // 3.
        Collections.sort(friends);

        assertEquals("B", friends.get(2).getItemSortKey());
        assertEquals("#7", friends.get(3).getItemSortKey());
        // Sections "A", "B" and "#" map to the first index holding that section: 0, 2 and 3.
        ListSectionIndexer<Friend> indexer = new ListSectionIndexer<Friend>(friends, new String[] {"A", "B", "#"});
        assertEquals(0, indexer.getPositionForSection(0));
        assertEquals(2, indexer.getPositionForSection(1));
        assertEquals(3, indexer.getPositionForSection(2));
    }

    /** With no friends the adapter's own letter index still answers a tap on a letter. */
    @Test
    public void anEmptyFriendListIndexPointsEveryLetterAtTheTop() {
        // Built without a section array over an empty list; asking for section 1 must still give
        // position 0.
        ListSectionIndexer<Friend> indexer = new ListSectionIndexer<Friend>(new ArrayList<Friend>());

        assertEquals(0, indexer.getPositionForSection(1));
    }
}

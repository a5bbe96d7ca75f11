/*
 * Holds one message search result with its display fields, name/value tags and update time, and
 * orders results newest first through compareTo.
 */
package com.belrebex.qoffice.biz.contacts.search;

import com.belrebex.a.group2.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MessageItem
        implements Serializable, Comparable {
    /**
     * A name/value pair; buildTags fills name with a user id and value with that user's name.
     */
    public static class SearchContactTag implements Serializable {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String s) {
            name = s;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String s) {
            value = s;
        }

        public SearchContactTag(String s, String s1) {
            name = s;
            value = s1;
        }
    }

    /** The chat the message is in; for a single chat, the other person's id. */
    public String cid;
    public String messageId;
    public String avatarUrl;
    public String department;
    public String name;
    public List<SearchContactTag> tags;
    public String subtitle;
    public long updateTime;

    @Override
    public int compareTo(Object obj) {
        return compareByTime((MessageItem) obj);
    }

    /**
     * Maps each UserInfo to a tag of userId and userName, in list order; a null or empty list
     * yields null rather than an empty list.
     */
    public List<SearchContactTag> buildTags(List<UserInfo> list) {
        Object obj;
        if (list != null && list.size() > 0) {
            obj = new ArrayList();
            for (UserInfo info : list) {
                ((List) (obj)).add(new SearchContactTag(info.getUserId(), info.getUserName()));
            }

        } else {
            obj = null;
        }
        return ((List<SearchContactTag>) (obj));
    }

    /**
     * Compares the other item's time to this one's, so a larger updateTime sorts first: this at
     * 100 against other at 200 gives a positive result. A null argument gives -1, placing this
     * item first.
     */
    public int compareByTime(MessageItem messageitem) {
        if (messageitem == null) {
            return -1;
        }
        return Long.compare(messageitem.updateTime, updateTime);
    }
}

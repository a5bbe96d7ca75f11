/*
 * Serializable record of one chat-record search hit. The adapter reads its chatId, chatName,
 * phone, recordCount and members to draw single and group chat rows.
 */
package com.belrebex.qoffice.biz.contacts.search;

import com.belrebex.a.group2.UserInfo;

import java.io.Serializable;
import java.util.List;

public class SearchItem implements Serializable {
    public String chatId;
    public String chatName;
    public String phone;
    public int msgCount;
    public int recordCount;
    public long time;
    public List<UserInfo> members;
    public List<Long> groupIds;
    public List<String> memberNames;
    public List<String> nameKeys;
    public List<String> searchKeys;
}

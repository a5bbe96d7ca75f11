/*
 * Converts one group chat between the Group database row, the GroupInfo network object and these
 * fields, and orders groups for display. In the row the member list is stored as a Gson JSON array
 * of UserInfo, which setFromDb and getFromDb decode and encode. Equality depends only on the group
 * id, and sorting depends only on the first character of the name.
 */
package com.belrebex.framework.vo.im;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.a.group2.GroupInfo;
import com.belrebex.a.group2.UserInfo;
import com.belrebex.framework.database.generator.Group;
import com.belrebex.qoffice.biz.contacts.addressbook.library.pinyin.PinyinMatcher;

import java.util.List;

/**
 * View model for one group chat, converted to and from the Group database row and the GroupInfo
 * network object.
 */
public class GroupVo implements Comparable<GroupVo> {

    public long cid;
    public String name;
    public List<UserInfo> members;
    public long memberVersion;
    public boolean isNotification;
    public String chatBackgroud;
    public String groupToken;
    public boolean isTop;
    public boolean isSecurit;
    public String createId;
    public int memberCount;
    public List<String> memberNames;
    public String pinyin;
    public int type;

    public void setFromDb(Group g) {
        cid = g.getGroupId();
        isNotification = g.getIsNotification();
        name = g.getName();
        // An empty or null column leaves members unchanged instead of clearing it.
        String json = g.getUrlList();
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            members = gson.fromJson(json, new TypeToken<List<UserInfo>>() {
            }.getType());
        }
        chatBackgroud = g.getChatBackgroud();
        isTop = g.getIsTop();
        groupToken = g.getGroupToken();
        memberVersion = g.getMemberVersion();
        createId = g.getCreateId();
        memberCount = g.getMemberCount();
        pinyin = g.getPinyin();
        isSecurit = g.getIsSecurit();
        type = g.getType();
    }

    public Group getFromDb() {
        Group g = new Group();
        g.setGroupId(cid);
        g.setIsNotification(isNotification);
        g.setName(name);
        // A null or empty member list leaves the url list column unset rather than writing an
        // empty array.
        if (members != null && members.size() > 0) {
            Gson gson = new Gson();
            String json = gson.toJson(members);
            g.setUrlList(json);
        }
        g.setPinyin(pinyin);
        g.setChatBackgroud(chatBackgroud);
        g.setGroupToken(groupToken);
        g.setIsTop(isTop);
        g.setCreateId(createId);
        g.setMemberVersion(memberVersion);
        g.setMemberCount(memberCount);
        g.setIsSecurit(isSecurit);
        g.setType(type);
        return g;
    }

    /**
     * A mute value of 1 sets isNotification to true, and a top-chat value of 1 sets isTop to true;
     * any other value gives false. The pinyin is derived here from the new name, while
     * memberVersion keeps its current value.
     */
    public void setFromNet(GroupInfo detail2) {
        chatBackgroud = detail2.getChatBackgroudAvatar();
        createId = detail2.getCreatorId();
        cid = detail2.getGroupId();
        name = detail2.getGroupName();
        groupToken = detail2.getGroupToken();
        isNotification = detail2.getIsMute() == 1;
        isTop = detail2.getIsTopChat() == 1;
        members = detail2.getAvatarUser();
        memberCount = detail2.getAllMemberCount();
        pinyin = PinyinMatcher.toPinyin(name);
        isSecurit = detail2.getIsSecurity();
        type = detail2.getType();
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof GroupVo) {
            GroupVo vo = (GroupVo) o;
            // Two groups with id 0 count as equal, and nonzero ids must match: 0 and 0 give true,
            // 7 and 7 give true, 0 and 7 give false.
            if ((cid == 0 && vo.cid == 0) || cid != 0 && cid == vo.cid) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int compareTo(GroupVo another) {
        // Groups with a name sort before groups without one, and named groups compare only by the
        // UTF-16 value of their first character. For example, "Apple" against "Banana" gives 'A'
        // minus 'B', which is 65 minus 66 = -1, while "Alpha" and "Axe" tie at 0.
        if (!TextUtils.isEmpty(name)) {
            if (TextUtils.isEmpty(another.name)) {
                return -1;
            } else {
                return name.charAt(0) - another.name.charAt(0);
            }
        }
        return TextUtils.isEmpty(another.name) ? 0 : 1;
    }
}

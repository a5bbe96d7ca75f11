/*
 * Converts friend data between three shapes: FriendInfo into the FriendEntity table row,
 * FriendEntity into the Friend model, and a single string into a new FriendReqEntity. The
 * collection overloads loop over the single-item transform methods.
 */
package com.belrebex.framework.database.mapper;

import com.belrebex.a.group.FriendInfo;
import com.belrebex.framework.database.generator.FriendEntity;
import com.belrebex.framework.database.generator.FriendReqEntity;
import com.belrebex.framework.service.friend.Model.Friend;
import com.belrebex.qoffice.util.AppConstants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class FriendEntityMapper {

    public FriendEntity transform(FriendInfo member) {
        if (member == null) {
            // Null input throws here, so in the collection overload one null element aborts the
            // whole conversion.
            throw new IllegalArgumentException("Cannot transform a null value");
        }
        FriendEntity friendEntity = new FriendEntity();
        // Only uid, name and mobile are copied; the entity's remark, pinyin and modify time stay
        // unset.
        friendEntity.setUid(member.getUid());
        friendEntity.setName(member.getName());
        friendEntity.setMobile(member.getMobile());
        return friendEntity;
    }


    public List<FriendEntity> transform(Collection<FriendInfo> memberCollection) {
        List<FriendEntity> friendList;
        if (memberCollection != null && !memberCollection.isEmpty()) {
            friendList = new ArrayList<>();

            for (FriendInfo member : memberCollection) {
                friendList.add(transform(member));
            }
        } else {
            // Null or empty input returns the shared immutable empty list, so callers must not add
            // to it.
            friendList = Collections.emptyList();
        }

        return friendList;
    }

    public List<Friend> transformForFriendEntity(Collection<FriendEntity> memberCollection) {
        List<Friend> friendList;
        if (memberCollection != null && !memberCollection.isEmpty()) {
            friendList = new ArrayList<>();

            for (FriendEntity member : memberCollection) {
                // Null elements become null entries in the result instead of throwing.
                friendList.add(transform(member));
            }
        } else {
            friendList = Collections.emptyList();
        }

        return friendList;
    }

    public Friend transform(FriendEntity friend) {
        // Copies seven fields into a new Friend; a null entity yields null.
        return friend != null ? new Friend(friend.getUid(), friend.getName(), friend.getMobile(), friend.getRemark(), friend.getPinyin(),friend.getShortPinyin(), friend.getModifyTime()) : null;
    }

    public FriendReqEntity transform(String  pinyin) {
        FriendReqEntity friendReq = new FriendReqEntity();
        // The parameter value is stored as the request's name, the state is set to
        // AppConstants.shortTwo, and the modify time is set to the current epoch milliseconds.
        friendReq.setName(pinyin);
        friendReq.setState(AppConstants.shortTwo);
        friendReq.setModifyTime(System.currentTimeMillis());
        return friendReq;
    }
}

/*
 * Represents a frequently contacted user and converts it to and from the Frequent database entity,
 * a UserVo and a Friend. Ordering puts the most recently modified entries first, while equality
 * looks only at uid.
 */
package com.belrebex.framework.vo.contacts;

import com.belrebex.framework.database.generator.Frequent;
import com.belrebex.framework.service.friend.Model.Friend;

public class FrequentUserVo implements Comparable<FrequentUserVo>{
    public String  uid;
    public String  name;
    public String  mobile;
    public String  title;

    public long modifyTime;

    public FrequentUserVo() {
    }

    public void setGroupFromDb(Frequent obj) {
        uid = obj.getUid();
        name = obj.getName();
        title = obj.getTitle();
        modifyTime = obj.getModifytime();
        mobile = obj.getMobile();


    }

    public Frequent getGroupFromDb() {
        Frequent obj = new Frequent();
        obj.setModifytime(modifyTime);
        obj.setName(name);
        obj.setTitle(title);
        obj.setUid(uid);
        obj.setMobile(mobile);

        return obj;
    }

    public void setFromUserVo(UserVo userVo) {
        uid = String.valueOf(userVo.uid);
        name = userVo.name;
        title = userVo.title;
        mobile = userVo.mobile;
    }

    /**
     * Leaves title and modifyTime as they were, since Friend supplies only uid, name and mobile.
     */
    public void setFromFriend(Friend friend) {
        uid = friend.getUid();
        name = friend.getName();
        mobile = friend.getMobile();
    }

    /**
     * uid must hold a decimal number or Long.valueOf throws NumberFormatException; modifyTime is
     * not carried over.
     */
    public UserVo getUserVo(){
        UserVo userVo = new UserVo();
        userVo.uid = Long.valueOf(uid);
        userVo.name = name;
        userVo.title = title;
        userVo.mobile = mobile;

        return userVo;
    }

    @Override
    public boolean equals(Object o) {
        boolean flag = false;
        if(o !=null) {
            FrequentUserVo other = (FrequentUserVo)o;
            flag = uid.equals(other.uid);
        }

        return flag;
    }

    /**
     * Sorts by modifyTime descending: an entry with time 200 against one with 100 gives -1 and so
     * comes first; equal times give 0.
     */
    @Override
    public int compareTo(FrequentUserVo another) {
        int flag = 0;
        if (modifyTime > another.modifyTime) {
            flag = -1;
        } else if (modifyTime < another.modifyTime) {
            flag = 1;
        }
        return  flag;
    }
}

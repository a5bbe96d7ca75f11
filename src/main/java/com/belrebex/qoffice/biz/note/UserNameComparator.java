/*
 * Sorts UserVo contacts by name with the same rule as the attender comparator. Names whose first
 * character AppHelper.isChineseChar rejects come first, and ties are ordered by the default-locale
 * Collator.
 */
package com.belrebex.qoffice.biz.note;

import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.util.AppHelper;

import java.text.Collator;
import java.util.Comparator;

final class UserNameComparator implements Comparator {
    private final Collator collator = Collator.getInstance();
    @Override
    public int compare(Object o1, Object o2) {
		return compareUsers((UserVo) o1, (UserVo) o2);
	}
	
    public int compareUsers(UserVo user1, UserVo user2) {
        // Null or empty names are overwritten on the UserVo itself with a single space, so
        // charAt(0) always has a character to read. Sorting therefore changes the objects in the
        // list.
        if(user1.name == null || user1.name.equals("")){
        	user1.name = " ";
        }
        if(user2.name == null || user2.name.equals("")){
        	user2.name = " ";
        }
        char char1 = user1.name.charAt(0);
        char char2 = user2.name.charAt(0);
        boolean boo1 = !AppHelper.isChineseChar(char1);
        boolean boo2 = !AppHelper.isChineseChar(char2);;
        if(!boo1 && boo2){
            return 1;
		}else if(boo1 && !boo2){
			return -1;
		}else{  
			return collator.compare(user1.name, user2.name);
		}
    }
}

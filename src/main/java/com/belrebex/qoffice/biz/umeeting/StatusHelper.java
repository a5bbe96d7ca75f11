/*
 * Rewrites a member list in place by giving each PhoneMemberVo state 3, clearing its forbidden
 * flag and setting its role. The account phone is read once, so a null phone throws on the first
 * member, and an empty list changes nothing.
 */
package com.belrebex.qoffice.biz.umeeting;

import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.umeeting.PhoneMemberVo;

import java.util.ArrayList;

public class StatusHelper {
	
	
	public static void initUmeetInfoState(ArrayList<PhoneMemberVo> mems){
		
		PhoneMemberVo vo;
		String myPhone = AccountManager.getInstance().getPhone();
		// 重置所有成员状态；当前账号对应的成员角色设为1，其余设为0
		for(int i=0;i<mems.size();i++){
			vo = mems.get(i);
			vo.setState(3);
			vo.setisForbidden(false);
			if(!myPhone.equals(vo.getPhone())){	
				vo.setRole(0);
				
			}else{
				vo.setRole(1);
			}
		}
		
	}

}

/*
 * Reads and writes per-user meeting state in app preferences: the chosen organization id, the
 * current meeting id, each meeting's start time and an in-meeting flag. Every key is prefixed with
 * the logged-in user id from AccountManager, so a value saved under one account is not read back
 * under another. getSelectOrgId falls back from the saved choice to the account's organization
 * lists.
 */
package com.belrebex.qoffice.biz.umeeting;

import android.content.Context;

import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.umeeting.PhoneMemberVo;
import com.belrebex.qoffice.util.PreferenceHelper;
import com.belrebex.qoffice.biz.umeeting.floating.FloatService;

import java.util.ArrayList;
import java.util.List;

public class UmeetDAO {
    /**
     * Clears the forbidden flag on every member in place and returns the same list object; a null
     * list throws NullPointerException.
     */
    public static ArrayList<PhoneMemberVo> resetCanTalk(ArrayList<PhoneMemberVo> items){
        for(PhoneMemberVo one:items){
            one.setisForbidden(false);
        }
		
		return items;
	}

    public static void saveSelectOrgId(Context context,String orgId) {
        PreferenceHelper.putStringPref(context, "umeetHistory", AccountManager.getInstance().getUserId() + "orgVersion", orgId);
    }
    
    public static long getSelectOrgId(Context context) {
    	try{
	        // "0" is both the default and the marker for no saved choice, so a stored "0" also
	        // falls through to the account's organization lists.
	        String orgId = PreferenceHelper.getStringPref(context, "umeetHistory", AccountManager.getInstance().getUserId() + "orgVersion", "0");
	        if(!"0".equals(orgId))
	        	return Long.parseLong(orgId);
	        
	        // getRealOrgIds is preferred, and getOrgIds is used only when it is null or empty; the
	        // first id of whichever list is used is returned.
	        List<Long>orgids=AccountManager.getInstance().getRealOrgIds();
	        if(orgids==null||orgids.size()==0){
	        	orgids=AccountManager.getInstance().getOrgIds();
	        }
	        if(orgids!=null&&orgids.size()>0){
	        	return orgids.get(0);
	        }
    	}catch (Exception e) {
    		// Any exception, such as a stored value that Long.parseLong rejects, stops the
    		// floating service and falls through to return 0.
    		FloatService.stopServiceForce(context);
		}
        // 0 means no organization could be found.
        return 0l;
    }
    
    public static String getMeetIdBySharedpreference(Context context) {
        // Returns null when no meeting id has been stored for this user.
        return PreferenceHelper.getStringPref(context, "UMEETING_SESSION", AccountManager.getInstance().getUserId() + "meetid", null);
    }
    
    public static void putMeetIdToSharedpreference(Context context,String meetId){
    	PreferenceHelper.putStringPref(context, "UMEETING_SESSION", AccountManager.getInstance().getUserId() + "meetid", meetId);
    }
    
    /**
     * The meeting id is part of the key, so each meeting keeps its own start time; a null meetId
     * is concatenated as the text "null".
     */
    public static String getStartTime(Context context,String meetId) {
        return PreferenceHelper
                .getStringPref(context, "currentUmeetTime", AccountManager.getInstance().getUserId() + "currentUmeetTimeKey" + meetId,
                        null);
    }
    
    public static void putStartTime(Context context,String meetId,String currentUmeetTime){
    	PreferenceHelper.putStringPref(context, "currentUmeetTime", AccountManager.getInstance().getUserId() + "currentUmeetTimeKey" + meetId,
                currentUmeetTime);
    }
    
    public static boolean getLastInUmeeting(Context context) {
        // Defaults to false when nothing has been stored for this user.
        return PreferenceHelper.getBooleanPref(context, "UMEETING_SESSION", AccountManager.getInstance().getUserId() + "inprogress", false);
    }
    public static void putLastInUmeeting(Context context,boolean bo) {
         PreferenceHelper.putBooleanPref(context, "UMEETING_SESSION", AccountManager.getInstance().getUserId() + "inprogress", bo);
    }
}

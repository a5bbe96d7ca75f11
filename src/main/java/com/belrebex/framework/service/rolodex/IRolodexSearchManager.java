/*
 * Declares card search by a key string, over the database or over a list the caller already holds,
 * either returning RolodexInfo, RolodexInfoSort or ContactSearchResult lists directly or
 * delivering ContactSearchResult lists through an ApiCallback.
 */
package com.belrebex.framework.service.rolodex;

import android.content.Context;

import com.belrebex.framework.database.generator.RolodexInfo;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.qoffice.biz.contacts.search.ContactSearchResult;
import com.belrebex.qoffice.biz.rolodex.model.RolodexInfoSort;

import java.util.List;

public interface IRolodexSearchManager {


    List<RolodexInfo> findRolodexInfoList(String key);
    
	List<RolodexInfoSort> getRolodexInfoList(Context context, String key);

	void searchAllRoldex(String key, final ApiCallback<List<ContactSearchResult>> callback);
	
	void searchAllRoldexFromMemory(String key, final List<RolodexInfo> list,final ApiCallback<List<ContactSearchResult>> callback);
	
	List<ContactSearchResult> searchRolodexItems(String key, int maxCount);

	List getSearchRolodexInfoList(Context context, List<RolodexInfo> tmpDataList, String character, boolean b);
}

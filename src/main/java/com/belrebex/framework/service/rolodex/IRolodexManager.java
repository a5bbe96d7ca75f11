/*
 * Declares the card operations: reading the stored card list, saving a card, removing it, fetching
 * one by id, uploading a head image or a card data file, and loading all cards of a given type.
 * Every method returns void and reports its outcome only through an ApiCallback or an xUtils
 * RequestCallBack.
 */
package com.belrebex.framework.service.rolodex;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.belrebex.framework.database.generator.RolodexInfo;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.qoffice.biz.rolodex.model.RolodexDetail;

import java.util.List;

public interface IRolodexManager {

	void getCards(ApiCallback<List<RolodexInfo>> callback);
	
    void asyncSaveCard(String cardId, String headAddress, RolodexDetail detail, RequestCallBack<String> callBack);
    
    void removeCard(String cardId, ApiCallback<String> callback);
    
    void getCardById(String cardId, ApiCallback<String> callback);
    
    void asyncUpHeadImage(String cardId, String filePath,  RequestCallBack<String> callBack);
    
    void asyncUpCardData(String cardId, String filePath,  RequestCallBack<String> callBack);
    
	void asyncGetAllCard(String type, ApiCallback<String> callback);
}

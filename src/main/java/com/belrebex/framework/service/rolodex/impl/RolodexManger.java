/*
 * Implements the card operations over two HTTP stacks. Remove, fetch-by-id and fetch-all are
 * Volley requests queued through AppRuntime. Saving and the two file uploads are xUtils HttpUtils
 * POSTs to paths under UrlConfig.OCR_API_BASE, with the token, userId and cardId sent as headers
 * taken from AccountManager. getCards only reads the local database on a background runner.
 * asyncGetAllCard stores each response through the rolodex database manager before passing the raw
 * string on.
 */
package com.belrebex.framework.service.rolodex.impl;

import com.belnevio.freeza.AppRuntime;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.client.entity.FileUploadEntity;
import com.belrebex.framework.common.ApiErrorHandler;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.RolodexInfo;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.service.rolodex.IRolodexManager;
import com.belrebex.framework.service.rolodex.request.AllCardRequest;
import com.belrebex.framework.service.rolodex.request.GetCardByIdRequest;
import com.belrebex.framework.service.rolodex.request.RemoveCardRequest;
import com.belrebex.qoffice.biz.rolodex.model.RolodexDetail;
import com.belrebex.uban.UrlConfig;
import com.android.volley.NetworkError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevio.freeza.util.Logger;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;

public class RolodexManger implements IRolodexManager {

	/**
	 * Queries the locally stored cards off the calling thread, then posts the result to
	 * AppRuntime's handler so the callback runs there.
	 */
	@Override
	public void getCards(final ApiCallback<List<RolodexInfo>> callback) {
		BackgroundTaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				final List<RolodexInfo> list = DatabaseManager.getInstance()
						.getDbRolodexManager().queryRolodexList();
				// A null or empty list posts nothing, so the callback is never called and the
				// caller cannot tell "no cards" from "still loading".
				if (null != list && list.size() > 0) {
					AppRuntime.getInstance().getHandler().post(new Runnable() {
						@Override
						public void run() {
							if (null != callback) {
								callback.onDataReceived(list);
							}
						}
					});
				}
			}
		});
	}

	/**
	 * Sends the card detail as its toJson text in UTF-8 under a text/plain content type; the
	 * outcome reaches callBack through xUtils, not through ApiCallback.
	 */
	@Override
	public void asyncSaveCard(String cardId, String headAddress, RolodexDetail rolodexDetail, final RequestCallBack<String> callBack) {
			RequestParams params = new RequestParams ();
			params.addHeader("Content-Type", "text/plain");	
			params.addHeader("token", AccountManager.getInstance().getHttpJsonToken()) ;
			params.addHeader("userId", AccountManager.getInstance().getUserId()) ;
			params.addHeader("cardId", cardId) ;
			params.addHeader("headAddress", headAddress) ;
			// orgId carries only the first org id, for example [42, 7] sends "42"; a null or empty
			// list sends "0".
			List<Long> orgIds = AccountManager.getInstance().getOrgIds();
			if(null!=orgIds && orgIds.size()>0){
				params.addHeader("orgId", "" + orgIds.get(0)) ;
			}else{
				params.addHeader("orgId", "0") ;
			}
			
			// If the UTF-8 entity cannot be built, the exception is only printed and the POST
			// below is still sent without a body.
			try {
				 StringEntity stringEntity = new StringEntity(rolodexDetail.toJson(), "utf-8");
				 params.setBodyEntity(stringEntity);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			HttpUtils avatarUploader = new HttpUtils ();
			avatarUploader.send(HttpMethod.POST, UrlConfig.OCR_API_BASE + "card/saveCard", params, callBack);
	}
	
	/**
	 * The response body is ignored and success is reported as an empty string; callback must be
	 * non-null here because only the error path checks it.
	 */
	@Override
	public void removeCard(String cardId, final ApiCallback<String> callback){
    	AppRuntime.getInstance().addRequest(new RemoveCardRequest(cardId,new Response.Listener<String>() {

            @Override
            public void onResponse(String cards) {
            	callback.onDataReceived("");
            }
        }, new Response.ErrorListener(){

            @Override
            public void onErrorResponse(VolleyError error) {
                if (null != callback) {
                		// Keeps the Volley error code but builds the message from a new
                		// NetworkError, so every failure gets the same network-error text.
                		callback.onException(error.code, ApiErrorHandler.getDiskErrorMessage(new NetworkError()));
                }
            }
        }));
	}

	/**
	 * A null body on success is reported as onException with code 0; callback must be non-null on
	 * the success path, which does not check it.
	 */
	@Override
	public void getCardById(String cardId, final ApiCallback<String> callback){
    	AppRuntime.getInstance().addRequest(new GetCardByIdRequest(cardId,new Response.Listener<String>() {
    		
				@Override
				public void onResponse(String card) {
					if(null!=card){
						 Logger.log("getCardById:", card);
						 callback.onDataReceived(card);
					}else{
						callback.onException(0,"getCardById error");
					}
				}
			}, new Response.ErrorListener(){

				@Override
				public void onErrorResponse(VolleyError error) {
					if (null != callback) {
						ApiErrorHandler.handleVolleyError(error, callback);
					}
				}
			}));
	}
	
	/**
	 * Uploads the file's raw bytes as application/octet-stream to card/uploadhead; unlike the save
	 * and resolve calls, no orgId header is sent.
	 */
	@Override
	public void asyncUpHeadImage(String cardId, String filePath,  RequestCallBack<String> callBack) {
		RequestParams params = new RequestParams ();
		params.addHeader("Content-Type", "application/octet-stream");	
		params.addHeader("token", AccountManager.getInstance().getHttpJsonToken()) ;
		params.addHeader("userId", AccountManager.getInstance().getUserId()) ;
		params.addHeader("cardId", cardId) ;
		params.setBodyEntity (new FileUploadEntity(new File( filePath), "application/octet-stream"));
		HttpUtils avatarUploader = new HttpUtils ();
		avatarUploader.send(HttpMethod.POST, UrlConfig.OCR_API_BASE + "card/uploadhead", params, callBack);
		
	}
	/**
	 * Posts the card file's raw bytes to card/resolve with the same org header rule as
	 * asyncSaveCard; the server reply goes straight to callBack.
	 */
	@Override
	public void asyncUpCardData(String cardId, String cardPath,
			final RequestCallBack<String> callBack) {

		RequestParams params = new RequestParams ();
		params.addHeader("Content-Type", "application/octet-stream");	
		params.addHeader("token", AccountManager.getInstance().getHttpJsonToken()) ;
		params.addHeader("userId", AccountManager.getInstance().getUserId()) ;
		params.addHeader("cardId", cardId) ;
		List<Long> orgIds = AccountManager.getInstance().getOrgIds();
		if(null!=orgIds && orgIds.size()>0){
			params.addHeader("orgId", "" + orgIds.get(0)) ;
		}else{
			params.addHeader("orgId", "0") ;
		}
		params.setBodyEntity (new FileUploadEntity(new File(cardPath), "application/octet-stream"));
		HttpUtils avatarUploader = new HttpUtils ();
		avatarUploader.send(HttpMethod.POST, UrlConfig.OCR_API_BASE + "card/resolve", params, callBack);
		
	}

	@Override
	public void asyncGetAllCard(String type, final ApiCallback<String> callback) {
		// type 3 is requested as 2; the response is still handled by the original type
		String req = type;
		// type must be non-null, since equals is called on it directly here and again in the
		// listener.
		if (type.equals("3"))
			req = "2";
		
		AppRuntime.getInstance().addRequest(new AllCardRequest(req,new Response.Listener<String>() {
			
			@Override
			public void onResponse(String cards) {
				// A null response is dropped: nothing is stored and the callback is not called.
				if(null!=cards){
					// Picks the database parser from the caller's type: "1" uses parseJSONArray,
					// "2" parseJSONArrayUpList, "3" parseJSONArrayUpListNoUnread, for example type
					// "3" is sent as "2" but parsed without unread handling; any other value skips
					// storing but still logs and delivers the string.
					if(type.equals("1"))
						DatabaseManager.getInstance().getDbRolodexManager().parseJSONArray(cards);
					else if(type.equals("2"))
						DatabaseManager.getInstance().getDbRolodexManager().parseJSONArrayUpList(cards);
					else if(type.equals("3"))
						DatabaseManager.getInstance().getDbRolodexManager().parseJSONArrayUpListNoUnread(cards);
					Logger.log("asyncGetAllCard:", cards);
					if (null != callback) {
						callback.onDataReceived(cards);
					}
				}
			}
		}, new Response.ErrorListener(){

			@Override
			public void onErrorResponse(VolleyError error) {
				if (null != callback) {
					ApiErrorHandler.handleVolleyError(error, callback);
				}
			}
		}));		
	}
    
}

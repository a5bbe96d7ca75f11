/*
 * Fetches one card by putting its id into the URL path of a GET request, with token and user id
 * headers, and passes the body through as a raw string. Any HTTP status other than 200 is turned
 * into an error that carries that status.
 */
package com.belrebex.framework.service.rolodex.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.Map;

public class GetCardByIdRequest extends BaseRequest<String>{

    private String cardId;

    public GetCardByIdRequest(String cardId, Response.Listener<String> listener,
                              Response.ErrorListener errorListener) {
        // cardId is concatenated as is; for id 42 the URL ends in card/getCard/42.
        super(Method.GET, UrlConfig.OCR_API_BASE + "card/getCard/" + cardId, listener, errorListener);
        this.cardId = cardId;
    }

    @Override
    protected void setHeaderParams(Map<String, String> headerParams) {
        headerParams.put("token", AccountManager.getInstance().getHttpJsonToken());
        headerParams.put("userId", AccountManager.getInstance().getUserId());
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }

    @Override
    protected String parseJson(String json) {
        return json;
    }

    @Override
    protected boolean isGZip() {
        return true;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        Response<String> result;
        // Only exactly 200 goes to the normal parser; a 204 or 404 reply, for example, becomes a
        // VolleyError whose code is that status, delivered through Response.error.
        if (response.statusCode == 200) {
            // 处理正常响应结果
            result = super.parseNetworkResponse(response);
        } else {
            // 自定义error code
            VolleyError error = new VolleyError();
            error.code = response.statusCode;
            result = Response.error(error);
        }

        return result;
    }

}

/*
 * Builds a GET request for the current account's cards, sending the card type, the account token
 * and the user id as header entries rather than as query parameters, and hands the response body
 * to the listener unparsed as a string.
 */
package com.belrebex.framework.service.rolodex.request;

import com.android.volley.Response;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.Map;

public class AllCardRequest extends BaseRequest<String> {

    private String type;

    public AllCardRequest(String type, Response.Listener<String> listener,
                          Response.ErrorListener errorListener) {
        super(Method.GET, UrlConfig.OCR_API_BASE + "card/getCard", listener, errorListener);
        this.type=type;
    }

    @Override
    protected void setHeaderParams(Map<String, String> headerParams) {
        headerParams.put("token", AccountManager.getInstance().getHttpJsonToken());
        headerParams.put("userId", AccountManager.getInstance().getUserId());
        headerParams.put("type", type);
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }

    @Override
    protected String parseJson(String json) {
        // The raw JSON text is passed through unchanged, so callers must parse it themselves.
        return json;
    }

    @Override
    protected boolean isGZip() {
        return true;
    }
}

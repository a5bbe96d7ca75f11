/*
 * Asks the server to remove one card with a POST whose card id travels as a header next to the
 * account token and user id, not in the body; the reply is handed on as raw text.
 */
package com.belrebex.framework.service.rolodex.request;

import com.android.volley.Response;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.Map;

public class RemoveCardRequest extends BaseRequest<String> {

    private String cardId;

    public RemoveCardRequest(String cardId, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        super(Method.POST, UrlConfig.OCR_API_BASE + "card/removeCard", listener, errorListener);
        this.cardId = cardId;
    }

    @Override
    protected void setHeaderParams(Map<String, String> headerParams) {
        headerParams.put("token", AccountManager.getInstance().getHttpJsonToken());
        headerParams.put("userId", AccountManager.getInstance().getUserId());
        // cardId goes only into the headers; getPostParams below returns null and adds nothing.
        headerParams.put("cardId", cardId);
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }

    @Override
    protected String parseJson(String json) {
        return json;
    }
}

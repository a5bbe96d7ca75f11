/*
 * Sends an authenticated DELETE for the current user's avatar, with no extra headers, no form
 * parameters and no parsed result.
 */
package com.belrebex.framework.service.file.request;

import com.android.volley.Response;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.Map;

public class DeleteAvatarRequest extends BaseRequest<Void> {

    public DeleteAvatarRequest(Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        // The user id, timestamp and token are read from AccountManager once, here, so the query
        // string holds the values current when the request is built.
        super(Method.DELETE, UrlConfig.FILESYSTEM_API_BASE + "sfs/delete/avatar?uid=" + AccountManager.getInstance().getUserId() + "&ts="
                + AccountManager.getInstance().getTimeStamp() + "&token=" + AccountManager.getInstance().getHttpToken(), listener, errorListener);
    }

    @Override
    protected void setHeaderParams(Map<String, String> header) {
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }

    @Override
    protected Void parseJson(String json) {
        // No reply body is read, so the listener receives null.
        return null;
    }
}

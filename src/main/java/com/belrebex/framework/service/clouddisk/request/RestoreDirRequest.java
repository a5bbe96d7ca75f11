/*
 * Asks the disk service to restore a directory by its id, with no body parameters and no parsed
 * result.
 */
package com.belrebex.framework.service.clouddisk.request;

import com.android.volley.Response;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.Map;

public class RestoreDirRequest extends BaseRequest<Void> {

    /**
     * Like the other requests here, this one sends the account token in its header.
     */
    public RestoreDirRequest(String id,
                           Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        // The id goes straight into the path: an id of "42" gives udisk/directories/42/reuse after
        // the base URL.
        super(1, UrlConfig.UDISK_API_BASE + "udisk/directories/" +id +"/reuse", listener, errorListener);
    }

    @Override
    protected void setHeaderParams(Map<String, String> params) {
        params.put("token", AccountManager.getInstance().getHttpJsonToken());
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }

    @Override
    protected Void parseJson(String response) {
        // The reply body is never read; this always returns null.
        return null;
    }

}

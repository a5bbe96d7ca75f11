/*
 * Builds a POST to the personal-share cancel endpoint. The share is identified by the object id
 * plus the time it was shared, both sent as form fields beside the header token. Unlike the
 * directory variant, the URL is fixed and carries no id. Nothing is parsed from the reply, and the
 * listener receives null on success.
 */
package com.belrebex.framework.service.clouddisk.request;

import com.android.volley.Response;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 取消文件分享
 */
public class CancelShareFileRequest extends BaseRequest<Void> {
    private String objectId;
    /**
     * Passed through unchanged as a string, so its format must match what the server recorded for
     * the share.
     */
    private String sharedTime;

    /**
     * @param objectId       目录id
     * @param sharedTime     分享的时间
     */
    public CancelShareFileRequest(String objectId, String sharedTime, Response.Listener<Void> listener,
                                 Response.ErrorListener errorListener) {
        super(Method.POST, UrlConfig.UDISK_API_BASE + "udisk/psnshare/cancelshare",
                listener, errorListener);
        this.objectId = objectId;
        this.sharedTime = sharedTime;
    }

    @Override
    protected void setHeaderParams(Map<String, String> headers) {
        headers.put("token", AccountManager.getInstance().getHttpJsonToken());
    }

    @Override
    protected Map<String, String> getPostParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("objectId", objectId);
        params.put("sharedTime", sharedTime);
        return params;
    }

    @Override
    protected Void parseJson(String jsonString) {
        return null;
    }
}

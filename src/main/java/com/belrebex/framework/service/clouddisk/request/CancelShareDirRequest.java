/*
 * Builds a POST that withdraws a directory share from one user. The directory id goes into the URL
 * path, the user goes in the form field sharedToUser, and the login token rides in a header. The
 * reply body is ignored, so callers learn only success or failure through the listeners.
 */
package com.belrebex.framework.service.clouddisk.request;

import com.android.volley.Response;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 取消目录分享 <br>
 * FileName: com.belrebex.framework.service.clouddisk.request.CancelShareDirRequest
 */
public class CancelShareDirRequest extends BaseRequest<Void> {

    private String id;

    /**
     * @param dirId        目录id
     * @param id           被分享的用户
     */
    public CancelShareDirRequest(String dirId, String id, Response.Listener<Void> listener,
            Response.ErrorListener errorListener) {
        // dirId is concatenated as-is, so it must already be safe to use in a URL; a null id would
        // put the literal text null into the path.
        super(Method.POST, UrlConfig.UDISK_API_BASE + "udisk/directories/" + dirId + "/cancelshare",
                listener, errorListener);
        this.id = id;
    }

    @Override
    protected void setHeaderParams(Map<String, String> headers) {
        headers.put("token", AccountManager.getInstance().getHttpJsonToken());
    }

    @Override
    protected Map<String, String> getPostParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sharedToUser", id);
        return params;
    }

    @Override
    protected Void parseJson(String jsonString) {
        return null;
    }
}

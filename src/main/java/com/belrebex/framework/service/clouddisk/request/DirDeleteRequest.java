/*
 * Sends a DELETE for a directory to its ignoretrash endpoint, identified only by the id in the
 * URL, with the token header and no body. The reply is not read, so the success listener gets
 * null.
 */
package com.belrebex.framework.service.clouddisk.request;

import com.android.volley.Response;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.Map;

/**
 * 删除目录 <br>
 * FileName: com.belrebex.framework.service.clouddisk.request.DirDeleteRequest
 */
public class DirDeleteRequest extends BaseRequest<Void> {

    private String dirId;

    /**
     * @param dirId         目录id
     */
    public DirDeleteRequest(String dirId, Response.Listener<Void> listener,
            Response.ErrorListener errorListener) {
        // The path ends in ignoretrash, unlike the trash listing fetched by DiskTrashRequest; the
        // id is joined into the URL unencoded.
        super(Method.DELETE, UrlConfig.UDISK_API_BASE + "udisk/directories/" + dirId
                + "/ignoretrash", listener, errorListener);
    }

    @Override
    protected void setHeaderParams(Map<String, String> headers) {
        headers.put("token", AccountManager.getInstance().getHttpJsonToken());
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }

    @Override
    protected Void parseJson(String jsonString) {
        return null;
    }
}

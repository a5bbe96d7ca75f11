/*
 * Deletes a file through the files ignoretrash endpoint with a DELETE request. The file id is the
 * only input and sits in the URL, the token goes in a header, and the reply body is not used.
 */
package com.belrebex.framework.service.clouddisk.request;

import com.android.volley.Response;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.Map;

/**
 * 删除文件
 */
public class FileDeleteRequest extends BaseRequest<Void> {

    private String dirId;

    /**
     * @param dirId         文件id
     */
    public FileDeleteRequest(String dirId, Response.Listener<Void> listener,
            Response.ErrorListener errorListener) {
        // Although the parameter is named dirId, it is placed under the files path, so it must be
        // a file id.
        super(Method.DELETE, UrlConfig.UDISK_API_BASE + "udisk/files/" + dirId
                + "/ignoretrash",
                listener, errorListener);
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

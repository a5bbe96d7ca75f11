/*
 * Sends a PUT that tells the disk service an upload for the given file id has finished. The id is
 * placed in the URL path and the token in a header. There is no body, and the reply is discarded,
 * so the listener's value is null.
 */
package com.belrebex.framework.service.clouddisk.request;

import com.android.volley.Response;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.Map;

/**
 * 通知完成上传 <br>
 * FileName: com.belrebex.framework.service.clouddisk.request.CompleteUploadRequest
 */
public class CompleteUploadRequest extends BaseRequest<Void> {

    private String fileId;

    /**
     * @param fileId        上传文件后返回的id
     */
    public CompleteUploadRequest(String fileId, Response.Listener<Void> listener,
            Response.ErrorListener errorListener) {
        super(Method.PUT, UrlConfig.UDISK_API_BASE + "udisk/files/" + fileId + "/uploaded",
                listener, errorListener);
        this.fileId = fileId;
    }

    @Override
    protected void setHeaderParams(Map<String, String> headers) {
        headers.put("token", AccountManager.getInstance().getHttpJsonToken());
    }

    @Override
    protected Map<String, String> getPostParams() {
        // No form fields are needed, since everything the server needs is in the path.
        return null;
    }

    @Override
    protected Void parseJson(String jsonString) {
        return null;
    }
}

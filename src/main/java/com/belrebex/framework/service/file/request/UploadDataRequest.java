/*
 * Posts the raw bytes of a local file to the dotfile upload endpoint on the analysis base URL,
 * with the user's id, timestamp and token in the query string. The reply is ignored.
 */
package com.belrebex.framework.service.file.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.belnevio.freeza.util.DiskCacheUtil;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.Map;

public class UploadDataRequest extends BaseRequest<Void> {

    private String path;

    public UploadDataRequest(String path, Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        // The version parameter is the fixed prefix "android_1.0.0_" followed directly by the
        // value of UrlConfig.APP_SOURCE.
        super(Method.POST, UrlConfig.ANALYSIS_API_BASE + "sfs/upload/dotfile?uid=" + AccountManager.getInstance().getUserId() + "&ts="
                + AccountManager.getInstance().getTimeStamp() + "&token=" + AccountManager.getInstance().getHttpToken()
                + "&version=android_1.0.0_" + UrlConfig.APP_SOURCE, listener, errorListener);
        this.path = path;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The file is read lazily, when the body is requested, so the path must point to a
        // readable file at send time.
        return DiskCacheUtil.readBytes(path);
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
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "application/octet-stream";
    }
}

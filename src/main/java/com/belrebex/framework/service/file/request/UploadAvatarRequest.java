/*
 * Uploads the file at a local path as the current user's avatar, sending its raw bytes as a POST
 * body. The user id, timestamp and token go in the query string, and the reply body is not parsed.
 */
package com.belrebex.framework.service.file.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.belnevio.freeza.util.DiskCacheUtil;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.Map;

public class UploadAvatarRequest extends BaseRequest<Void> {

    private String path;
    public UploadAvatarRequest(String path, Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        super(Method.POST, UrlConfig.FILESYSTEM_API_BASE + "sfs/upload/avatar?uid=" + AccountManager.getInstance().getUserId() + "&ts="
                + AccountManager.getInstance().getTimeStamp() + "&token=" + AccountManager.getInstance().getHttpToken(), listener, errorListener);
        this.path = path;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The file is read when Volley asks for the body, not when the request is built, so it
        // must still exist at send time.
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

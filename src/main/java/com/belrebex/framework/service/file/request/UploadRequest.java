/*
 * Uploads a local file's bytes by POST to the file upload endpoint. The listener receives the
 * fileUrl field of the JSON reply. The content type comes from the file's MIME type when one is
 * known.
 */
package com.belrebex.framework.service.file.request;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.belnevio.freeza.util.DiskCacheUtil;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadRequest extends BaseRequest<String> {

    private String path;
    public UploadRequest(String path, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, UrlConfig.FILESYSTEM_API_BASE + "sfs/upload/file?uid=" + AccountManager.getInstance().getUserId() + "&ts="
                + AccountManager.getInstance().getTimeStamp() + "&token=" + AccountManager.getInstance().getHttpToken(), listener, errorListener);
        this.path = path;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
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
    protected String parseJson(String json) {
        try {
            // A reply such as {"fileUrl":"x"} yields x. A missing fileUrl key or unparseable JSON
            // throws JSONException, which is logged before null is returned.
            return new JSONObject(json).getString("fileUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getBodyContentType() {
        String type = DiskCacheUtil.getMimeType(path);
        // A null or empty MIME type falls back to application/octet-stream.
        if(TextUtils.isEmpty(type)) {
            return "application/octet-stream";
        } else {
            return type;
        }
    }
}

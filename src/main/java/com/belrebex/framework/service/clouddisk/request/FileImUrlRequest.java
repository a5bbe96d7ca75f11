/*
 * Asks the disk service for a signed link to a file received through IM. It is a GET to a fixed
 * URL, so the file id and the sending user's id travel as headers next to the token.
 * parseNetworkResponse screens the status first, and only a 200 reaches parseJson, which pulls the
 * signedUrl string out of the JSON object.
 */
package com.belrebex.framework.service.clouddisk.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.Map;

import org.json.JSONObject;

/**
 * IM文件请求签名链接
 */
public class FileImUrlRequest extends BaseRequest<String> {
    private String fileId;
    private String fromUserId;

    public FileImUrlRequest(String fileId, String fromUserId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, UrlConfig.UDISK_API_BASE + "udisk/imshare/files/charge/signedurl", listener, errorListener);
        this.fileId = fileId;
        this.fromUserId = fromUserId;
    }

    @Override
    protected void setHeaderParams(Map<String, String> headers) {
        headers.put("token", AccountManager.getInstance().getHttpJsonToken());
        headers.put("fileId", fileId);
        headers.put("fromUserId", fromUserId);
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }

    @Override
    protected String parseJson(String jsonString) {
        String url = null;
        try {
            JSONObject obj = new JSONObject(jsonString);
            // A missing signedUrl key or a non-JSON body makes the constructor or getString throw.
            // The catch leaves url null, which is what the success listener then receives.
            url = obj.getString("signedUrl");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Any other status, including other 2xx codes such as 204, becomes a VolleyError carrying
        // the status in its code field and is delivered as an error.
        if (response.statusCode == 200) {
            return super.parseNetworkResponse(response);
        } else {
            VolleyError error = new VolleyError();
            error.code = response.statusCode;
            return Response.error(error);
        }
    }
}

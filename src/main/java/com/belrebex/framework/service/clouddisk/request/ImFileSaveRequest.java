/*
 * Copies a file received through IM into the user's own storage. A PUT to the file's mystorage
 * endpoint sends the target path and namespace as form fields, with the token header.
 * parseNetworkResponse lets only status 200 continue to the normal handling, and turns anything
 * else into an error carrying the status code. The reply body is never parsed.
 */
package com.belrebex.framework.service.clouddisk.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.HashMap;
import java.util.Map;

public class ImFileSaveRequest extends BaseRequest<Void> {
    private String filePath;
    private String namespace;

    public ImFileSaveRequest(String fileId, String filePath, String namespace, Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        super(Method.PUT, UrlConfig.UDISK_API_BASE + "udisk/imshare/files/" + fileId + "/mystorage", listener, errorListener);
        this.filePath = filePath;
        // Unlike CreateFileRequest, the namespace comes from the caller rather than from the
        // current account.
        this.namespace = namespace;
    }

    @Override
    protected void setHeaderParams(Map<String, String> headers) {
        headers.put("token", AccountManager.getInstance().getHttpJsonToken());
    }

    @Override
    protected Map<String, String> getPostParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("filePath", filePath);
        params.put("namespace", namespace);
        return params;
    }

    @Override
    protected Void parseJson(String jsonString) {
        return null;
    }

    @Override
    protected Response<Void> parseNetworkResponse(NetworkResponse response) {
        // A 204 or any other non-200 success code is treated as failure here.
        if (response.statusCode == 200) {
            return super.parseNetworkResponse(response);
        } else {
            VolleyError error = new VolleyError();
            error.code = response.statusCode;
            return Response.error(error);
        }
    }
}

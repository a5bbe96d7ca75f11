/*
 * Lists what the current user has shared with a GET to the personal-share all endpoint, sending
 * the token header and no parameters. The reply is expected to be a JSON array. Gson turns it into
 * DiskUserShareModel objects through a TypeToken that keeps the element type.
 */
package com.belrebex.framework.service.clouddisk.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.clouddisk.model.DiskUserShareModel;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.List;
import java.util.Map;

/**
 * 我的分享 <br>
 * FileName: com.belrebex.framework.service.clouddisk.request.MyShareRequest
 */
public class MyShareRequest extends BaseRequest<List<DiskUserShareModel>> {
    public MyShareRequest(Response.Listener<List<DiskUserShareModel>> listener, Response.ErrorListener errorListener) {
        super(Method.GET, UrlConfig.UDISK_API_BASE + "udisk/psnshare/all", listener, errorListener);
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
    protected List<DiskUserShareModel> parseJson(String jsonString) {
        List<DiskUserShareModel> list = null;
        Gson gson = new Gson();
        try {
            // A JSON object instead of an array, or malformed text, throws inside fromJson. The
            // catch prints it, and the method returns null, not an empty list.
            list = gson.fromJson(jsonString,
                    new TypeToken<List<DiskUserShareModel>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}

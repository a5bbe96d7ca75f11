/*
 * Fetches the recently deleted items with a GET to the directories trash endpoint and turns the
 * JSON array in the reply into a list of DiskFileModel. The only header set is the namespace,
 * taken from the current account when the request is built; no token header is added here. A reply
 * that fails to parse yields a null list.
 */
package com.belrebex.framework.service.clouddisk.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.clouddisk.model.DiskFileModel;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.List;
import java.util.Map;

/**
 * 最近删除 <br>
 * FileName: com.belrebex.framework.service.clouddisk.request.DiskTrashRequest
 */
public class DiskTrashRequest extends BaseRequest<List<DiskFileModel>> {

    private String namespace = AccountManager.getInstance().getNamespace();

    public DiskTrashRequest(String namespace, Response.Listener<List<DiskFileModel>> listener,
                            Response.ErrorListener errorListener) {
        super(com.android.volley.Request.Method.GET, UrlConfig.UDISK_API_BASE
                + "udisk/directories/trash", listener, errorListener);
    }

    @Override
    protected void setHeaderParams(Map<String, String> headers) {
        headers.put("namespace", namespace);
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }

    @Override
    protected List<DiskFileModel> parseJson(String jsonString) {
        List<DiskFileModel> list = null;
        Gson gson = new Gson();
        try {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // DiskFileModel objects instead of generic maps.
            list = gson.fromJson(jsonString,
                    new TypeToken<List<DiskFileModel>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}

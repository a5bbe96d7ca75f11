/*
 * Fetches signed access details for a file in the organisation's shared area, using the orgshare
 * files auth endpoint with the file id in the path and the token in a header. Otherwise it matches
 * FileSignatureRequest: the JSON reply becomes a FileSignatureModel, and parse errors give null.
 */
package com.belrebex.framework.service.clouddisk.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.clouddisk.model.FileSignatureModel;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.Map;

/**
 * 获取公共文件签名
 */
public class OrgFileSignatureRequest extends BaseRequest<FileSignatureModel> {

    public OrgFileSignatureRequest(String fileId, Response.Listener<FileSignatureModel> listener, Response.ErrorListener errorListener) {
        super(Method.GET, UrlConfig.UDISK_API_BASE + "udisk/orgshare/files/" + fileId + "/auth", listener, errorListener);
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
    protected FileSignatureModel parseJson(String jsonString) {
        FileSignatureModel model = null;
        Gson gson = new Gson();
        try {
            // Failure shows up only as a null model and a printed stack trace, so the success
            // listener must check for null.
            model = gson.fromJson(jsonString, new TypeToken<FileSignatureModel>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}

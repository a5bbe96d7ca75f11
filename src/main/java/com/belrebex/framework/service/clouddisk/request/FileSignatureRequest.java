/*
 * Fetches signed access details for a personal file with a GET to the file's auth endpoint, with
 * the id in the path and the token in a header. The JSON reply is mapped onto FileSignatureModel.
 * A body that Gson rejects is printed and results in a null model.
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
 * 获取文件签名链接
 */
public class FileSignatureRequest extends BaseRequest<FileSignatureModel> {

    public FileSignatureRequest(String fileId, Response.Listener<FileSignatureModel> listener, Response.ErrorListener errorListener) {
        super(Method.GET, UrlConfig.UDISK_API_BASE + "udisk/files/" + fileId + "/auth", listener, errorListener);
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
            // The TypeToken here has no generic parameter, so it gives the same result as passing
            // FileSignatureModel.class.
            model = gson.fromJson(jsonString, new TypeToken<FileSignatureModel>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}

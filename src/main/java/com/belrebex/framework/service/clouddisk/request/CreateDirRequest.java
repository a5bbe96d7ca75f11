/*
 * Creates a directory by PUTting its absolute path and the account namespace as form fields, with
 * the token as a header. It then maps the JSON reply onto CreateDirModel with Gson.
 */
package com.belrebex.framework.service.clouddisk.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.clouddisk.model.CreateDirModel;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建目录 <br>
 * FileName: com.belrebex.framework.service.clouddisk.request.CreateDirRequest
 */
public class CreateDirRequest extends BaseRequest<CreateDirModel> {

    private String path; // 目录绝对路径
    /**
     * Read once when the request object is built, not when it is sent; if the account's namespace
     * changes in between, the older value is used.
     */
    private String namespace = AccountManager.getInstance()
            .getNamespace();; // namespace

    /**
     * @param path        目录绝对路径
     */
    public CreateDirRequest(String path, Response.Listener<CreateDirModel> listener,
            Response.ErrorListener errorListener) {
        super(Method.PUT, UrlConfig.UDISK_API_BASE + "udisk/directories", listener,
                errorListener);
        this.path = path;
    }

    @Override
    protected void setHeaderParams(Map<String, String> headers) {
        headers.put("token", AccountManager.getInstance().getHttpJsonToken());
    }

    @Override
    protected Map<String, String> getPostParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("namespace", namespace);
        params.put("path", path);
        return params;
    }

    @Override
    protected CreateDirModel parseJson(String jsonString) {
        CreateDirModel dirModel = null;
        Gson gson = new Gson();
        // A reply that fails to parse is printed and turns into a null model rather than an
        // exception, so the success listener must handle null.
        try {
            dirModel = gson.fromJson(jsonString, CreateDirModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dirModel;
    }
}

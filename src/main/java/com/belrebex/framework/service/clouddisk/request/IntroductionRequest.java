/*
 * Gets the signed address of a file's introduction, looked up by a digest rather than by an id. It
 * is a GET to a fixed URL with the digest and token as headers. The JSON reply is read into
 * FileSignatureModel, and a parse failure leaves the listener with null.
 */
package com.belrebex.framework.service.clouddisk.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.clouddisk.model.FileSignatureModel;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.Map;

/**
 * 获取文件介绍签名地址
 */
public class IntroductionRequest extends BaseRequest<FileSignatureModel> {

    private String digest;

    public IntroductionRequest(String digest, Response.Listener<FileSignatureModel> listener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, UrlConfig.UDISK_API_BASE + "udisk/introduction/signedurl", listener, errorListener);

        this.digest = digest;
    }

    @Override
    protected void setHeaderParams(Map<String, String> headers) {
        headers.put("token", AccountManager.getInstance().getHttpJsonToken());
        // The digest travels as a header because the URL has no slot for it; it is sent exactly as
        // passed, with no encoding.
        headers.put("digest", digest);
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
            model = gson.fromJson(jsonString, new TypeToken<FileSignatureModel>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}

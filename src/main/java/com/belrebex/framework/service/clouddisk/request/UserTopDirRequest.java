/*
 * Fetches the signed-in user's top directory record and parses the reply into a single
 * NamespaceModel object rather than a list. The only input it sends itself is the token header.
 * Parse errors give null.
 */
package com.belrebex.framework.service.clouddisk.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.clouddisk.model.NamespaceModel;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.Map;

public class UserTopDirRequest extends BaseRequest<NamespaceModel> {

    public UserTopDirRequest(Response.Listener<NamespaceModel> listener,
                           Response.ErrorListener errorListener) {
        // The URL carries no id, so the token header is the only per-user value this request sets.
        super(0, UrlConfig.UDISK_API_BASE + "udisk/directories/topdirid", listener, errorListener);
    }

    @Override
    protected void setHeaderParams(Map<String, String> params) {
        params.put("token", AccountManager.getInstance().getHttpJsonToken());
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }

    @Override
    protected NamespaceModel parseJson(String response) {
        NamespaceModel model = null;
        try {
            // A TypeToken of a type with no generic parameters yields the same Type as
            // NamespaceModel.class, so this parses a single JSON object.
            model = new Gson().fromJson(response, new TypeToken<NamespaceModel>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

}

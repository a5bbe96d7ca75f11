/*
 * Copies a directory shared through an organisation into the user's own storage. The constructor
 * keeps the target path, and BaseRequest later collects it, together with the account namespace,
 * as body parameters. Only the orgshare URL segment differs from the personal-share directory
 * request.
 */
package com.belrebex.framework.service.clouddisk.request;

import com.android.volley.Response;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.HashMap;
import java.util.Map;

public class SaveShareOrgDirRequest extends BaseRequest<Void> {

    /**
     * Destination path, sent under the key "path" like the other directory requests.
     */
    private String filePath;

    public SaveShareOrgDirRequest(String uid, String path, Response.Listener<Void> listener,
                           Response.ErrorListener errorListener) {
        super(2, UrlConfig.UDISK_API_BASE + "udisk/orgshare/dirs/" +uid + "/mystorage", listener, errorListener);
        filePath = path;
    }

    @Override
    protected void setHeaderParams(Map<String, String> params) {
        params.put("token", AccountManager.getInstance().getHttpJsonToken());
    }

    @Override
    protected Map<String, String> getPostParams() {
        Map<String, String> params = new HashMap<String, String>(1);
        params.put("path", filePath);
        // The namespace comes from the current account when the body is built, not when the
        // request is created.
        params.put("namespace", AccountManager.getInstance().getNamespace());
        return params;
    }

    @Override
    protected Void parseJson(String response) {
        return null;
    }

}

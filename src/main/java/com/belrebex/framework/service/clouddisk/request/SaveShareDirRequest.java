/*
 * Copies a directory that was shared with the user into the user's own storage. The constructor
 * keeps the target path. BaseRequest later collects that path and the account namespace as body
 * parameters through getPostParams.
 */
package com.belrebex.framework.service.clouddisk.request;

import com.android.volley.Response;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.HashMap;
import java.util.Map;

public class SaveShareDirRequest extends BaseRequest<Void> {

    /**
     * Target location in the user's storage, sent under the key "path".
     */
    private String filePath;

    public SaveShareDirRequest(String uid, String path, Response.Listener<Void> listener,
                              Response.ErrorListener errorListener) {
        super(2, UrlConfig.UDISK_API_BASE + "udisk/directories/shared/" +uid + "/mystorage", listener, errorListener);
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
        // The namespace is read from AccountManager when the parameters are built, not when the
        // request is constructed.
        params.put("namespace", AccountManager.getInstance().getNamespace());
        return params;
    }

    @Override
    protected Void parseJson(String response) {
        return null;
    }
}

/*
 * Copies a file shared through an organisation into the user's own storage. The target path is
 * sent under "filePath" together with the account namespace. The request parses no reply, so the
 * caller learns only whether the request succeeded or failed.
 */
package com.belrebex.framework.service.clouddisk.request;

import com.android.volley.Response;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.HashMap;
import java.util.Map;

public class SaveShareOrgFileRequest extends BaseRequest<Void> {

    /**
     * Destination path for the copied file, held from construction until getPostParams builds the
     * body.
     */
    private String filePath;

    public SaveShareOrgFileRequest(String uid, String path, Response.Listener<Void> listener,
                                Response.ErrorListener errorListener) {
        super(2, UrlConfig.UDISK_API_BASE + "udisk/orgshare/files/" +uid + "/mystorage", listener, errorListener);
        this.filePath = path;
    }

    @Override
    protected void setHeaderParams(Map<String, String> params) {
        params.put("token", AccountManager.getInstance().getHttpJsonToken());
    }

    @Override
    protected Map<String, String> getPostParams() {
        Map<String, String> params = new HashMap<String, String>(1);
        params.put("filePath", filePath);
        // The namespace is read at body-building time, so it follows the account active at that
        // moment.
        params.put("namespace", AccountManager.getInstance().getNamespace());
        return params;
    }

    @Override
    protected Void parseJson(String response) {
        return null;
    }

}

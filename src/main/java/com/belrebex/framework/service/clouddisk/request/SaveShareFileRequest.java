/*
 * Copies a file that was shared with the user into the user's own storage, sending the target path
 * and the account namespace in the body. It matches the directory variant except for the URL, and
 * it sends the path under the key "filePath" rather than "path".
 */
package com.belrebex.framework.service.clouddisk.request;

import com.android.volley.Response;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.HashMap;
import java.util.Map;

public class SaveShareFileRequest extends BaseRequest<Void> {

    /**
     * Target location in the user's storage, kept until getPostParams runs.
     */
    private String filePath;

    public SaveShareFileRequest(String uid, String path, Response.Listener<Void> listener,
                             Response.ErrorListener errorListener) {
        super(2, UrlConfig.UDISK_API_BASE + "udisk/files/shared/" +uid + "/mystorage", listener, errorListener);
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
        // The namespace is looked up on each call, so it reflects whichever account is signed in
        // at that moment.
        params.put("namespace", AccountManager.getInstance().getNamespace());
        return params;
    }

    @Override
    protected Void parseJson(String response) {
        return null;
    }

}

/*
 * Renames a directory with a POST to its own URL, where the directory id forms the last path
 * segment and the new name is sent as the newName form field. The token goes in a header, and the
 * reply is ignored.
 */
package com.belrebex.framework.service.clouddisk.request;

import com.android.volley.Response;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 目录重命名
 */
public class DirRenameRequest extends BaseRequest<Void> {

    private String newName; // 修改后目录的名称

    /**
     * @param dirId         目录id
     * @param newName       修改后目录的名称
     */
    public DirRenameRequest(String dirId, String newName, Response.Listener<Void> listener,
            Response.ErrorListener errorListener) {
        super(Method.POST, UrlConfig.UDISK_API_BASE + "udisk/directories/" + dirId, listener,
                errorListener);
        this.newName = newName;
    }

    @Override
    protected void setHeaderParams(Map<String, String> headers) {
        headers.put("token", AccountManager.getInstance().getHttpJsonToken());
    }

    @Override
    protected Map<String, String> getPostParams() {
        Map<String, String> params = new HashMap<String, String>();
        // Only the bare name is sent; the directory itself is picked by the id in the URL, not by
        // any field.
        params.put("newName", newName);
        return params;
    }

    @Override
    protected Void parseJson(String jsonString) {
        return null;
    }
}

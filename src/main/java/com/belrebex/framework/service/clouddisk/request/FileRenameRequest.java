/*
 * Renames a file by POSTing the new name as the newName form field to the file's own URL, where
 * the file id is the last path segment. The token header authorises the call, and the reply is
 * discarded, so the listener gets null.
 */
package com.belrebex.framework.service.clouddisk.request;

import com.android.volley.Response;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 文件重命名
 */
public class FileRenameRequest extends BaseRequest<Void> {

    private String newName; // 修改后文件的名称

    /**
     * @param fileId        文件id
     * @param newName       修改后文件的名称
     */
    public FileRenameRequest(String fileId, String newName, Response.Listener<Void> listener,
                             Response.ErrorListener errorListener) {
        // Matches DirRenameRequest except for the files path segment; fileId is not kept as a
        // field because the URL already holds it.
        super(Method.POST, UrlConfig.UDISK_API_BASE + "udisk/files/" + fileId, listener, errorListener);
        this.newName = newName;
    }

    @Override
    protected void setHeaderParams(Map<String, String> headers) {
        headers.put("token", AccountManager.getInstance().getHttpJsonToken());
    }

    @Override
    protected Map<String, String> getPostParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("newName", newName);
        return params;
    }

    @Override
    protected Void parseJson(String jsonString) {
        return null;
    }
}

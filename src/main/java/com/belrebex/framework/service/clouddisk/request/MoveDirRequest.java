/*
 * Moves a directory under another one with a POST to the directory's moveto endpoint. The source
 * id is in the path, and the target directory id is the single form field moveToDirId. The token
 * header is added, and the reply is ignored.
 */
package com.belrebex.framework.service.clouddisk.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 移动目录
 */
public class MoveDirRequest extends BaseRequest<Void> {

    private String moveToDirId;

    /**
     * @param dirId         需要移动的目录nid
     * @param moveToDirId   目标目录nid
     */
    public MoveDirRequest(String dirId, String moveToDirId, Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, UrlConfig.UDISK_API_BASE + "udisk/directories/" + dirId + "/moveto", listener, errorListener);
        this.moveToDirId = moveToDirId;
    }

    @Override
    protected void setHeaderParams(Map<String, String> headers) {
        headers.put("token", AccountManager.getInstance().getHttpJsonToken());
    }

    @Override
    protected Map<String, String> getPostParams() {
        // Capacity 1 matches the single entry; HashMap rounds it up internally, so adding more
        // keys would still work.
        Map<String, String> map = new HashMap<String, String>(1);
        map.put("moveToDirId", moveToDirId);
        return map;
    }

    @Override
    protected Void parseJson(String jsonString) {
        return null;
    }
}

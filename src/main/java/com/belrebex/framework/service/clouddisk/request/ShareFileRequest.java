/*
 * Shares a file with several users in one call. The recipients' ids are packed into a single JSON
 * array string and sent as the body parameter "sharedToUsers".
 */
package com.belrebex.framework.service.clouddisk.request;

import com.android.volley.Response;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class ShareFileRequest extends BaseRequest<Void> {
    /**
     * JSON array text of recipient ids, built once in the constructor and reused on every
     * getPostParams call.
     */
    private String userIds;

    public ShareFileRequest(String uid, ArrayList<Long> ids, Response.Listener<Void> listener,
                               Response.ErrorListener errorListener) {
        super(1, UrlConfig.UDISK_API_BASE + "udisk/files/" +uid +"/multipleshare", listener, errorListener);

        JSONArray array = new JSONArray();
        // For ids [5, 9] the loop produces "[5,9]", and an empty list gives "[]". A null list
        // throws here, before the request is ever sent.
        for (int i =0; i < ids.size(); i++) {
            array.put(ids.get(i));
        }
        userIds = array.toString();
    }

    @Override
    protected void setHeaderParams(Map<String, String> params) {
        params.put("token", AccountManager.getInstance().getHttpJsonToken());
    }

    @Override
    protected Map<String, String> getPostParams() {
        Map<String, String> params = new HashMap<>();
        params.put("sharedToUsers",userIds);
        return params;
    }

    @Override
    protected Void parseJson(String response) {
        return null;
    }

}

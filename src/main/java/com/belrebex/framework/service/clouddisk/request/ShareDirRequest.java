/*
 * Shares a directory with a single user. The directory is named by uid in the URL, and the
 * recipient's numeric id is sent in the body as "sharedToUser".
 */
package com.belrebex.framework.service.clouddisk.request;

import com.android.volley.Response;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.HashMap;
import java.util.Map;

public class ShareDirRequest extends BaseRequest<Void> {
    /**
     * Recipient user's id. It is separate from the directory uid used in the URL.
     */
    private Long id;

    public ShareDirRequest(String uid, Long id, Response.Listener<Void> listener,
                           Response.ErrorListener errorListener) {
        super(1, UrlConfig.UDISK_API_BASE + "udisk/directories/" +uid +"/share", listener, errorListener);
        this.id =id;
    }

    @Override
    protected void setHeaderParams(Map<String, String> params) {
        params.put("token", AccountManager.getInstance().getHttpJsonToken());
    }

    @Override
    protected Map<String, String> getPostParams() {
        Map<String, String> params = new HashMap<>();
        // Concatenating an empty string gives the decimal text of the Long, so 17 becomes "17". A
        // null id becomes the text "null".
        params.put("sharedToUser",id+"");
        return params;
    }

    @Override
    protected Void parseJson(String response) {
        return null;
    }

}

/*
 * Fetches the children of one organisation-shared directory and turns the JSON array reply into a
 * list of DiskOrgShareModel. The constructor fixes the method code and the URL. BaseRequest then
 * asks the three overrides for the token header, the body parameters (none here) and the parsed
 * result.
 */
package com.belrebex.framework.service.clouddisk.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.clouddisk.model.DiskOrgShareModel;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.List;
import java.util.Map;

public class OrgShareRequest extends BaseRequest<List<DiskOrgShareModel>> {

    public OrgShareRequest(String uid, Response.Listener<List<DiskOrgShareModel>> listener,
                         Response.ErrorListener errorListener) {
        // The uid is appended as is, with no encoding, so it must already be safe to use in a URL
        // path.
        super(0, UrlConfig.UDISK_API_BASE + "udisk/orgshare/dirs/" + uid +"/listchildren", listener, errorListener);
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
    protected List<DiskOrgShareModel> parseJson(String response) {
        List<DiskOrgShareModel> files = null;
        try {
            // Any parse exception is printed and swallowed, so a malformed reply reaches the
            // caller as null rather than as an error.
            files = new Gson().fromJson(response, new TypeToken<List<DiskOrgShareModel>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return files;
    }
}

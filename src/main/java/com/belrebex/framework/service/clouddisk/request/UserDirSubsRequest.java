/*
 * Lists the children of a user directory and parses the JSON array reply into DiskFileModel items.
 * It has the same shape as the organisation-share listing but uses the directories path and a
 * different model type. The constructor sets the URL, and BaseRequest pulls the token header and
 * the parsed list from the overrides.
 */
package com.belrebex.framework.service.clouddisk.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.clouddisk.model.DiskFileModel;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.List;
import java.util.Map;

public class UserDirSubsRequest extends BaseRequest<List<DiskFileModel>> {

    public UserDirSubsRequest(String uid, Response.Listener<List<DiskFileModel>> listener,
                              Response.ErrorListener errorListener) {
        // The uid is concatenated into the path without encoding, so it must not contain
        // characters that are reserved in a URL.
        super(0, UrlConfig.UDISK_API_BASE + "udisk/directories/" + uid +"/listchildren", listener, errorListener);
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
    protected List<DiskFileModel> parseJson(String response) {
        List<DiskFileModel> files = null;
        try {
            // If parsing throws, the stack trace is printed and null is returned, so callers must
            // handle a null list.
            files = new Gson().fromJson(response, new TypeToken<List<DiskFileModel>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return files;
    }
}

/*
 * Loads the user's disk introduction listing and parses the JSON array reply into MyUDiskFile
 * items. Besides the account token, it sends an orgType header taken from UrlConfig.APP_SOURCE. It
 * sends no body parameters.
 */
package com.belrebex.framework.service.clouddisk.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.clouddisk.model.MyUDiskFile;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.List;
import java.util.Map;

public class ShareToMeRequest extends BaseRequest<List<MyUDiskFile>> {

    public ShareToMeRequest(Response.Listener<List<MyUDiskFile>> listener,
                            Response.ErrorListener errorListener) {
        super(0, UrlConfig.UDISK_API_BASE + "udisk/introduction/myudisk", listener, errorListener);
    }

    @Override
    protected void setHeaderParams(Map<String, String> params) {
        params.put("token", AccountManager.getInstance().getHttpJsonToken());
        // Header values are strings, so APP_SOURCE is turned into text by concatenating it with an
        // empty string.
        params.put("orgType", UrlConfig.APP_SOURCE+"");
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }

    @Override
    protected List<MyUDiskFile> parseJson(String response) {
        List<MyUDiskFile> files = null;
        try {
            // Exceptions are printed and dropped, so an unparseable reply reaches the caller as
            // null rather than as an error.
            files = new Gson().fromJson(response, new TypeToken<List<MyUDiskFile>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return files;
    }
}

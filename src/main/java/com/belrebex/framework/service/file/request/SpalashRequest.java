/*
 * Requests SpalashVo data from UrlConfig.LOADPAGE_API_BASE, adding the user's organisation ids to
 * the URL. The JSON reply is parsed into a SpalashVo with Gson.
 */
package com.belrebex.framework.service.file.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.android.volley.Response;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.UrlConstant;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.data.SpalashVo;
import com.belrebex.uban.UrlConfig;

import java.util.List;
import java.util.Map;

public class SpalashRequest extends BaseRequest<SpalashVo> {

    public SpalashRequest(Response.Listener<SpalashVo> listener, Response.ErrorListener errorListener) {
        // The URL depends on the org ids, which are read only after this call, so an empty
        // placeholder is passed and then replaced by setUrl below.
        super(Method.GET, "", listener, errorListener);
        StringBuilder buffer = new StringBuilder();
        buffer.append(UrlConfig.LOADPAGE_API_BASE).append(UrlConstant.spalash_picture);
        List<Long> orgids = AccountManager.getInstance().getOrgIds();
        // When the org id list is null or empty, the orgIdStr parameter is left out entirely.
        if(orgids != null && orgids.size() > 0){
            buffer.append("&orgIdStr=");
            for(long orgid : orgids){
                buffer.append(orgid).append(",");
            }
        }
        String url = buffer.toString();
        // Each id is followed by a comma, so the last comma is trimmed. For example, ids 3 and 7
        // give "&orgIdStr=3,7," and then "&orgIdStr=3,7".
        if(url.endsWith(",")){
            url = url.substring(0,url.length()-1);
        }
        setUrl(url);
    }

    @Override
    protected void setHeaderParams(Map<String, String> header) {
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }

    @Override
    protected SpalashVo parseJson(String json) {
        SpalashVo spalashVo = null;
        try {
            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<SpalashVo>() {
            }.getType();
            spalashVo = gson.fromJson(json, type);
        } catch (Exception e) {
            // A malformed reply is logged, and null is returned instead of an exception being
            // thrown.
            e.printStackTrace();
        }
        return spalashVo;
    }
}

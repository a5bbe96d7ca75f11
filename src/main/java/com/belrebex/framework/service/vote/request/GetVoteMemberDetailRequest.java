/*
 * GETs a list of vote members, either all attenders of a vote or only the voters for one option,
 * and parses it with Gson. The constructor picks the path from optionId, and the token header and
 * gzip apply to both forms.
 */
package com.belrebex.framework.service.vote.request;

import android.text.TextUtils;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.service.vote.model.VoteMember;
import com.belrebex.uban.UrlConfig;

import java.util.List;
import java.util.Map;

public class GetVoteMemberDetailRequest extends BaseRequest<List<VoteMember>> {

    public GetVoteMemberDetailRequest(String voteId, String optionId, final Response.Listener<List<VoteMember>> listener,
                                      final Response.ErrorListener errListener) {
        // An empty or null optionId gives vote/api/{voteId}/attenders. Any other value gives
        // vote/api/{voteId}/opt/{optionId}/who, so voteId "v1" with optionId "o2" becomes
        // vote/api/v1/opt/o2/who.
        super(Method.GET,
                UrlConfig.VOTE_API_BASE + "vote/api/" + voteId + (TextUtils.isEmpty(optionId) ? "/attenders" : "/opt/" + optionId + "/who"),
                listener, errListener);
    }

    @Override
    protected boolean isGZip() {
        return true;
    }

    @Override
    protected void setHeaderParams(Map<String, String> header) {
        String token = AccountManager.getInstance().getHttpJsonToken();
        header.put("token", token);
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }

    /**
     * Both paths are parsed as the same List<VoteMember> shape. A parse failure is logged and
     * returns null.
     */
    @Override
    protected List<VoteMember> parseJson(String json) {
        List<VoteMember> vo = null;
        try {
            Gson gson = new Gson();
            vo = gson.fromJson(json, new TypeToken<List<VoteMember>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vo;
    }
}

/*
 * GETs vote/api/{voteId}/attenders/distinguishVoted with the token header and gzip. Gson parses
 * the body into a VoteMembers, which holds the voted and notVoted lists. That object is
 * Parcelable, so it can be passed between Android components after it arrives.
 */
package com.belrebex.framework.service.vote.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.service.vote.model.VoteMembers;
import com.belrebex.uban.UrlConfig;

import java.util.Map;

public class GetVoteMembersDetailRequest extends BaseRequest<VoteMembers> {

    public GetVoteMembersDetailRequest(String voteId, final Response.Listener<VoteMembers> listener, final Response.ErrorListener errListener) {
        super(Method.GET,
               UrlConfig.VOTE_API_BASE + "vote/api/" + voteId + "/attenders/distinguishVoted",
                listener, errListener);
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
     * A parse failure is logged and returns null. Either list inside the result stays null if the
     * response omits it.
     */
    @Override
    protected VoteMembers parseJson(String json) {
        VoteMembers voteMembers = null;
        try {
            Gson gson = new Gson();
            voteMembers = gson.fromJson(json, new TypeToken<VoteMembers>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return voteMembers;
    }

    @Override
    protected boolean isGZip() {
        return true;
    }
}

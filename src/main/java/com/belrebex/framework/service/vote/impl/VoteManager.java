/*
 * Implements the vote service by wrapping each call in a Volley request that is queued on the
 * AppRuntime singleton, so results arrive later through the caller's ApiCallback and nothing is
 * returned directly. Each success listener passes the parsed result to onDataReceived, and each
 * error listener reports the Volley error code with a message from ApiErrorHandler through
 * onException. The list, delete, detail and cast calls also write to the local vote store from
 * DatabaseManager, which keeps the cached vote list in step with the server. When the list request
 * fails, cached votes are offered before the error is reported.
 */
package com.belrebex.framework.service.vote.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevio.freeza.AppRuntime;
import com.belrebex.framework.common.ApiErrorHandler;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.Vote;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.vote.IVoteManager;
import com.belrebex.framework.service.vote.model.Option;
import com.belrebex.framework.service.vote.model.RespCreateVote;
import com.belrebex.framework.service.vote.model.VoteMember;
import com.belrebex.framework.service.vote.model.VoteMembers;
import com.belrebex.framework.service.vote.request.CastVoteRequest;
import com.belrebex.framework.service.vote.request.CreateVoteRequest;
import com.belrebex.framework.service.vote.request.DelVoteRequest;
import com.belrebex.framework.service.vote.request.GetVoteDetailRequest;
import com.belrebex.framework.service.vote.request.GetVoteListRequest;
import com.belrebex.framework.service.vote.request.GetVoteMemberDetailRequest;
import com.belrebex.framework.service.vote.request.GetVoteMembersDetailRequest;
import com.belrebex.framework.service.vote.request.GetVoteResultRequest;

import java.util.List;

/**
 * Has no fields, so each call builds its own request, and all shared state lives in the
 * DatabaseManager and AppRuntime singletons.
 */
public class VoteManager implements  IVoteManager{
    /**
     * haveCounts must be a non-null decimal integer string: equals is called on it after success,
     * and Integer.valueOf parses it after failure, which throws NumberFormatException for text
     * such as "all".
     */
    @Override
    public void getVoteList(final String haveCounts, final ApiCallback<List<Vote>> callback) {
        GetVoteListRequest request = new GetVoteListRequest(haveCounts, new Response.Listener<List<Vote>>() {
            @Override
            public void onResponse(List<Vote> votes) {
                if (callback != null){
                    callback.onDataReceived(votes);
                    // A value of "0" makes refresh replace the cached list with the response. Any
                    // other value, for example "1", goes to update instead, which merges the
                    // returned votes into the cache.
                    if(haveCounts.equals("0")){
                        DatabaseManager.getInstance().getVoteManager().refresh(votes);
                    }else{
                        DatabaseManager.getInstance().getVoteManager().update(votes);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // Deliver cached votes first when the request fails
                List<Vote> votes = DatabaseManager.getInstance().getVoteManager().queryVoteList(Integer.valueOf(haveCounts));
                // A null or empty cache result is skipped, so the caller never receives an empty
                // list on failure.
                if(votes != null && votes.size() > 0){
                    if (callback != null){
                        callback.onDataReceived(votes);
                    }
                }

                // This runs even after cached data was delivered, so on failure a callback can get
                // onDataReceived and then onException in the same call.
                if (callback != null) {
                    callback.onException(volleyError.code, ApiErrorHandler.getServerErrorMessage(volleyError));
                }
            }
        });

        // Only queues the request. The listeners above fire later, once the response or error
        // arrives, so the method returns before any callback runs.
        AppRuntime.getInstance().addRequest(request);

    }

    /**
     * Takes the service model Vote, not the database entity, and caches nothing. The
     * RespCreateVote goes to the caller unchanged, so the local list reflects the new vote only
     * after a later getVoteList.
     */
    @Override
    public void createVote(com.belrebex.framework.service.vote.model.Vote vote, boolean isAnonymous, final ApiCallback<RespCreateVote> callback) {
        CreateVoteRequest voteRequest = new CreateVoteRequest(vote, isAnonymous, new Response.Listener<RespCreateVote>() {
            @Override
            public void onResponse(RespCreateVote respCreateVote) {
                if(callback != null){
                    callback.onDataReceived(respCreateVote);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (callback != null) {
                    callback.onException(volleyError.code, ApiErrorHandler.getServerErrorMessage(volleyError));
                }
            }
        });

        AppRuntime.getInstance().addRequest(voteRequest);
    }

    @Override
    public void deleteVote(boolean isAnonymous, final String voteId, final ApiCallback<Void> callback) {

        DelVoteRequest request = new DelVoteRequest(isAnonymous, voteId, new Response.Listener<Void>() {
            @Override
            public void onResponse(Void aVoid) {
                // The local row is removed only after the server confirms the delete, and before
                // the caller is told. A failed delete leaves the cache untouched.
                DatabaseManager.getInstance().getVoteManager().deleteVote(voteId);
                if (callback != null){
                    callback.onDataReceived(aVoid);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (callback != null){
                    callback.onException(volleyError.code, ApiErrorHandler.getServerErrorMessage(volleyError));
                }
            }
        });

        AppRuntime.getInstance().addRequest(request);
    }

    @Override
    public void getVoteDetail(final String voteId, final ApiCallback<com.belrebex.framework.service.vote.model.Vote> callback) {

        GetVoteDetailRequest request = new GetVoteDetailRequest(voteId, new Response.Listener<com.belrebex.framework.service.vote.model.Vote>() {
            @Override
            public void onResponse(com.belrebex.framework.service.vote.model.Vote vote) {
                if(callback != null){
                    callback.onDataReceived(vote);
                }
                // Runs after the caller is notified and whether or not a callback was given,
                // marking the cached vote through setStatus with true and -1. castVote passes 1 in
                // the same position instead.
                DatabaseManager.getInstance().getVoteManager().setStatus(voteId, true, -1);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (callback != null) {
                    callback.onException(volleyError.code, ApiErrorHandler.getServerErrorMessage(volleyError));
                }
            }
        });
        AppRuntime.getInstance().addRequest(request);
    }

    /**
     * Fetches the members who chose one option of a vote. The list goes straight to the caller and
     * is not stored locally.
     */
    @Override
    public void getVoteMemberDetail(String voteId, String optionId, final ApiCallback<List<VoteMember>> callback) {
        GetVoteMemberDetailRequest request = new GetVoteMemberDetailRequest(voteId, optionId, new Response.Listener<List<VoteMember>>() {
            @Override
            public void onResponse(List<VoteMember> voteMembers) {
                if(callback != null){
                    callback.onDataReceived(voteMembers);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (callback != null) {
                    callback.onException(volleyError.code, ApiErrorHandler.getServerErrorMessage(volleyError));
                }
            }
        });

        AppRuntime.getInstance().addRequest(request);
    }

    /**
     * Like getVoteMemberDetail but covers the whole vote without an option id, returning a single
     * VoteMembers object that is also not cached.
     */
    @Override
    public void getVoteMembersDetail(String voteId, final ApiCallback<VoteMembers> callback) {

        GetVoteMembersDetailRequest request = new GetVoteMembersDetailRequest(voteId, new Response.Listener<VoteMembers>() {
            @Override
            public void onResponse(VoteMembers voteMembers) {
                if(callback != null){
                    callback.onDataReceived(voteMembers);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(callback != null){
                    callback.onException(volleyError.code, ApiErrorHandler.getServerErrorMessage(volleyError));
                }
            }
        });

        AppRuntime.getInstance().addRequest(request);

    }

    @Override
    public void castVote(final String voteId, String optionId, final ApiCallback<Void> callback) {
        CastVoteRequest request = new CastVoteRequest(voteId, optionId, new Response.Listener<Void>() {
            @Override
            public void onResponse(Void aVoid) {
                if(callback != null){
                    callback.onDataReceived(aVoid);
                }
                // Written only after the server accepts the vote, so a failed cast leaves the
                // cached status as it was.
                DatabaseManager.getInstance().getVoteManager().setStatus(voteId, true,1);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(callback != null){
                    callback.onException(volleyError.code, ApiErrorHandler.getServerErrorMessage(volleyError));
                }
            }
        });

        AppRuntime.getInstance().addRequest(request);
    }

    /**
     * Per-option results go straight to the caller without touching the local store, so each call
     * asks the server again.
     */
    @Override
    public void getVoteResult(String voteId, final ApiCallback<List<Option>> callback) {
        GetVoteResultRequest request = new GetVoteResultRequest(voteId, new Response.Listener<List<Option>>() {
            @Override
            public void onResponse(List<Option> options) {
                if(callback != null){
                    callback.onDataReceived(options);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(callback != null){
                    callback.onException(volleyError.code, ApiErrorHandler.getServerErrorMessage(volleyError));
                }
            }
        });
        AppRuntime.getInstance().addRequest(request);
    }
}

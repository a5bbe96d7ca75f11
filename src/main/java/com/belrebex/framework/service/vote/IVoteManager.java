package com.belrebex.framework.service.vote;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.vote.model.Option;
import com.belrebex.framework.service.vote.model.RespCreateVote;
import com.belrebex.framework.service.vote.model.Vote;
import com.belrebex.framework.service.vote.model.VoteMember;
import com.belrebex.framework.service.vote.model.VoteMembers;

import java.util.List;

/**
 * 投票接口类
 * 
 * @className IVoteManager
 */
public interface IVoteManager {

    /**
     * 获取群投票列表
     * 
     * @param groupId
     * @param callback
     */
    void getVoteList(String groupId, ApiCallback<List<com.belrebex.framework.database.generator.Vote>> callback);

    /**
     * 获取投票统计结果
     * 
     * @param voteId
     * @param callback
     */
    void getVoteResult(String voteId, ApiCallback<List<Option>> callback);

    /**
     * 投票
     * 
     * @param voteId
     * @param optionIds
     * @param callback
     */
    void castVote(String voteId, String optionIds, ApiCallback<Void> callback);
    
    /**
     * 查询单个成员投票详情
     * @param voteId
     * @param memberId
     * @param callback
     */
    void getVoteMemberDetail(String voteId, String memberId, ApiCallback<List<VoteMember>> callback);
    
    /**
     * 查询所有投票成员信息
     * @param voteId
     * @param callback
     */
    void getVoteMembersDetail(String voteId, ApiCallback<VoteMembers> callback);
    
    /**
     * 获取投票详情
     * @param voteId
     * @param callback
     */
    void getVoteDetail(String voteId, ApiCallback<Vote> callback);
    
    /**
     * 创建投票
     * @param vote
     * @param allowWriteIn
     * @param callback
     */
    void createVote(Vote vote, boolean allowWriteIn, ApiCallback<RespCreateVote> callback);
    
    /**
     * 删除投票
     * @param isGroupCreator
     * @param voteId
     * @param callback
     */
    void deleteVote(boolean isGroupCreator, String voteId, ApiCallback<Void> callback);

}

package com.belrebex.framework.service.vote;

/**
 * 投票错误码相关类
 * 
 * @className VoteEnum
 */
public class VoteEnum {
    // 查询成功
    public static final int SUCCESS = 200;

    // 服务错误
    public static final int SERVICE_ERROR = 500;

    // 参数错误
    public static final int PARAMETER_ERROR = 601;

    // 不在群中
    public static final int NOT_WITHIN_THE_SCOPE = 602;

    // token错误
    public static final int TOKEN_ERROR = 603;

    // 投票不存在
    public static final int VOTE_DOES_NOT_EXIST = 604;

    // 太长了
    public static final int TOO_LONG = 605;

}

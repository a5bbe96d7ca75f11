/*
 * Holds the id and creation time that Gson fills from a create-vote response.
 */
package com.belrebex.framework.service.vote.model;

public class RespCreateVote {
    public String id;
    public String createdTime;
}

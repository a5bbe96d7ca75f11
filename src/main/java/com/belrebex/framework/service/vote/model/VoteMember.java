package com.belrebex.framework.service.vote.model;

import java.io.Serializable;

/**
 * A member of a vote: u is the user id, n the name (the server's JSON keys).
 */
public class VoteMember implements Serializable {
    public String u;
    public String n;
}

package com.belrebex.framework.service.vote.model;

import java.io.Serializable;

/**
 * One option of a vote and the number of votes it got.
 */
public class Option implements Serializable {
    public String optionId;
    public String name;
    public int counts;

    public String getOptionId() {
        return optionId;
    }
}

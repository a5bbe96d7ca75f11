/*
 * Data holder that pairs one meeting time string with a list of QueryMeetMember entries. Both
 * fields stay null until set, and the getters return the stored references.
 */
package com.belrebex.framework.service.umeet.model;

import java.util.List;

public class QueryMeetModel {
    private String meetTime;
    private List<QueryMeetMember> calls;

    public String getMeetTime() {
        return meetTime;
    }

    public void setMeetTime(String meetTime) {
        this.meetTime = meetTime;
    }

    public List<QueryMeetMember> getCalls() {
        return calls;
    }

    public void setCalls(List<QueryMeetMember> calls) {
        this.calls = calls;
    }
}

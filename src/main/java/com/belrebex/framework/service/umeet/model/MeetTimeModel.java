/*
 * Plain holder for a list of meeting time strings, read and replaced whole through its accessors.
 */
package com.belrebex.framework.service.umeet.model;

import java.util.List;

public class MeetTimeModel {
    private List<String> meetTimeList;

    public List<String> getMeetTimeList() {
        return meetTimeList;
    }

    public void setMeetTimeList(List<String> meetTimeList) {
        this.meetTimeList = meetTimeList;
    }
}

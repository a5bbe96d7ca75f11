/*
 * Pairs the changed schedule with an action code, so updates, removals and additions all travel as
 * this one event type.
 */
package com.belrebex.framework.event;

import com.belrebex.framework.vo.calendar.ScheduleVo;

/**
 * A schedule was updated (1), removed (2) or added (3).
 */
public class ScheduleRemovedEvent {
    public ScheduleVo schedule;
    public int action;

    public ScheduleRemovedEvent(ScheduleVo schedule, int action) {
        this.schedule = schedule;
        this.action = action;
    }
}

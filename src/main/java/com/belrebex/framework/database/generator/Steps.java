/*
 * Holds one row of STEPS: a date key with a steps count and a goal, all boxed so that null stands
 * for SQL NULL. StepsDao stores date as the INTEGER PRIMARY KEY, which makes it SQLite's row id,
 * so each date value can appear in only one row.
 */
package com.belrebex.framework.database.generator;

/**
 * Entity mapped to table "STEPS".
 */
public class Steps implements java.io.Serializable {

    private Long date;
    private Integer steps;
    private Integer goal;

    public Steps() {
    }

    public Steps(Long date) {
        this.date = date;
    }

    public Steps(Long date, Integer steps, Integer goal) {
        this.date = date;
        this.steps = steps;
        this.goal = goal;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public Integer getSteps() {
        return steps;
    }

    public void setSteps(Integer steps) {
        this.steps = steps;
    }

    public Integer getGoal() {
        return goal;
    }

    public void setGoal(Integer goal) {
        this.goal = goal;
    }
}

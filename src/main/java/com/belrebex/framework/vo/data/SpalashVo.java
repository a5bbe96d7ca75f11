package com.belrebex.framework.vo.data;

import java.io.Serializable;

/**
 * The time span in which the splash screen is shown.
 */
public class SpalashVo implements Serializable {
    /**
     * Both bounds have no setters and stay 0 unless filled from outside.
     */
    private long beginValidtime;
    private long endValidtime;

    public SpalashVo() {
    }

    public long getBeginValidtime() {
        return beginValidtime;
    }

    public long getEndValidtime() {
        return endValidtime;
    }
}

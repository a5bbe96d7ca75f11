/*
 * Holds one public date value, set once by the constructor.
 */
package com.belrebex.qoffice.biz.umeeting.bean;

import java.util.Date;

public class UmeetHistoryTag {
    public Date date;
    public UmeetHistoryTag(Date date){
        this.date=date;
    }
}

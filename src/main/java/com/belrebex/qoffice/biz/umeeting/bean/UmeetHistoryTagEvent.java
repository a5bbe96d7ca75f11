/*
 * Carries one PhoneRecordVo in a public field set by the constructor, so the record can travel as
 * a single event object.
 */
package com.belrebex.qoffice.biz.umeeting.bean;

import com.belrebex.framework.vo.umeeting.PhoneRecordVo;

public  class UmeetHistoryTagEvent {
    public PhoneRecordVo phoneRecordVo;

    public UmeetHistoryTagEvent(PhoneRecordVo phoneRecordVo){
        this.phoneRecordVo = phoneRecordVo;
    }
}

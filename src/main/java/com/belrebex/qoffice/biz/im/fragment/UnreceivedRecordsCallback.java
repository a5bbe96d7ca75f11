/*
 * Receives the unreceived phone records fetched for any page other than 0 of PhoneRecordFragment
 * and passes them to that fragment for display.
 */
package com.belrebex.qoffice.biz.im.fragment;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.umeeting.PhoneRecordVo;

import java.util.List;

class UnreceivedRecordsCallback extends ContextApiCallback {
    final PhoneRecordFragment fragment;

    UnreceivedRecordsCallback(PhoneRecordFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onDataSuccess(Object result) {
        // The untyped result is cast to a list of PhoneRecordVo; a null result reaches
        // showRecords, which then leaves the shown list unchanged.
        onRecordsLoaded((List<PhoneRecordVo>) result);
    }

    public void onRecordsLoaded(List<PhoneRecordVo> data) {
        fragment.showRecords(data);
    }
}

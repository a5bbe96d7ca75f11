/*
 * Pairs a list of RecordInfo entries with a long convertedCount; the constructor keeps the passed
 * list reference rather than copying it.
 */
package com.belrebex.framework.vo.envelope;

import com.belrebex.callback.RecordInfo;

import java.util.List;

public class MyEnvelopeVo {
    public List<RecordInfo> list;
    public long convertedCount;

    public MyEnvelopeVo(List<RecordInfo> list, long convertedCount) {
        this.list = list;
        this.convertedCount = convertedCount;
    }

}

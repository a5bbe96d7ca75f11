/*
 * Wraps a list of RedPacketRecord entries with an isLast flag that the constructor derives from a
 * byte.
 */
package com.belrebex.framework.vo.flowenvelope;

import com.belrebex.redpacket.RedPacketRecord;

import java.util.List;

public class FlowTradeRecordsVo {
    public List<RedPacketRecord> records;
    public boolean isLast;

    public FlowTradeRecordsVo(List<RedPacketRecord> records, byte isLast) {
        this.records = records;
        // Any non-zero byte means true; for example 1 gives true and 0 gives false.
        this.isLast = isLast != 0;
    }
}

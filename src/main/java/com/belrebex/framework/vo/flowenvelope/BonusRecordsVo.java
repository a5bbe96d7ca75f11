/*
 * Wraps a list of RedPacket records together with an isLast flag that the constructor derives from
 * a byte.
 */
package com.belrebex.framework.vo.flowenvelope;

import com.belrebex.redpacket.RedPacket;

import java.util.List;

public class BonusRecordsVo {
    public List<RedPacket> records;
    public boolean isLast;

    public BonusRecordsVo(List<RedPacket> records, byte isLast) {
        this.records = records;
        // Any non-zero byte becomes true, so 1 or -1 both set isLast, and only 0 leaves it false.
        this.isLast = isLast != 0;
    }
}

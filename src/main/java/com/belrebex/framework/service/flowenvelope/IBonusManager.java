/*
 * Declares asynchronous operations on red packets and on the flow-trade account. Each one reports
 * its result through an ApiCallback rather than a return value.
 */
package com.belrebex.framework.service.flowenvelope;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.flowenvelope.BonusRecordsVo;
import com.belrebex.framework.vo.flowenvelope.FlowTradeRecordsVo;
import com.belrebex.redpacket.RedPacket;
import com.belrebex.redpacket.RedPacketSummary;

public interface IBonusManager {

    void getAccountInfo(ApiCallback<RedPacketSummary> callback);
    /**
     * lastId is passed in by the caller, and each result comes back with an isLast flag so the
     * list can be fetched page by page.
     */
    void getBonusRecords(byte type, long lastId, ApiCallback<BonusRecordsVo> callback);
    void getBonusInfo(long bonusId, boolean isNeedDetail, ApiCallback<RedPacket> callback);
    void send(RedPacket bonus, ApiCallback<Long> callback);
    void fetch(long redPacketId, long masterId, ApiCallback<Float> callback);
    void flowTrade(int money, ApiCallback<Void> callback);
    void getTradeRecords(long lastId, ApiCallback<FlowTradeRecordsVo> callback);

}

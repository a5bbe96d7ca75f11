/*
 * Adapts BonusClient's asynchronous red-packet calls to ApiCallback for the signed-in user. Each
 * method passes BonusClient the user id and mobile number captured in the constructor, plus the
 * user's name for send and fetch, together with its own arguments and a result handler. When the
 * handler's error code passes ApiErrorHandler.checkRedPacketError, the result is posted to the
 * main-thread handler from AppRuntime and delivered to the callback there. Otherwise this class
 * posts nothing. The two list calls wrap each page of records and its isLast flag into a value
 * object.
 */
package com.belrebex.framework.service.flowenvelope.impl;

import com.belnevio.freeza.AppRuntime;
import com.belrebex.framework.common.ApiErrorHandler;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.flowenvelope.IBonusManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.flowenvelope.BonusRecordsVo;
import com.belrebex.framework.vo.flowenvelope.FlowTradeRecordsVo;
import com.belrebex.redpacket.BonusClient;
import com.belrebex.redpacket.DetailHandler;
import com.belrebex.redpacket.DetailListHandler;
import com.belrebex.redpacket.FloatResultCallback;
import com.belrebex.redpacket.IntResultHandler;
import com.belrebex.redpacket.LongResultHandler;
import com.belrebex.redpacket.RecordListHandler;
import com.belrebex.redpacket.RedPacket;
import com.belrebex.redpacket.RedPacketRecord;
import com.belrebex.redpacket.RedPacketSummary;
import com.belrebex.redpacket.SummaryHandler;

import java.util.ArrayList;

public class BonusManager implements IBonusManager {

    /**
     * These fields identify the signed-in user and are read once, at construction, so an existing
     * instance does not see a later change of account.
     */
    private long myUid;
    private String myMobile;
    private String myName;

    public BonusManager() {
        // The user id is stored as a string. Long.parseLong throws NumberFormatException if it is
        // null or not a decimal number, so the manager cannot be built until a numeric id is set.
        myUid = Long.parseLong(AccountManager.getInstance().getUserId());
        myMobile = AccountManager.getInstance().getPhone();
        myName = AccountManager.getInstance().getName();
    }

    /**
     * The callback parameters are declared final because the anonymous handler and the Runnable
     * capture them.
     */
    @Override
    public void getAccountInfo(final ApiCallback<RedPacketSummary> callback) {

        BonusClient.getInstance().getAccountInfoAsync(myUid, myMobile, new SummaryHandler() {
            @Override
            protected void process(int errCode, final RedPacketSummary account) {
                // The result is delivered only when this check returns true. The check is also
                // given the callback, and when it returns false this method posts nothing.
                if (ApiErrorHandler.checkRedPacketError(errCode, callback)) {
                    // Posting moves delivery onto the main thread, whichever thread BonusClient
                    // calls process on.
                    AppRuntime.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // The null check runs inside the Runnable, so with a null callback the
                            // request is still made, but no result is delivered.
                            if (callback != null) {
                                callback.onDataReceived(account);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void getBonusRecords(byte type, long lastId, final ApiCallback<BonusRecordsVo> callback) {

        // type and lastId are forwarded to BonusClient unchanged.
        BonusClient.getInstance().getBonusRecordsAsync(myUid, myMobile, type, lastId, new DetailListHandler() {
            @Override
            protected void process(int errCode, final byte isLast, final ArrayList<RedPacket> records) {
                if (ApiErrorHandler.checkRedPacketError(errCode, callback)) {
                    AppRuntime.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // Each page of records is bundled with its isLast flag, so the
                                // caller can tell whether to ask for more.
                                callback.onDataReceived(new BonusRecordsVo(
                                        records, isLast
                                ));
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void getBonusInfo(long bonusId, boolean isNeedDetail, final ApiCallback<RedPacket> callback) {
        // isNeedDetail is passed through to BonusClient unchanged.
        BonusClient.getInstance().getBonusInfoAsync(myUid, myMobile, bonusId, isNeedDetail, new DetailHandler() {
            @Override
            protected void process(int errCode, final RedPacket bonus) {
                if (ApiErrorHandler.checkRedPacketError(errCode, callback)) {
                    AppRuntime.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onDataReceived(bonus);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void send(RedPacket bonus, final ApiCallback<Long> callback) {
        // Sending also passes the user's name, which the read-only calls do not.
        BonusClient.getInstance().sendAsync(myUid, myName, myMobile, bonus, new LongResultHandler() {
            @Override
            protected void process(int errCode, final long redPacketId) {
                if (ApiErrorHandler.checkRedPacketError(errCode, callback)) {
                    AppRuntime.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // The primitive long from LongResultHandler is autoboxed to Long
                                // for the callback.
                                callback.onDataReceived(redPacketId);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void fetch(long redPacketId, long masterId, final ApiCallback<Float> callback) {
        // Fetching needs both the packet id and masterId, and, like send, it includes the user's
        // name.
        BonusClient.getInstance().fetchAsync(myUid, myName, myMobile, redPacketId, masterId, new FloatResultCallback() {
            @Override
            protected void process(int errCode, final float value) {
                if (ApiErrorHandler.checkRedPacketError(errCode, callback)) {
                    AppRuntime.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // The float amount is autoboxed to Float.
                                callback.onDataReceived(value);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void flowTrade(int money, final ApiCallback<Void> callback) {
        // money is forwarded unchanged, and IntResultHandler reports only an error code.
        BonusClient.getInstance().flowTradeAsync(myUid, myMobile, money, new IntResultHandler() {
            @Override
            protected void process(int errCode) {
                if (ApiErrorHandler.checkRedPacketError(errCode, callback)) {
                    AppRuntime.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // A successful trade carries no data, so null is delivered as the
                                // Void value.
                                callback.onDataReceived(null);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void getTradeRecords(long lastId, final ApiCallback<FlowTradeRecordsVo> callback) {
        BonusClient.getInstance().getTradeRecordsAsync(myUid, myMobile, lastId, new RecordListHandler() {
            @Override
            protected void process(int errCode, final byte isLast, final ArrayList<RedPacketRecord> records) {
                if (ApiErrorHandler.checkRedPacketError(errCode, callback)) {
                    AppRuntime.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // Same paging shape as getBonusRecords, but with RedPacketRecord
                                // entries wrapped in a FlowTradeRecordsVo.
                                callback.onDataReceived(new FlowTradeRecordsVo(
                                        records, isLast
                                ));
                            }
                        }
                    });
                }
            }
        });
    }
}

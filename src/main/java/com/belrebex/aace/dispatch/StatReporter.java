/*
 * Callback that reads the ServerSession status on each accept and posts an EventMessage to the
 * ConnectionManager. Status 1 sends on every call, while statuses 2 and 3 send at most once per
 * five minutes.
 */
package com.belrebex.aace.dispatch;

import com.belrebex.aace.ConnectionManager;
import com.belrebex.aace.ServerSession;
import com.belrebex.aace.transport.EventMessage;

/**
 * @description: 心跳包保活回调
 */

public class StatReporter implements Callback {
    protected long lastReportTime = 0;

    protected void reportNetworkChange() {
        EventMessage networkChanged = new EventMessage(
                2, null, false);
        ConnectionManager.getInstance().sendMessage(networkChanged);
    }

    /**
     * Shares lastReportTime with reportKeepAlive, so a report of either kind restarts the
     * five-minute window for both. While lastReportTime is 0, the first check passes at once.
     */
    void reportHeartbeat() {
        final long curTime = System.currentTimeMillis();
        final long INTERVAL = 5*60*1000;   // 5 min
        if(curTime-lastReportTime >= INTERVAL) {
            EventMessage OnHeartbeat = new EventMessage(
                    3);
            ConnectionManager.getInstance().sendMessage(OnHeartbeat);
            lastReportTime = curTime;
        }
    }

    void reportKeepAlive() {
        final long now = System.currentTimeMillis();
        final long INTERVAL = 5*60*1000;   // 5 min
        if(now-lastReportTime >= INTERVAL) {
            EventMessage keepalive = new EventMessage(
                    4);
            ConnectionManager.getInstance().sendMessage(keepalive);
            lastReportTime = now;
        }
    }
    
    @Override
    public void accept(Object item) {
        // Statuses other than 1, 2 and 3 send nothing.
        switch(ServerSession.getInstance().getStatus()) {
        case 1:{
            this.reportNetworkChange();
            break;
        }
        case 2:{
            this.reportHeartbeat();
            break;
        }
        case 3:{
            this.reportKeepAlive();
            break;
        }
        default:
            break;
        }    	
    }
}

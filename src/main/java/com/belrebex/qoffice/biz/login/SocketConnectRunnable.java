/*
 * Tests a TCP connection to UrlConfig.ALLOT_HOST on port 13000 and reports the result to
 * CheckNetActivity's handler: what 3 when connected, what 4 otherwise.
 */
package com.belrebex.qoffice.biz.login;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;

import com.belrebex.uban.UrlConfig;

class SocketConnectRunnable implements Runnable {
    final CheckNetActivity activity;

    SocketConnectRunnable(CheckNetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SocketChannel socketChannel = null;
        String serverName = UrlConfig.ALLOT_HOST;
        // This is queued before connecting, so a what-4 message reaches the handler after 15
        // seconds whatever the outcome, unless the handler removes it.
        activity.handler.sendEmptyMessageDelayed(4, 15000);
        try {
            socketChannel = SocketChannel.open();
            // connect blocks this thread. Any exception is swallowed here, and the isConnected
            // check below decides the outcome.
            socketChannel.connect(new InetSocketAddress(serverName, 13000));
        } catch (Exception e) {
        }
        if (socketChannel != null && socketChannel.isConnected()) {
            activity.handler.sendEmptyMessage(3);
            try {
                socketChannel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            activity.handler.sendEmptyMessage(4);
        }
    }
}

package com.belrebex.stub.web;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.os.Looper;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.qoffice.AppStart;
import com.belrebex.stubserver.StubServer;
import com.belrebex.uban.UrlConfig;

import java.io.File;
import java.nio.file.Files;

import org.robolectric.Shadows;

/**
 * The web API stand-in on a free loopback port, with UrlConfig pointed at it; the app started and
 * signed in from its login screen against the protocol stand-in; and the wait for an ApiCallback
 * while the main looper runs Volley's deliveries.
 */
public class WebStandIn {

    private final WebStubServer server;
    private final StubServer protocol;
    public final Activity main;

    public WebStandIn(String phone, String password) throws Exception {
        File dir = Files.createTempDirectory("web-stub").toFile();
        server = new WebStubServer(dir);
        // Port 0 takes any free port; start returns the one bound.
        String base = "http://127.0.0.1:" + server.start(0) + "/";
        UrlConfig.UDISK_API_BASE = base + "udisk/";
        UrlConfig.UPLOAD_HOST = base + "udisk/up";
        UrlConfig.VOTE_API_BASE = base + "vote/";
        UrlConfig.APPCENTER_API_BASE = base + "appCenter/";
        protocol = AppStart.startProtocolStandIn();
        main = AppStart.signIn(AppStart.startApp(), phone, password);
        assertNotNull("login opened no screen", main);
    }

    public void stop() throws Exception {
        server.stop();
        AppStart.stopProtocolStandIn(protocol);
    }

    /** An ApiCallback that keeps its answer. */
    public static class Answer<T> implements ApiCallback<T> {
        /**
         * Volatile, since the answer may be written on a thread other than the waiting one.
         */
        volatile boolean done;
        volatile T result;
        volatile String error;

        @Override
        public void onDataReceived(T result) {
            this.result = result;
            done = true;
        }

        @Override
        public void onException(int errorCode, String msg) {
            error = errorCode + " " + msg;
            done = true;
        }

        @Override
        public void onProgress(Object object, int percent) {
        }

        /** Runs the main looper until the answer comes (at most ten seconds) and gives it. */
        public T await() throws InterruptedException {
            // 500 rounds of 20 ms make the ten seconds.
            for (int i = 0; i < 500 && !done; i++) {
                // Volley's deliveries wait on the main looper; without idling it the callback
                // never runs.
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            if (!done) {
                fail("no answer");
            }
            // An onException answer fails with its code and message as the text.
            assertNull(error, error);
            return result;
        }
    }
}

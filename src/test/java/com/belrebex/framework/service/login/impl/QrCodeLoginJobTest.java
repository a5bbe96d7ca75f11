package com.belrebex.framework.service.login.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.belrebex.aace.StringHolder;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.login.ILoginManager;
import com.belrebex.login.LoginClient;
import com.belrebex.login.UserSession;
import com.belrebex.qoffice.AppStart;
import com.belrebex.stub.web.WebStandIn.Answer;
import com.belrebex.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A web page's login by QR code: the app signed in from its start scans the page's code and confirms it, as its QR
 * screens do through the login manager, and the page then logs in as the app's user.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeLoginJobTest {

    StubServer server;

    @After
    public void stopServer() throws Exception {
        AppStart.stopProtocolStandIn(server);
    }

    @Test
    public void scannedAndConfirmedCodeLogsThePageIn() throws Exception {
        server = AppStart.startProtocolStandIn();
        assertNotNull(AppStart.signIn(AppStart.startApp(), "13800000001", "secret1"));
        StringHolder code = new StringHolder();
        assertEquals(0, LoginClient.getInstance().getTwoDimensionCodeToken(code));

        ILoginManager login = ServiceManager.getInstance().getLoginManager();
        Answer<String> scanned = new Answer<>();
        login.getConfirmToken(code.getValue(), "13800000001", scanned);
        Answer<Void> confirmed = new Answer<>();
        login.confirmNetLogin(code.getValue(), scanned.await(), confirmed);
        confirmed.await();

        UserSession session = new UserSession();
        assertEquals(0, LoginClient.getInstance().twoDimensionCodeLogin(code.getValue(), 0, session, new StringHolder()));
        assertEquals("1001", session.getUserId());
    }
}

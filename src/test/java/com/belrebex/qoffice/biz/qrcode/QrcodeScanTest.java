package com.belrebex.qoffice.biz.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belrebex.aace.StringHolder;
import com.belrebex.login.LoginClient;
import com.belrebex.qoffice.AppStart;
import com.belrebex.stubserver.StubServer;
import com.belrebex.uban.R;
import com.belrebex.uban.UrlConfig;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The scanner screen of a signed-in app: a scanned user link whose name lookup fails leaves the screen open for the
 * next code, here a web page's login code, which opens the login confirmation; a confirmation the server refuses
 * leaves that screen usable.
 */
@RunWith(RobolectricTestRunner.class)
public class QrcodeScanTest {

    StubServer server;

    @After
    public void stopServer() throws Exception {
        AppStart.stopProtocolStandIn(server);
    }

    /**
     * Wraps the text in a QR-code result with no raw bytes or result points, and in a
     * BarcodeResult with no source image.
     */
    private static BarcodeResult code(String text) {
        return new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
    }

    @Test
    public void aScanAfterAFailedUserLookupIsHandled() throws Exception {
        server = AppStart.startProtocolStandIn();
        assertNotNull(AppStart.signIn(AppStart.startApp(), "13800000001", "secret1"));
        StringHolder page = new StringHolder();
        // A return of 0 is treated as success; the token written into the holder is put into the
        // login link that is scanned second.
        assertEquals(0, LoginClient.getInstance().getTwoDimensionCodeToken(page));
        QrcodeActivity scanner = Robolectric.buildActivity(QrcodeActivity.class).setup().get();
        ScanResultHandler scan = new ScanResultHandler(scanner);

        // a user link of no known user: the name lookup fails with a toast
        int toasts = ShadowToast.shownToastCount();
        scan.barcodeResult(code("http://" + UrlConfig.DOMAIN + "/u?uid=9999"));
        // Waits up to 100 rounds of a 100 ms sleep plus a one-second looper idle for the failure
        // toast. The second code is scanned only after the toast count has grown, so that scan
        // really comes after the failed lookup.
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        scan.barcodeResult(code("http://login.appportal.example/l?token=" + page.getValue()));
        Intent next = null;
        // Polls the same way until the scanner starts an activity. If none starts within the
        // limit, next stays null and the assertion below compares against a null class name
        // instead of throwing.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            next = shadowOf(scanner).getNextStartedActivity();
        }

        assertEquals(QrcodeLoginActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }

    @Test
    public void aRefusedConfirmationHidesTheProgressDialog() throws Exception {
        server = AppStart.startProtocolStandIn();
        // a code the server has no confirmation for, so it refuses the confirmation
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QrcodeLoginActivity.class)
                .putExtra("token", "expired-code").putExtra("confirmToken", "not-issued");
        QrcodeLoginActivity login = Robolectric.buildActivity(QrcodeLoginActivity.class, intent).setup().get();
        int toasts = ShadowToast.shownToastCount();
        // The confirm click sends the confirmation to the server, and the refusal shows up as a
        // new toast. After that the latest dialog must no longer be showing.
        login.findViewById(R.id.btnConfirm).performClick();
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

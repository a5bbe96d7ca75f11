/*
 * Signs the app in, starts BonusGroupOutActivity from the intent that launch records on the main
 * screen, and types two envelopes with a figure of 5. It then taps hand out and checks the result
 * intent carries a BonusVo. Last it reads the account balance through the bonus manager. In the
 * default random mode the typed figure is the total, so only that amount leaves the balance.
 */
package com.belrebex.qoffice.biz.flowenvelope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.vo.im.BonusVo;
import com.belrebex.qoffice.AppStart;
import com.belrebex.redpacket.RedPacketSummary;
import com.belrebex.stubserver.StubServer;
import com.belrebex.uban.R;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A group envelope handed out through the app signed in from its start against the protocol stand-in: in the
 * default random mode the figure typed is the total that is sent and taken from the balance.
 */
@RunWith(RobolectricTestRunner.class)
public class BonusGroupOutTest {

    StubServer server;

    @After
    public void stopServer() throws Exception {
        AppStart.stopProtocolStandIn(server);
    }

    /**
     * Twenty rounds of a 100 ms sleep plus one second of looper time, giving the background
     * replies and the work they post time to finish.
     */
    private static void idle() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    @Test
    public void aRandomEnvelopeSendsTheTypedTotal() throws Exception {
        server = AppStart.startProtocolStandIn();
        Activity main = AppStart.signIn(AppStart.startApp(), "13800000001", "secret1");
        // launch only records an intent; Robolectric does not start it, so the activity is built
        // from that intent on the next line.
        BonusGroupOutActivity.launch(main, 3, 0);
        Activity out = Robolectric.buildActivity(BonusGroupOutActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();

        ((EditText) out.findViewById(R.id.flow_envelope_num)).setText("2");
        ((EditText) out.findViewById(R.id.flow_envelope_figure)).setText("5");
        // Two envelopes and a figure of 5 are typed above; the click sends them.
        out.findViewById(R.id.handout).performClick();
        idle();
        // The activity sets this result once the send succeeds, so null here means no envelope
        // went out.
        Intent result = shadowOf(out).getResultIntent();
        assertNotNull(result);
        assertNotNull((BonusVo) result.getParcelableExtra(FlowEnvelopeConstants.BONUS_VO_KEY));

        final float[] balance = {-1f};
        // -1 in balance marks that no answer arrived.
        ServiceManager.getInstance().getBonusManager().getAccountInfo(new ApiCallback<RedPacketSummary>() {
            @Override
            public void onDataReceived(RedPacketSummary summary) {
                balance[0] = summary.getSumAmount();
            }

            @Override
            public void onException(int errorCode, String msg) {
            }

            @Override
            public void onProgress(Object object, int percent) {
            }
        });
        // The balance is read after the send. With the figure as the total the expected value is
        // 100 − 5 = 95; a per-envelope figure would give 100 − 2 × 5 = 90.
        idle();
        // the stand-in's starting balance is 100
        assertEquals(95f, balance[0], 0);
    }
}

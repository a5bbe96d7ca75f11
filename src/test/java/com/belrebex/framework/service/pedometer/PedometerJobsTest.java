package com.belrebex.framework.service.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.vo.pedometer.PedometerItem;
import com.belrebex.framework.vo.pedometer.WeekData;
import com.belrebex.qoffice.AppStart;
import com.belrebex.stub.web.WebStandIn.Answer;
import com.belrebex.stubserver.StubServer;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The pedometer through the app signed in from its start against the protocol stand-in: the steps
 * it uploads come back as today's in the week record and rank the user in the month.
 */
@RunWith(RobolectricTestRunner.class)
public class PedometerJobsTest {

    StubServer server;

    @After
    public void stopServer() throws Exception {
        AppStart.stopProtocolStandIn(server);
    }

    @Test
    public void stepsUploadedShowInTheWeekAndTheMonthRank() throws Exception {
        server = AppStart.startProtocolStandIn();
        assertNotNull(AppStart.signIn(AppStart.startApp(), "13800000001", "secret1"));

        PedometerManager pedometer = ServiceManager.getInstance().getPedometerManager();
        pedometer.uploadIncr(300);
        // the baseline moves once the upload is answered
        for (int i = 0; i < 100 && PreferenceStore.getInstance().getInt("pedometerincstep") != 300; i++) {
            Thread.sleep(100);
        }

        Answer<List<WeekData>> week = new Answer<>();
        pedometer.sevenDay(week);
        List<WeekData> days = week.await();
        assertEquals(7, days.size());
        assertEquals(300, days.get(6).stepCount);

        Answer<List<PedometerItem>> rank = new Answer<>();
        pedometer.getOrgMonthData(200, 1, rank);
        List<PedometerItem> items = rank.await();
        assertEquals(4, items.size());
        assertEquals(1, items.get(0).rank);
        assertEquals(300, items.get(0).stepCount);
        assertEquals("Ann Lee", items.get(1).name);
    }
}

/*
 * Signs in through a WebStandIn, then polls the AppCenterManager until it holds the app_yc app. It
 * switches to the centre tab, finds the first GridView under list_view, and clicks the tile at
 * that app's index in getAppInfo(). The test expects the started activity to be DiskHomeActivity,
 * and stops the WebStandIn at the end.
 */
package com.belrebex.qoffice.biz.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.appcenter.AppCenterManager;
import com.belrebex.qoffice.biz.clouddisk.DiskHomeActivity;
import com.belrebex.stub.web.WebStandIn;
import com.belrebex.uban.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's centre tab, signed in from the app's start against the web API stand-in: a tile opens its app's screen. */
@RunWith(RobolectricTestRunner.class)
public class CenterTabJobsTest {

    /**
     * A depth-first search that visits children in order and returns the first GridView it finds,
     * or null when there is none. For a view that is not a ViewGroup, the loop condition fails at
     * once, so the search returns null.
     */
    private static GridView grid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView found = grid(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theCloudDiskTileOpensTheDisk() throws Exception {
        WebStandIn standIn = new WebStandIn("13800000001", "secret1");
        AppCenterManager apps = ServiceManager.getInstance().getAppCenterManager();
        // The loop runs at most 500 rounds of 20 ms, about ten seconds, idling the main looper
        // each round, and stops once the app list holds app_yc.
        for (int i = 0; i < 500 && !apps.haveApp(AppCenterManager.app_yc); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        standIn.main.findViewById(R.id.tab_center).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView tiles = grid(standIn.main.findViewById(R.id.list_view));
        // The position is the yc app's index in getAppInfo(), so the grid's tiles are taken to
        // follow that list's order. No view is passed, and the id is 0.
        tiles.performItemClick(null, apps.getAppInfo().indexOf(apps.getAppInfo(AppCenterManager.app_yc)), 0);
        assertEquals(DiskHomeActivity.class.getName(), shadowOf(standIn.main).getNextStartedActivity().getComponent().getClassName());
        standIn.stop();
    }
}

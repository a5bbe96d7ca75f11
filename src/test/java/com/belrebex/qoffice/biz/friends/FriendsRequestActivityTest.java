/*
 * Builds FriendsRequestActivity and clears the active network through the ConnectivityManager
 * shadow. It accepts a request by passing a FriendReqEntity to onRequestClick, idles the main
 * looper, and asserts that the latest dialog is no longer showing.
 */
package com.belrebex.qoffice.biz.friends;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.belrebex.framework.database.generator.FriendReqEntity;
import com.belrebex.qoffice.util.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The friend requests screen: accepting a request. */
@RunWith(RobolectricTestRunner.class)
public class FriendsRequestActivityTest {

    @Test
    public void acceptingWithoutNetworkHidesTheProgressDialog() {
        FriendsRequestActivity requests = Robolectric.buildActivity(FriendsRequestActivity.class).setup().get();
        // With null active network info, the screen finds no connection when it accepts the
        // request.
        shadowOf((ConnectivityManager) requests.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        requests.onRequestClick(new FriendReqEntity("1002", "Bob Wu", "13800000002", "1",
                AppConstants.shortZero, System.currentTimeMillis(), "hello Ann", "hello Ann"));
        // Idling runs everything posted to the main looper, so a dismiss queued by the click
        // happens before the check.
        shadowOf(Looper.getMainLooper()).idle();

        // This line needs the click to have created a dialog: if none was created, getLatestDialog
        // returns null and the call throws.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

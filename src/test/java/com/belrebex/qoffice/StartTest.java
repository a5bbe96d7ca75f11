/*
 * Covers two start paths. The first starts the app through AppStart.startApp, expects the guide on
 * a first start and checks that its login button asks for LoginActivity; Robolectric records the
 * started intent instead of launching it. The second builds SplashActivity from the launcher
 * intent, finishes and destroys it straight away, then runs the main looper five seconds ahead. At
 * that point no other activity may have been started.
 */
package com.belrebex.qoffice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.belrebex.qoffice.biz.guide.GuideActivity;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.login.SplashActivity;
import com.belrebex.uban.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The start: from the launcher through the splash to the guide on a first start, and past it to login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsTheGuideAndItsLoginButtonOpensLogin() throws Exception {
        Activity screen = AppStart.startApp();
        assertEquals(GuideActivity.class, screen.getClass());

        screen.findViewById(R.id.btnLogin).performClick();
        // The intent recorded by the click; its component names the class that would have been
        // opened.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void leavingTheSplashBeforeItsDelayOpensNoOtherScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The package's own launch intent, so the splash receives what the launcher would send it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // finish plus pause, stop and destroy takes the splash through its full teardown, as when
        // the user leaves before the delay ends.
        splash.get().finish();
        splash.pause().stop().destroy();

        // Five seconds of looper time lets any delayed runnable the splash posted run; null
        // afterwards means the destroyed splash started nothing.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}

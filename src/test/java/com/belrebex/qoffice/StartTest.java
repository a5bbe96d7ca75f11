package com.belrebex.qoffice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belrebex.qoffice.biz.guide.GuideActivity;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.uban.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: from the launcher through the splash to the guide on a first start, and past it to login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * On a first start the guide appears; its login button starts LoginActivity, which is checked
     * only as the started intent.
     */
    @Test
    public void firstStartShowsTheGuideAndItsLoginButtonOpensLogin() throws Exception {
        Activity screen = AppStart.startApp();
        assertEquals(GuideActivity.class, screen.getClass());

        screen.findViewById(R.id.btnLogin).performClick();
        // Robolectric records started intents instead of creating the activity, so the next screen
        // is known by its component class name.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}

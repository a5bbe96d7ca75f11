package com.belrebex.qoffice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrebex.aace.ServerSession;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.stubserver.StubServer;
import com.belrebex.uban.R;
import com.belrebex.uban.UrlConfig;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command (mvn -B -q test -Dtest=AppStart): Robolectric creates the application and runs the
 * launcher activity that the manifest names, following the screens it opens until one stays; then prints that
 * screen and the texts it shows. With -Dlogin=phone/password it signs in from the guide and shows the main screen's
 * contacts tab.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Starts the launcher and follows the screens it opens; returns the screen that stays. */
    public static Activity startApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        for (int hops = 0; intent != null && hops < 10; hops++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("started " + type.getName());
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            intent = shadowOf(screen).getNextStartedActivity();
        }
        return screen;
    }

    /** The protocol stand-in on a free loopback port, with the app's session pointed at it. */
    public static StubServer startProtocolStandIn() throws Exception {
        StubServer server = new StubServer("stubs/server-seed.properties");
        server.start(0);
        ServerSession.getInstance().setAddress(UrlConfig.ALLOT_HOST, server.getPort());
        return server;
    }

    /** Closes the app's connection and stops the stand-in. */
    public static void stopProtocolStandIn(StubServer server) throws Exception {
        ServerSession.getInstance().onChannelClosed(null);
        server.stop();
    }

    /**
     * From the guide, signs in with a password on the login screen; returns the main screen that login opens, on its
     * contacts tab, or null when login opens none within ten seconds.
     */
    public static Activity signIn(Activity guide, String phone, String password) throws Exception {
        guide.findViewById(R.id.btnLogin).performClick();
        Activity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.tvPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.tvPasswd)).setText(password);
        login.findViewById(R.id.ib_submit).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            next = shadowOf(login).getNextStartedActivity();
        }
        if (next == null) {
            return null;
        }
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        main.findViewById(R.id.tab_contacts).performClick();
        return main;
    }

    /** The texts of the views that a screen shows, in layout order. */
    public static List<String> shownTexts(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void start() throws Exception {
        Activity screen = startApp();
        String login = System.getProperty("login");
        if (login != null) {
            screen = signIn(screen, login.split("/")[0], login.split("/")[1]);
            // the contacts tab fills from the server in the background
            for (int i = 0; i < 30; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }
        }
        System.out.println("screen: " + screen.getClass().getName());
        System.out.println("shows: " + shownTexts(screen));
    }
}

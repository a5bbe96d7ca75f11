package com.belrebex.uban;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.io.InputStream;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The aapt, R, resource APK and Robolectric chain: the app's own resources and assets load. */
@RunWith(RobolectricTestRunner.class)
public class ResourceChainTest {

    @Test
    public void appResourcesAndConfigAssetLoad() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("Uban", app.getString(R.string.app_name));
        Properties config = new Properties();
        try (InputStream in = app.getAssets().open("config/config-daily.properties")) {
            config.load(in);
        }
        assertEquals("127.0.0.1", config.getProperty("ALLOT_HOST"));
    }
}

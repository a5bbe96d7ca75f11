/*
 * Checks the UrlConfig fields that the application's start fills from the server config. Then it
 * checks that loadConfig with TYPE_DAILY writes ALLOT_HOST again over a changed value, so each
 * call sets the field.
 */
package com.belrebex.framework.common;

import static org.junit.Assert.assertEquals;

import com.belrebex.uban.UrlConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The application loads the server config at start, from the assets that the setting chooses. */
@RunWith(RobolectricTestRunner.class)
public class ServerConfigLoaderTest {

    @Test
    public void startLoadsTheConfigThatPointsAtThisMachine() {
        assertEquals("127.0.0.1", UrlConfig.ALLOT_HOST);
        assertEquals("http://127.0.0.1:8090/udisk/", UrlConfig.UDISK_API_BASE);
        assertEquals("http://127.0.0.1:8090/?uid=", UrlConfig.SHARE_UID_URL);

        UrlConfig.ALLOT_HOST = "elsewhere";
        ServerConfigLoader.loadConfig(ServerConfigLoader.TYPE_DAILY);
        assertEquals("127.0.0.1", UrlConfig.ALLOT_HOST);
    }
}

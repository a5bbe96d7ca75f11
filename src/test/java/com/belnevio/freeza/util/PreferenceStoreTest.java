/*
 * Writes settings through one PreferenceStore static accessor and reads them back through another,
 * which passes only while every accessor reaches one underlying store. Typed getters return their
 * defaults for absent keys: an empty string, the given int, or null for objects. Objects are read
 * back through a Gson Type.
 */
package com.belnevio.freeza.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belnevio.freeza.AppRuntime;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings keep each kind of value the app stores, and every accessor sees the same store. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    @Before
    public void setUp() {
        // init runs before every test, ahead of any PreferenceStore call.
        AppRuntime.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void valuesRoundTripAcrossAccessors() {
        PreferenceStore.getInstance().putBoolean("IpState", true);
        // This is the untyped put, yet getBoolean below reads it back as a boolean, so the value
        // keeps its type.
        PreferenceStore.getSharedInstance().put("OpenGesture", false);
        PreferenceStore.getAppStore().putLong("group_version_new", 42L);
        PreferenceStore.getUser().putInt("firstNewVersion", 1);
        PreferenceStore.getUserStore().putString("token", "abc");

        assertTrue(PreferenceStore.getUserInstance().getBoolean("IpState", false));
        assertFalse(PreferenceStore.getInstance().getBoolean("OpenGesture", true));
        // getLong without a default still finds the value that putLong wrote under another
        // accessor.
        assertEquals(42L, PreferenceStore.getUserStore().getLong("group_version_new"));
        assertEquals(1, PreferenceStore.getInstance().getInt("firstNewVersion", -1));
        assertEquals("abc", PreferenceStore.getGlobal().getString("token"));
        // A missing key gives an empty string, not null, from the getString form that takes no
        // default.
        assertEquals("", PreferenceStore.getInstance().getString("missing"));
        assertEquals(-1, PreferenceStore.getInstance().getInt("missing", -1));
    }

    @Test
    public void objectsRoundTripAsJson() {
        Map<String, Long> invites = new HashMap<>();
        invites.put("u1", 7L);
        PreferenceStore.getInstance().put("friendinvitemap", invites);
        PreferenceStore.getInstance().putObject("accounts", Arrays.asList("a@x", "b@x"));

        // The anonymous TypeToken subclass keeps the full Map<String, Long> type, so the value
        // comes back as a Long and the equality below holds.
        Map<String, Long> readInvites = PreferenceStore.getInstance().get("friendinvitemap",
                new TypeToken<Map<String, Long>>() {}.getType());
        List<String> readAccounts = PreferenceStore.getInstance().getObject("accounts",
                new TypeToken<List<String>>() {}.getType());
        assertEquals(Long.valueOf(7L), readInvites.get("u1"));
        assertEquals(Arrays.asList("a@x", "b@x"), readAccounts);
        // A key never written gives null from getObject.
        assertNull(PreferenceStore.getInstance().getObject("none", String.class));
    }
}

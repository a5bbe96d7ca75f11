/*
 * Registers a made-up package with Robolectric's shadow package manager, then checks that
 * isPackageInstalled finds it and does not find a name never registered.
 */
package com.belrebex.qoffice.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A native app tile opens the app when the package manager knows it, else offers the download. */
@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {

    @Test
    public void installedPackageIsFoundThroughThePackageManager() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.nativeapp";
        // installPackage adds the PackageInfo to the shadow's records, which is all the lookup
        // needs.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        assertTrue(AppHelper.isPackageInstalled("com.example.nativeapp"));
        assertFalse(AppHelper.isPackageInstalled("com.example.missing"));
    }
}

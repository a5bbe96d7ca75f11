/*
 * Fixed build constants: debugging off, release build type, liantong flavor, package name, version
 * code 1 named 1.0.0.
 */
package com.belrebex.uban;

public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String APP_PACKAGE = "com.belrebex.xiaowo";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "liantong";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0";
}

/*
 * Builds two config directory paths under external storage once, in the static initializer, and
 * leaves the remaining static flags, value and properties file unset. Both paths end in
 * Browser/.config, but externalConfigPath inserts one extra directory segment taken from
 * ReservedWords.reservedWord04.
 */
package com.heytap.browser.tools.util;

import android.os.Environment;

import java.io.File;

import app.registry2.ReservedWords;

public final class BrowserPaths {
    public static final String externalConfigPath;
    public static final String configPath;
    public static boolean enabled;
    public static boolean initialized;
    public static String pendingValue;
    public static PropertiesFile propertiesFile;
    public static String cachedValue;

    static {
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String separator = File.separator;
        externalConfigPath = absolutePath + separator + ReservedWords.reservedWord04 + separator + "Browser" + separator + ".config";
        configPath = Environment.getExternalStorageDirectory().getAbsolutePath() + separator + "Browser" + separator + ".config";
        propertiesFile = null;
        initialized = false;
        cachedValue = null;
        enabled = false;
        pendingValue = null;
    }
}

/*
 * Static holder for two config-file paths under external storage and for shared mutable settings
 * read elsewhere; every field is public and static.
 */
package com.heytap.browser.tools.util;

import android.os.Environment;

import constants.AppConstants;
import storage.ConfigDirectory;

public final class ConfigPaths {
    /**
     * Built once when the class loads: <external storage root>/<ROOT_DIR>/Browser/.config.
     */
    public static final String productConfigPath = (Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AppConstants.ROOT_DIR + "/Browser" + "/" + ".config");
    /**
     * The same layout without the ROOT_DIR segment: <external storage root>/Browser/.config.
     */
    public static final String browserConfigPath = (Environment.getExternalStorageDirectory().getAbsolutePath() + "/Browser" + "/" + ".config");
    public static PropertiesFile properties = null;
    public static boolean enabled = false;
    public static String pendingPath = null;
    public static ConfigDirectory storageLocation = ConfigDirectory.Default.INSTANCE;
}

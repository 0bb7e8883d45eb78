package com.heytap.browser.tools.util;

import android.content.Context;

import java.util.Properties;

public final class PropertiesFile {
    public Context mContext;
    public boolean mInited;
    public PropertiesLoader mPropertiesLoader;
    public Properties mProps;

    /**
     * Subclasses fill the given Properties in place, using the context to reach storage.
     */
    public static abstract class PropertiesLoader {
        public abstract void load(Context context, Properties properties);

        /**
         * Writes the given Properties back to the file (the request header helper stores its
         * random identity id this way).
         */
        public abstract void save(Context context, Properties properties);
    }

    /**
     * Selects where the properties file is kept.
     */
    public static enum StoreLocation {
        INTERNAL,
        EXT_PRIVATE,
        EXT_PUBLIC
    }
}

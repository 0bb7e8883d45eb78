package com.oplus.utrace.sdk;

/**
 * A second log sink that ULog hands every message to, besides logcat (for example a file logger).
 * Each call returns the number of bytes written, like android.util.Log.
 */
public interface IULogger {
    int v(String tag, String msg);

    int v(String tag, String msg, Throwable tr);

    int d(String tag, String msg);

    int d(String tag, String msg, Throwable tr);

    int i(String tag, String msg);

    int i(String tag, String msg, Throwable tr);

    int w(String tag, String msg);

    int w(String tag, String msg, Throwable tr);

    int e(String tag, String msg);

    int e(String tag, String msg, Throwable tr);

    int println(int priority, String tag, String msg);

    void release();
}

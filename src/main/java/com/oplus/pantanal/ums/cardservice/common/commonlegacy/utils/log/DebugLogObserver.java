/*
 * Content observer that reloads the debug log level on each change notification and then logs the
 * resulting debugEnabled flag.
 */
package com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log;

import android.database.ContentObserver;
import android.os.Handler;

import com.oplus.utrace.sdk.ULog;

public final class DebugLogObserver extends ContentObserver {
    public DebugLogObserver(Handler handler) {
        super(handler);
    }

    @Override
    public final void onChange(boolean z) {
        super.onChange(z);
        // The refresh runs before the log line so that the message reports the updated flag rather
        // than the old one.
        DebugLog.refreshLogLevel();
        StringBuilder sb = new StringBuilder();
        sb.append("onChange: sDebuggable = ");
        sb.append(DebugLog.debugEnabled);
        ULog.d("CardService.DebugLog", sb.toString());
    }
}

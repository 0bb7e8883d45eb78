/*
 * Decides whether to reuse or regenerate the session id from the time of the app's last exit. That
 * time comes from memory or, failing that, from the "AppExitTime" entry in ConfigHolder, and the
 * resulting id is written to ConfigHolder under "AppSessionId".
 */
package session;

import android.text.TextUtils;

import app.config.ConfigHolder;
import app.settings.LongParseFailure;
import app.util4.MapUtils;

import java.util.UUID;

public final class SessionTracker {
    public String sessionId = null;
    public long exitTime = 0;

    public static final class SessionHolder {
        public static final SessionTracker instance = new SessionTracker();
    }

    public final void refreshSession() {
        // Zero means no exit has been recorded in this process, so the persisted value is used; a
        // parse failure is logged and leaves the value at zero.
        if (this.exitTime == 0) {
            String storedExitTime = (String) ConfigHolder.instance.entries.get("AppExitTime");
            this.exitTime = 0L;
            if (!TextUtils.isEmpty(storedExitTime)) {
                try {
                    this.exitTime = Long.parseLong(storedExitTime);
                } catch (NumberFormatException e) {
                    MapUtils.logWarning("MemoryPreference", new LongParseFailure(storedExitTime, e));
                }
            }
        }
        // For example, exitTime 1000 with now 21000 gives 20000 and keeps the session; an exitTime
        // of 0 gives the full current time, and a value at or below zero after a clock change also
        // produces a new UUID.
        long elapsed = System.currentTimeMillis() - this.exitTime;
        // The stored session is kept only when the app returns within 30 seconds of its last exit
        if (!(elapsed > 0 && elapsed < 30000)) {
            String uuid = UUID.randomUUID().toString();
            this.sessionId = uuid;
            ConfigHolder.instance.entries.put("AppSessionId", uuid);
        } else {
            String storedSessionId = (String) ConfigHolder.instance.entries.get("AppSessionId");
            if (TextUtils.isEmpty(storedSessionId)) {
                storedSessionId = "";
            }
            this.sessionId = storedSessionId;
        }
    }
}

/*
 * Maintains one shared session id that survives brief background trips: refreshSessionId compares
 * the current time with the last exit time, held in sessionStartTime by SessionTracker or read
 * from the AppExitTime setting, and either reuses the stored AppSessionId or stores a new UUID.
 */
package app.seeding;

import android.text.TextUtils;

import app.settings.LongParseFailure;
import app.settings.SettingsHolder;
import app.util4.MapUtils;

import java.util.UUID;

public final class Session {

    public String sessionId;
    public long sessionStartTime;

    public Session() {
        sessionId = null;
        sessionStartTime = 0L;
    }

    public static final class SessionHolder {
        public static final Session instance = new Session();
    }

    public final void refreshSessionId() {
        long nowTime;
        // Zero means no exit time is in memory yet; a missing or unparsable setting also leaves 0,
        // which makes the difference too large and forces a new id below.
        if (sessionStartTime == 0L) {
            String lastExitTime = (String) SettingsHolder.instance.values.get("AppExitTime");
            long time;
            if (!TextUtils.isEmpty(lastExitTime))
                try {
                    time = Long.parseLong(lastExitTime);
                } catch (NumberFormatException numberformatexception) {
                    MapUtils.logWarning("MemoryPreference", new LongParseFailure(lastExitTime, numberformatexception));
                    time = 0L;
                }
            else
                time = 0L;
            sessionStartTime = time;
        }
        nowTime = System.currentTimeMillis();
        // Reuse the stored session if the app came back within 30 seconds
        boolean flag = nowTime - sessionStartTime > 0L && nowTime - sessionStartTime < 0x7530L;
        // Example: exit at 1000 and now 20000 gives 19000, inside the window, so the stored id is
        // reused; a zero or negative difference also starts a new id.
        if (!flag) {
            sessionId =
                    UUID.randomUUID().toString();
            SettingsHolder.instance.values.put("AppSessionId", sessionId);
        } else {
            sessionId = (String) SettingsHolder.instance.values.get("AppSessionId");
            if (TextUtils.isEmpty(sessionId))
                sessionId = "";
        }
    }

}

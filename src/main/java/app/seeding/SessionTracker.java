/*
 * Tracks foreground and background transitions by counting started activities. Each start
 * increments the count and each stop decrements it; when it reaches zero the app is marked
 * background and the exit time is written both to the shared Session and to the AppExitTime
 * setting. The next resume with exactly one started activity refreshes the session id, so a quick
 * return keeps the same id.
 */
package app.seeding;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.settings.SettingsHolder;

public final class SessionTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * False until the first resume, so the first launch also refreshes the session.
     */
    public boolean inForeground;
    public int startedCount;

    public SessionTracker() {
        startedCount = 0;
    }

    public static final class SessionTrackerHolder {
        public static final SessionTracker instance = new SessionTracker();
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        boolean flag;
        // A count of exactly one while not yet in the foreground means the app has just come back
        // from the background, so only then is the session refreshed.
        flag = !inForeground && startedCount == 1;
        inForeground = true;
        if (!flag)
            return;
        Session session = Session.SessionHolder.instance;
        activity.getApplicationContext();
        session.refreshSessionId();
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        boolean flag;
        // Example: with A and B started, stopping A moves the count from 2 to 1 and does nothing;
        // only the stop that reaches 0 records the exit.
        flag = --startedCount == 0;
        if (!flag)
            return;
        inForeground = false;
        Session session = Session.SessionHolder.instance;
        activity.getApplicationContext();
        // Remember when the app went to the background
        long exitTime = session.sessionStartTime = System.currentTimeMillis();
        SettingsHolder.instance.values.put("AppExitTime", String.valueOf(exitTime));
    }

}

/*
 * Tracks foreground entry and exit by counting started activities. The first resume with exactly
 * one started activity asks the SessionTracker singleton to refresh its session. When the count
 * drops to zero, the exit time is stored both on SessionTracker and in ConfigHolder under
 * "AppExitTime", which refreshSession reads later. The resumed flag limits this to one refresh per
 * foreground period.
 */
package session;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.config.ConfigHolder;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped; Android starts the
     * next activity before stopping the previous one, so a switch goes 1, 2, 1.
     */
    public int activityCount = 0;
    public boolean resumed;
    // Set once the tracker is registered for the application's activity callbacks.
    public boolean registered;

    public static final class TrackerHolder {
        /**
         * The holder class creates the instance on its first access.
         */
        public static final ActivityLifecycleTracker instance = new ActivityLifecycleTracker();
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        this.activityCount++;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // Refreshes only on the first resume after entering the foreground with exactly one activity
        // started, so resuming while switching between two started activities does not.
        if ((this.activityCount == 1 ? 1 : 0) != 0 && !this.resumed) {
            this.resumed = true;
            SessionTracker tracker = SessionTracker.SessionHolder.instance;
            activity.getApplicationContext();
            tracker.refreshSession();
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        int count = this.activityCount - 1;
        this.activityCount = count;
        if ((count == 0 ? 1 : 0) != 0) {
            // Clearing the flag lets the next return to the foreground refresh the session again.
            this.resumed = false;
            SessionTracker tracker = SessionTracker.SessionHolder.instance;
            activity.getApplicationContext();
            long currentTimeMillis = System.currentTimeMillis();
            tracker.exitTime = currentTimeMillis;
            ConfigHolder.instance.entries.put("AppExitTime", String.valueOf(currentTimeMillis));
        }
    }
}

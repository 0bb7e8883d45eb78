/*
 * Keeps a stack of weak references to activities that have been created and not yet destroyed,
 * maintained by an activity lifecycle callback object. The callback pushes an entry on creation
 * and removes the matching entry on destruction, both while holding the tracker's monitor, so code
 * reading activityStack should synchronize on the tracker as well. The callbacks only run once
 * lifecycleCallbacks has been registered with an Application, which this class does not do itself.
 */
package prinodor.ipc;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Stack;

public final class ActivityTracker {
    /**
     * The most recently created activity sits at the top, and weak references keep no activity
     * alive merely because it is listed here.
     */
    public final Stack<WeakReference<Activity>> activityStack;
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public ActivityTracker() {
        activityStack = new Stack<WeakReference<Activity>>();
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                synchronized (ActivityTracker.this) {
                    if (activity != null) {
                        activityStack.push(new WeakReference<Activity>(activity));
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public final void onActivityDestroyed(Activity activity) {
                synchronized (ActivityTracker.this) {
                    if (activity != null) {
                        // Remove the entry holding the destroyed activity instance.
                        for (int i = activityStack.size() - 1; i >= 0; i--) {
                            try {
                                WeakReference<Activity> reference = activityStack.get(i);
                                if (reference == null) {
                                    continue;
                                }
                                // If an entry's activity has already been collected, this returns
                                // null and the entry is skipped rather than removed.
                                Activity element = reference.get();
                                if (element != null) {
                                    if (element == activity) {
                                        activityStack.remove(i);
                                        // Searching from the top means only the newest entry for
                                        // this instance is removed.
                                        break;
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                }
            }
        };
    }
}

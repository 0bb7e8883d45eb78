/*
 * Tracks live activities in a stack of weak references, fed by lifecycle callbacks that take
 * effect only once registered with the Application. Creation pushes the activity on top.
 * Destruction removes its entry by identity. Both callbacks lock on the tracker instance, so code
 * that reads activityStack should hold the same lock to see a consistent stack.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Stack;

public final class ActivityTracker {
    /**
     * Weak references let an activity be garbage-collected even while its entry remains. The top
     * entry is the most recently created activity still listed.
     */
    public final Stack<WeakReference<Activity>> activityStack = new Stack();

    /**
     * Only creation and destruction change the stack; the other callbacks do nothing.
     */
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public 
        void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Locks on the outer tracker, not on this anonymous object, so both callbacks share
            // one monitor with any outside reader.
            synchronized (ActivityTracker.this) {
                // A null activity is never pushed, so onActivityDestroyed never needs to match
                // null.
                if (activity != null) {
                    activityStack.push(new WeakReference(activity));
                }
            }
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
        public void onActivityDestroyed(Activity activity) {
            synchronized (ActivityTracker.this) {
                if (activity != null) {
                    // Searches from the top. The entry holding the destroyed activity instance
                    // is removed, and at most one entry goes per call.
                    for (int i = activityStack.size() - 1; i >= 0; i--) {
                        try {
                            // Missing entries and cleared references are skipped, not pruned, so
                            // they stay in the stack.
                            Reference<Activity> activityRef = (Reference) activityStack.get(i);
                            if (activityRef == null) {
                                continue;
                            }
                            Activity clsAct = (Activity) activityRef.get();
                            if (clsAct == null) {
                                continue;
                            }
                            // Compares by identity, so an activity only equal to the destroyed one
                            // is not removed.
                            if (clsAct == activity) {
                                activityStack.remove(i);
                                // Returning right after the removal means the loop never continues
                                // over shifted indexes.
                                return;
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
    };

}

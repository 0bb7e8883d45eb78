/*
 * Holds process-wide state: a static instance slot with a lock object, an initialized flag that
 * starts false, the Application, and an ActivityTracker built in the constructor along with other
 * helper objects.
 */
package app.core;

import android.app.Application;

import app.lifecycle.ActivityTracker;
import widget.WidgetAttrs;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AppCore {

    public static AppCore instance;
    public static final Object lock = new Object();

    public static AtomicBoolean initialized = new AtomicBoolean(false);

    public Application application;

    public ActivityTracker sessionDelegate;

    public AppCore() {
        new ArrayList<>();
        new WidgetAttrs();
        new RouteExecutor();
        sessionDelegate = new ActivityTracker();
    }
}

/*
 * Holds the routing registry for the app, built fresh when a Core is constructed, next to static
 * slots for one shared instance, an initialization flag and a lock object. The constructor leaves
 * application null.
 */
package app.core;

import android.app.Application;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import route.RouteRegistry;
import route.RouteTable;

public final class Core {
    public static final Object lock = new Object();
    /**
     * Starts false; an AtomicBoolean lets a compare-and-set flip it exactly once even under
     * concurrent callers.
     */
    public static AtomicBoolean initialized = new AtomicBoolean(false);
    public static Core instance;
    public Application application;
    public RouteRegistry router;

    public Core() {
        new ArrayList<>();
        new RouteTable();
        new ThreadPool();
        this.router = new RouteRegistry();
    }
}

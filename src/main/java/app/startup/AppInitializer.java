/*
 * Finds startup components listed in a metadata Bundle and runs each one once, dependencies first.
 * discoverInitializers keeps the keys whose string value equals the androidx_startup resource,
 * loads those classes, and passes each Initializer subtype to initialize. initialize builds the
 * component with its no-arg constructor, first initializes any listed dependency that has no
 * cached result, then calls create with the application context and stores the result in results.
 * An initializing set passed through the recursion detects cycles. getInstance lazily builds one
 * shared instance, and the same static lock also serializes initialize.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.startup.StartupException;

import com.oplus.pantanal.ums.cardservice.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;


public final class AppInitializer {
    /**
     * The application context is taken so the long-lived instance never keeps whatever narrower
     * context the caller passed in.
     */
    public final Context appContext;
    /**
     * Classes are added to this set and never removed, so a repeated discoverInitializers call
     * walks them all again; cached results keep their create from running twice.
     */
    public final HashSet<Class<?>> discovered;
    /**
     * A stored null still counts as done, which is why callers test containsKey rather than get()
     * != null.
     */
    public final HashMap<Class<?>, Object> results; // values can be null
    /**
     * volatile so the unlocked first check in getInstance sees a fully constructed instance.
     */
    public static volatile AppInitializer instance;
    public static final Object lock = new Object();

    public AppInitializer(@NonNull Context context) {
        this.appContext = context.getApplicationContext();
        this.discovered = new HashSet<>();
        this.results = new HashMap<>();
    }

    /**
     * Collects the {@link Initializer} classes listed in the metadata bundle and initializes them.
     *
     * @param bundle The metadata bundle.
     */
    public final void discoverInitializers(@Nullable Bundle bundle) {
        String startupCode = appContext.getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                // One set is shared by every top-level initialize call in this pass; each
                // component is removed once its create succeeds.
                HashSet<Class<?>> initializing = new HashSet<>();
                for (String key : bundle.keySet()) {
                    // Entries whose value is not a String come back as null and fail the equals
                    // test, so they are skipped.
                    String value = bundle.getString(key, null);
                    if (startupCode.equals(value)) {
                        // A matching key that names no loadable class throws
                        // ClassNotFoundException, which aborts the whole pass as a
                        // StartupException.
                        Class<?> clazz = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            discovered.add(clazz);
                        }
                    }
                }
                // HashSet order is unspecified; dependency order is enforced by initialize, not by
                // this loop.
                for (Class<?> clazz : discovered) {
                    initialize((Class<? extends Initializer<?>>) clazz, initializing);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    /**
     * Initializes the given {@link Initializer} after its dependencies, or returns the cached result.
     *
     * @param component    The {@link Initializer} class.
     * @param initializing The classes currently being initialized, used to detect cycles.
     * @param <T>          The result type.
     * @return The result of the component.
     */
    @SuppressWarnings("unchecked")
    public final <T> T initialize(@NonNull Class<? extends Initializer<?>> component,
                             @NonNull Set<Class<?>> initializing) {
        final boolean isTracingEnabled =
                Trace.isEnabled();
        try {
            if (isTracingEnabled) {
                Trace.beginSection(component.getSimpleName());
            }
            // Cycle trace: A depends on B and B on A. initialize(A) adds A, initialize(B) adds B,
            // and B then calls initialize(A), which finds A here and throws. That exception is
            // wrapped at 107 inside B's call and wrapped again inside A's call.
            if (initializing.contains(component)) {
                String message = String.format(
                        "Cannot initialize %s. Cycle detected.", component.getName()
                );
                throw new IllegalStateException(message);
            }
            // Java monitors are reentrant, so the recursive calls at 98 on the same thread enter
            // this block again without blocking.
            synchronized (lock) {
                Object result;
                if (!results.containsKey(component)) {
                    initializing.add(component);
                    try {
                        // Needs an accessible no-arg constructor; any reflection failure is
                        // wrapped as a StartupException.
                        Object instance = component.getDeclaredConstructor().newInstance();
                        Initializer<?> initializer = (Initializer<?>) instance;
                        List<Class<? extends Initializer<?>>> dependencies =
                                initializer.dependencies();

                        // Recursively initialize each dependency.
                        if (!dependencies.isEmpty()) {
                            for (Class<? extends Initializer<?>> clazz : dependencies) {
                                if (!results.containsKey(clazz)) {
                                    initialize(clazz, initializing);
                                }
                            }
                        }
                        // Runs only after every listed dependency has a cached result.
                        result = initializer.create(appContext);
                        initializing.remove(component);
                        results.put(component, result);

                    } catch (Throwable throwable) {
                        throw new StartupException(throwable);
                    }
                } else {
                    result = results.get(component);
                }
                return (T) result;
            }
        } finally {
            // Runs on every exit path, including the cycle exception.
            Trace.endSection();
        }
    }

    /**
     * Gets an instance of {@link AppInitializer}
     *
     * @param context The context.
     * @return An instance of {@link AppInitializer}
     */
    @NonNull
    public static AppInitializer getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }
}

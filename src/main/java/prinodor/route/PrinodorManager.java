/*
 * Keeps one lazily created, process-wide manager holding the routing machinery: a route map, a
 * Dispatcher, a call factory, an IPC interceptor, a call queue and a list of ChainRunner
 * interceptors. Static newCall is the entry point for a Request: it fetches the shared manager and
 * wraps the request in a RealCall bound to that manager's dispatcher. getContext reads the context
 * through the same shared instance, so both static methods create the manager on first use.
 */
package prinodor.route;

import android.app.Application;
import android.content.Context;

import app.call.CallFactory;
import app.call.CallQueue;
import app.call.RealCall;
import app.prinodor.interceptor.IpcInterceptor;
import app.headers.RequestOptions;
import app.route.DefaultInterceptor;

import com.oplus.epona.Request;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PrinodorManager {

    /**
     * Static and shared, so the logger and scheduler of every manager start out as these same two
     * objects.
     */
    public static final DefaultInterceptor DEFAULT_LOGGER = new DefaultInterceptor();
    public static final RequestOptions DEFAULT_SCHEDULER = new RequestOptions();
    public static PrinodorManager instance;
    public static final Object LOCK = new Object();
    public Context context;

    /**
     * Static, so the flag belongs to the class rather than to any manager instance; it starts
     * false.
     */
    public static AtomicBoolean initialized = new AtomicBoolean(false);

    public DefaultInterceptor logger = PrinodorManager.DEFAULT_LOGGER;
    public RequestOptions scheduler = PrinodorManager.DEFAULT_SCHEDULER;
    public CallFactory callFactory = new CallFactory();
    public IpcInterceptor transferHandler = new IpcInterceptor();

    public ConcurrentHashMap routes = new ConcurrentHashMap<>();
    public Dispatcher dispatcher = new Dispatcher();
    public Application application;

    public final ArrayList<ChainRunner> interceptors = new ArrayList<ChainRunner>();
    public CallQueue requestQueue = new CallQueue();

    public static RealCall newCall(Request request) {
        PrinodorManager instance2 = getInstance();
        Dispatcher dispatcher = instance2.dispatcher;
        // Throws NullPointerException at once if the public dispatcher field was set to null,
        // rather than handing RealCall a null dispatcher.
        Objects.requireNonNull(dispatcher);
        return new RealCall(dispatcher, request);
    }


    /**
     * The null check and creation both happen under LOCK, so concurrent first callers end up
     * sharing a single instance.
     */
    public static PrinodorManager getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new PrinodorManager();
            }
        }
        return instance;
    }

    public static Context getContext() {
        return getInstance().context;
    }
}

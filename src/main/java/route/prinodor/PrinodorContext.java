/*
 * Holds the process-wide routing context as a lazily created singleton. It bundles the router, a
 * JSON support object, context and application references, interceptor and processor registries,
 * the call dispatcher, and route and interceptor collections. newCall builds each Call on the
 * singleton's dispatcher, so all calls share one 64-task running cap.
 */
package route.prinodor;

import android.app.Application;
import android.content.Context;

import com.oplus.epona.Request;

import app.prinodor.interceptor.RemoteCallInterceptor;
import prinodor.ipc.ActivityTracker;
import ipc.Call;
import prinodor.ipc.ProcessorRegistry;
import route.Router;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PrinodorContext {
	public static final Router defaultRouteTable;
	public static final com.google.gson.internal.case__2 gsonSupport;
	public Router router;
	public com.google.gson.internal.case__2 gson;
	public Context context;
	public Application application;
	public RemoteCallInterceptor handlerRegistry;
	public ProcessorRegistry callRunner;
	public CallDispatcher dispatcher;
	public ActivityTracker interceptorChain;
	public ConcurrentHashMap routes;
	public final ArrayList interceptors;

	public static PrinodorContext instance;
	public static final Object lock;
	public static AtomicBoolean initialized;

	public PrinodorContext() {
		super();
		routes = new ConcurrentHashMap();
		interceptors = new ArrayList();
		// Each instance takes the router and JSON support objects made once in the static block,
		// so they are shared and not per-instance.
		this.router = PrinodorContext.defaultRouteTable;
		this.gson = PrinodorContext.gsonSupport;
		this.handlerRegistry = new RemoteCallInterceptor();
		this.callRunner = new ProcessorRegistry();
		this.dispatcher = new CallDispatcher();
		this.interceptorChain = new ActivityTracker();
	}

	public static Call newCall(Request request) {
		CallDispatcher dispatcher = getInstance().dispatcher;
		return new Call(dispatcher, request);
	}
	static {
		defaultRouteTable = new Router();
		gsonSupport = new com.google.gson.internal.case__2();
		lock = new Object();
		initialized = new AtomicBoolean(false);
	}

	/**
	 * The static lock makes concurrent first calls build only one instance.
	 */
	public static PrinodorContext getInstance() {
		synchronized (PrinodorContext.lock) {
			if (instance == null) {
				instance = new PrinodorContext();
			}
		}
		return instance;
	}

	public static Context getContext() {
		return getInstance().context;
	}
}

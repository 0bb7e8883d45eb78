/*
 * Routes exceptions given to handleException into the platform's uncaught-exception pre-handler on
 * Android releases below API 28, passing the current thread along. On API 28 and above the call
 * returns without doing anything. The constructor gives the base class the main handler from
 * ExceptionHandlerProvider.Defaults.
 */
package app.card.scheduling;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import async.ExceptionHandlerProvider;
import app.coroutine.ExceptionHandlerBase;

/**
 * Before API 28, passes exceptions to the thread's uncaught-exception pre-handler,
 * which is looked up by reflection once and cached.
 */
public final class PreHandlerExceptionHandler extends ExceptionHandlerBase implements ExceptionHandlerProvider {
    // Holds this until the lookup has run, then the found Method or null.
    private volatile Object _preHandler = this;

    public PreHandlerExceptionHandler() {
        super(ExceptionHandlerProvider.Defaults.MAIN_HANDLER);
    }

    @Override
    public final void handleException(Throwable exception) throws IllegalAccessException, InvocationTargetException {
        Method method;
        Method found;
        boolean usable;
        if (Build.VERSION.SDK_INT < 28) {
            Object cached = this._preHandler;
            Thread.UncaughtExceptionHandler handler = null;
            // Any value other than the instance itself means the lookup already ran, and a cached
            // null skips the invocation.
            if (cached != this) {
                method = (Method) cached;
            } else {
                try {
                    found = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    // A non-public or non-static method is discarded, because it is invoked below
                    // with a null receiver and no arguments.
                    usable = Modifier.isPublic(found.getModifiers()) && Modifier.isStatic(found.getModifiers());
                    if (!usable) {
                        found = null;
                    }
                } catch (Throwable unused) {
                    // Any reflection failure counts as no pre-handler instead of being thrown.
                    found = null;
                }
                this._preHandler = found;
                method = found;
            }
            // Exceptions thrown by invoke itself are not caught here and reach the caller through
            // the declared throws clause.
            Object preHandler = method != null ? method.invoke(null, new Object[0]) : null;
            // A null result or an object of another type leaves handler null, so nothing is
            // called.
            if (preHandler instanceof Thread.UncaughtExceptionHandler) {
                handler = (Thread.UncaughtExceptionHandler) preHandler;
            }
            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}

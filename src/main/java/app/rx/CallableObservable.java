/*
 * Runs a Callable once per subscription and reports the outcome as a Maybe. A non-null result
 * becomes onSuccess, null becomes onComplete, and a thrown error becomes onError. A fresh empty
 * Disposable goes to the observer before the call. It is checked before calling, after a throw and
 * after a return, so a disposed observer gets no further signal. The class is also a Callable
 * itself, passing call() straight through without the null handling.
 */
package app.rx;

import java.util.concurrent.Callable;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

public final class CallableObservable<T> extends Maybe<T> implements Callable<T> {
    public final Callable<? extends T> callable;

    public CallableObservable(Callable<? extends T> callable2) {
        this.callable = callable2;
    }

    @Override
    public final T call() throws Exception {
        return this.callable.call();
    }

    @Override
    public final void subscribeActual(MaybeObserver<? super T> observer) {
        Disposable runnableDisposable = Disposables.empty();
        observer.onSubscribe(runnableDisposable);
        // If the observer disposes inside onSubscribe, the callable is never invoked.
        if (!runnableDisposable.isDisposed()) {
            Object call;
            try {
                call = this.callable.call();
            } catch (Throwable th) {
                // Fatal errors are rethrown here instead of being delivered.
                Exceptions.throwIfFatal(th);
                // An error raised after disposal bypasses the observer and goes to RxJavaPlugins.onError.
                if (!runnableDisposable.isDisposed()) {
                    observer.onError(th);
                } else {
                    RxJavaPlugins.onError(th);
                }
                return;
            }
            if (!runnableDisposable.isDisposed()) {
                if (call == null) {
                    observer.onComplete();
                } else {
                    observer.onSuccess((T) call);
                }
            }
        }
    }
}

package app.rx;

import java.util.concurrent.Callable;

import app.rx2.else__2;
import app.rx2.goto__2;

import app.disposable.new__2;
import app.disposable.try__2;

import app.color.for__2;

/**
 * Runs the callable once per subscriber and emits its result. The class can also be used directly
 * as a Callable.
 */
public final class CallableObservable<T> extends else__2<T> implements Callable<T> {
    public final Callable<? extends T> callable;

    public CallableObservable(Callable<? extends T> callable2) {
        this.callable = callable2;
    }

    @Override
    public final T call() throws Exception {
        return this.callable.call();
    }

    @Override
    public final void if__4(goto__2<? super T> observer) {
        y8.do__2.for__2 emptyTask = y8.do__2.if__4;
        // The disposable reaches the observer before the callable runs, so the observer can cancel
        // the work during subscription.
        new__2<Runnable> runnableDisposable = new try__2(emptyTask);
        observer.for__4(runnableDisposable);
        if (!runnableDisposable.const__3()) {
            Object call;
            try {
                call = this.callable.call();
            } catch (Throwable th) {
                for__2.for__4(th);
                // An error raised after disposal bypasses the observer and goes to j9.do__2.if__4.
                if (!runnableDisposable.const__3()) {
                    observer.do__5(th);
                } else {
                    j9.do__2.if__4(th);
                }
                return;
            }
            if (!runnableDisposable.const__3()) {
                // A null result means completion with no item; null is never emitted.
                if (call == null) {
                    observer.if__4();
                } else {
                    observer.else__3((T) call);
                }
            }
        }
    }
}

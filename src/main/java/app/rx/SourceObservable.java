package app.rx;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.subscriptions.DeferredScalarSubscription;

import app.rx2.for__2;
import app.rx2.goto__2;
import app.rx2.this__2;

/**
 * Adapts a this__2 source to a subscriber, delivering at most one value through
 * DeferredScalarSubscription.
 */
public final class SourceObservable<T> extends for__2<T> {

    public final this__2<T> source;

    public SourceObservable(this__2<T> source) {
        this.source = source;
    }

    @Override
    public final void for__4(xd.if__2<? super T> subscriber) {
        // Every subscription attaches a fresh emitter to the source.
        source.do__5(new ScalarEmitter<>(subscriber));
    }

    public static final class ScalarEmitter<T> extends DeferredScalarSubscription<T> implements goto__2<T> {

        public v8.for__2 upstream;

        public ScalarEmitter(xd.if__2<? super T> downstream) {
            super(downstream);
        }

        @Override
        public final void for__4(v8.for__2 disposable) {
            // validate rejects a second upstream, so only the first is stored and announced
            // downstream.
            if (DisposableHelper.validate(upstream, disposable)) {
                upstream = disposable;
                downstream.this__3(this);
            }
        }

        @Override
        public final void else__3(T next) {
            // complete() holds the value until the downstream has requested it, then delivers it.
            complete(next);
        }

        @Override
        public final void do__5(Throwable throwable) {
            downstream.do__5(throwable);
        }

        @Override
        public final void if__4() {
            downstream.if__4();
        }

        @Override
        public final void cancel() {
            // upstream is set before downstream receives this subscription, so it is present
            // whenever cancel can be called.
            super.cancel();
            upstream.try__4();
        }
    }
}

/*
 * Each subscription subscribes the source with a new ScalarEmitter, which serves both as the Maybe
 * observer and as the subscription handed to the subscriber. Errors and empty completion pass
 * straight through. Cancelling cancels the scalar subscription and then disposes the upstream.
 */
package app.rx;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.subscriptions.DeferredScalarSubscription;

import io.reactivex.Flowable;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.disposables.Disposable;

import org.reactivestreams.Subscriber;

/**
 * Adapts a MaybeSource to a subscriber, delivering at most one value through
 * DeferredScalarSubscription.
 */
public final class SourceObservable<T> extends Flowable<T> {

    public final MaybeSource<T> source;

    public SourceObservable(MaybeSource<T> source) {
        this.source = source;
    }

    @Override
    public final void subscribeActual(Subscriber<? super T> subscriber) {
        source.subscribe(new ScalarEmitter<>(subscriber));
    }

    public static final class ScalarEmitter<T> extends DeferredScalarSubscription<T> implements MaybeObserver<T> {

        public Disposable upstream;

        public ScalarEmitter(Subscriber<? super T> downstream) {
            super(downstream);
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            // validate keeps the first upstream and disposes any later one, so the subscriber gets
            // onSubscribe only once.
            if (DisposableHelper.validate(upstream, disposable)) {
                upstream = disposable;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onSuccess(T next) {
            // complete emits at once if the subscriber has already requested; otherwise it holds
            // the value until a request arrives, then emits and completes.
            complete(next);
        }

        @Override
        public final void onError(Throwable throwable) {
            downstream.onError(throwable);
        }

        @Override
        public final void onComplete() {
            downstream.onComplete();
        }

        @Override
        public final void cancel() {
            // Cancelling the scalar part first stops any held value from being emitted, then the
            // source itself is disposed.
            super.cancel();
            upstream.dispose();
        }
    }
}

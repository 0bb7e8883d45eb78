/*
 * Base of a lazy push stream built on RxJava 2 types. Each operator returns a new flow that wraps
 * this one, so a chain such as fromCallable(c).map(f).observeOn(s) nests a CallableFlow inside a
 * MapFlow inside an ObserveOnFlow. Work starts only when subscribe hands an InvalidationTracker to
 * subscribeActual.
 */
package app.rx2;

import operators.CallableFlow;
import operators.ConcatMapFlow;
import operators.DebounceFlow;
import operators.EmptyFlow;
import operators.FlatMapFlow;
import operators.MapFlow;
import operators.ObserveOnFlow;
import operators.PackageNameHelper;

import app.color.ColorSpaceUtils;
import app.disposable.Disposable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import errors.ErrorReporter;
import functions.Functions2;
import functions.ObjectChecks;
import fusion.ScalarValueSource;
import util.function.ThrowingConsumer;
import util.function.ThrowingFunction;

import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.observable.ObservableScalarXMap;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public abstract class StateFlow<T> implements ResultValue<T> {

    public static <T> StateFlow<T> fromCallable(final Callable<? extends T> callable) {
        return new CallableFlow<>(callable);
    }

    /**
     * Subscribes with onNext and the shared default error consumer. The returned LambdaObserver is
     * the subscribed observer itself, so disposing it ends this subscription.
     */
    public final Disposable subscribeNext(final ThrowingConsumer<? super T> onNext) {
        final Functions2.ErrorConsumer onError = Functions2.ERROR_CONSUMER;
        LambdaObserver lambdaObserver = new LambdaObserver(onNext,
                onError);
        subscribe(lambdaObserver);
        return lambdaObserver;
    }

    public final <R> StateFlow<R> flatMap(final ThrowingFunction<? super T, ? extends ResultValue<? extends R>> mapper) {
        final int bufferSize = FlowDefaults.BUFFER_SIZE;
        final int maxConcurrency = Integer.MAX_VALUE;
        // verifyPositive rejects zero or negative limits before any flow is built.
        ObjectChecks.verifyPositive(maxConcurrency, "maxConcurrency");
        ObjectChecks.verifyPositive(bufferSize, "bufferSize");

        final Object value;
        StateFlow flow;
        // A scalar source is read once, at assembly time rather than per subscription. A null
        // value yields the shared EmptyFlow; any other value is paired with the mapper in RxJava's
        // ScalarXMapObservable, which skips the general merging path.
        if (this instanceof ScalarValueSource) {
            value = ((ScalarValueSource) this).call();
            flow = value == null ? EmptyFlow.INSTANCE : new ObservableScalarXMap.ScalarXMapObservable<>(value, mapper);
        } else {
            // General case: FlatMapFlow receives this flow, the mapper and the default buffer
            // size.
            flow = new FlatMapFlow<>(this, mapper, bufferSize);
        }
        return flow;
    }

    /**
     * Wraps this flow with the scheduler in PackageNameHelper. A null scheduler fails at once with
     * the given message.
     */
    public final StateFlow<T> subscribeOn(final Scheduler scheduler) {
        Objects.requireNonNull(scheduler, "scheduler is null");
        return new PackageNameHelper(this, scheduler);
    }

    public final <R> StateFlow<R> concatMap(final ThrowingFunction<? super T, ? extends ResultValue<? extends R>> mapper) {
        final int bufferSize = FlowDefaults.BUFFER_SIZE;
        ObjectChecks.verifyPositive(bufferSize, "bufferSize");

        final Object value;
        StateFlow flow;
        // Same scalar shortcut as flatMap. Otherwise ConcatMapFlow receives this flow, the mapper
        // and the default buffer size.
        if (this instanceof ScalarValueSource) {
            value = ((ScalarValueSource) this).call();
            flow = value == null ? EmptyFlow.INSTANCE : new ObservableScalarXMap.ScalarXMapObservable<>(value, mapper);
        } else {
            flow = new ConcatMapFlow<>(this, mapper, bufferSize);
        }
        return flow;
    }

    /**
     * The caller cannot choose the unit or the scheduler: the local unit is MILLISECONDS, and
     * DebounceFlow receives the timeout together with Schedulers.io().
     */
    public final StateFlow debounce(final long timeout) {
        final TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        final Scheduler scheduler = Schedulers.io();
        Objects.requireNonNull(timeUnit, "timeUnit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        return new DebounceFlow(this, timeout, scheduler);
    }

    /**
     * Validates the scheduler and the default buffer size, then wraps this flow with both in an
     * ObserveOnFlow.
     */
    public final StateFlow<T> observeOn(final Scheduler scheduler) {
        final int bufferSize = FlowDefaults.BUFFER_SIZE;
        Objects.requireNonNull(scheduler, "scheduler is null");
        ObjectChecks.verifyPositive(bufferSize, "bufferSize");
        return new ObserveOnFlow(this, scheduler, bufferSize);
    }

    public final <R> StateFlow<R> map(final ThrowingFunction<? super T, ? extends R> mapper) {
        return new MapFlow(this, mapper);
    }

    @Override
    public final void subscribe(final InvalidationTracker<? super T> observer) {
        Objects.requireNonNull(observer, "observer is null");
        try {
            subscribeActual(observer);
        } catch (final NullPointerException ex) {
            throw ex;
        } catch (final Throwable ex2) {
            ColorSpaceUtils.rethrowIfFatal(ex2);
            ErrorReporter.report(ex2);
            NullPointerException ex3 = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            ex3.initCause(ex2);
            throw ex3;
        }
    }

    /**
     * Invoked by subscribe after its null check; implementations do the actual wiring to the
     * observer.
     */
    public abstract void subscribeActual(final InvalidationTracker<? super T> param1);
}

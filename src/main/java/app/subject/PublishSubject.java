/*
 * Hot subject that forwards each item only to observers subscribed at that moment and keeps no
 * current value. Observers are held in a copy-on-write array of PublishDisposable handles replaced
 * by compareAndSet. onError or onComplete swap in the TERMINATED sentinel; after that, new
 * observers get the terminal event at once instead of being added. Disposing a handle removes it
 * from the array.
 */
package app.subject;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

public final class PublishSubject<T> extends Subject<T> {
    public final AtomicReference<PublishDisposable<T>[]> subscribers;
    /**
     * TERMINATED and EMPTY are both zero-length arrays that differ only by identity.
     */
    @SuppressWarnings("rawtypes")
    public static final PublishDisposable[] TERMINATED = new PublishDisposable[0];
    @SuppressWarnings("rawtypes")
    public static final PublishDisposable[] EMPTY = new PublishDisposable[0];
    /**
     * Written by onError before the sentinel swap; null after termination means the subject
     * completed.
     */
    public Throwable terminalEvent;

    /**
     * The AtomicBoolean value is the disposed flag; compareAndSet in dispose lets only the first
     * call remove the handle.
     */
    public static final class PublishDisposable<T> extends AtomicBoolean implements Disposable {
        public final Observer<? super T> downstream;
        public final PublishSubject<T> parent;
        public PublishDisposable(Observer<? super T> actual, PublishSubject<T> parent) {
            this.downstream = actual;
            this.parent = parent;
        }

        @Override
        public void dispose() {
            if (compareAndSet(false, true)) {
                parent.remove(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return get();
        }

    }

    public PublishSubject() {
        subscribers = new AtomicReference<PublishDisposable<T>[]>(EMPTY);
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        PublishDisposable<T> ps = new PublishDisposable<T>(observer, this);
        observer.onSubscribe(ps);
        // 是否添加到Subject中，已终止时添加失败
        boolean added;
        for (;;) {
            PublishDisposable<T>[] a = subscribers.get();
            added = false;
            if (a == TERMINATED) {
                break;
            }

            int len = a.length;

            @SuppressWarnings("unchecked")
            PublishDisposable<T>[] b = new PublishDisposable[len + 1];
            System.arraycopy(a, 0, b, 0, len);
            b[len] = ps;
            // If another thread changed the array first, the loop retries against the new one.
            if (subscribers.compareAndSet(a, b)) {
                added = true;
                break;
            }
        }
        if (added) {
            // 此时订阅者可能已被取消
            if (ps.get()) {
                remove(ps);
            }
        } else {
            // 已终止，按终止事件通知新订阅者
            Throwable ex = terminalEvent;
            if (ex != null) {
                observer.onError(ex);
            } else {
                observer.onComplete();
            }
        }
    }

    @Override
    public void onSubscribe(Disposable s) {
        if (subscribers.get() == TERMINATED) {
            s.dispose();
        }
    }

    @Override
    public void onNext(T t) {
        Objects.requireNonNull(t, "onNext called with null. Null values are generally not allowed in 2.x operators and sources.");
        // Observers that subscribe after this snapshot never see the item, and disposed handles in
        // it are skipped.
        for (PublishDisposable<T> s : subscribers.get()) {
            if (!s.get()) {
                s.downstream.onNext(t);
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        Objects.requireNonNull(t, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        PublishDisposable<T>[] as = subscribers.get();
        // 只允许发生一个终止事件
        if (as == TERMINATED) {
            RxJavaPlugins.onError(t);
            return;
        }
        // Stored before the swap so an observer that fails to add afterwards receives this error.
        terminalEvent = t;
        for (PublishDisposable<T> s : subscribers.getAndSet(TERMINATED)) {
            // A handle disposed while still in the snapshot has the error routed to
            // RxJavaPlugins.onError instead.
            if (s.get()) {
                RxJavaPlugins.onError(t);
            } else {
                s.downstream.onError(t);
            }
        }
    }

    @Override
    public void onComplete() {
        PublishDisposable<T>[] as = subscribers.get();
        // A second completion, or completion after an error, is ignored.
        if (as == TERMINATED) {
            return;
        }
        for (PublishDisposable<T> s : subscribers.getAndSet(TERMINATED)) {
            if (!s.get()) {
                s.downstream.onComplete();
            }
        }
    }

    public void remove(PublishDisposable<T> testConsumer) {
        for (;;) {
            PublishDisposable<T>[] a = subscribers.get();

            // Nothing to remove from an ended or empty subject.
            if (a == TERMINATED || a == EMPTY) {
                return;
            }

            int len = a.length;
            int j = -1;
            for (int i = 0; i < len; i++) {
                if (a[i] == testConsumer) {
                    j = i;
                    break;
                }
            }

            if (j < 0) {
                return;
            }

            PublishDisposable<T>[] b;

            // Removing the only handle yields the shared EMPTY; removing index 1 from [A, B, C]
            // yields [A, C].
            if (len == 1) {
                b = EMPTY;
            } else {
                b = new PublishDisposable[len - 1];

                System.arraycopy(a, 0, b, 0, j);
                System.arraycopy(a, j + 1, b, j, len - j - 1);
            }
            // 其他线程可能同时修改了列表，失败则重试
            if (subscribers.compareAndSet(a, b)) {
                return;
            }
        }
    }
}

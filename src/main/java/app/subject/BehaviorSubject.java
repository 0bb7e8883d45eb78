/*
 * Hot subject that keeps the latest item and replays it to each new observer before live items.
 * Observers sit in a copy-on-write array of handles swapped by compareAndSet. onNext stores the
 * item through setCurrent, which bumps a version under the write lock, then passes it to each
 * handle's emitNext. A new handle reads the value and its version together under the read lock;
 * emitNext uses that version and the added and emitting flags to drop a duplicate or queue items
 * until replay ends. Termination swaps in a sentinel array, so late observers get the terminal
 * event directly.
 */
package app.subject;

import io.reactivex.internal.util.NotificationLite;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.collect.AppendOnlyLinkedArrayList;
import app.collect.ExceptionHelper;

import c9.RxJavaPlugins;

import n8.Observer;

import app.rx.Disposable;

import p8.try__2;

/**
 * 保存最新值的Subject，新订阅者订阅时会先收到当前值
 */
public final class BehaviorSubject<T> extends Subject<T> {

    /**
     * Per-observer handle: it decides whether a published item is dropped, queued behind the
     * replayed first value or passed straight to test, and dispose detaches it from the parent.
     */
    public static final class BehaviorDisposable<T> implements Disposable, try__2 {
        public final Observer<? super T> actual;
        public final BehaviorSubject<T> state;

        /**
         * 首个值正在发射中，此期间到来的值先放入队列
         */
        public boolean added;

        /**
         * 首个值发射完成后，后续的值直接发射，不再加锁
         */
        public boolean fastPath;

        /**
         * 已经开始发射首个值
         */
        public boolean emitting;

        // 首个值发射期间排队的值
        public AppendOnlyLinkedArrayList<Object> queue;

        public volatile boolean disposed;

        // 首个值对应的版本号
        public long index;

        public BehaviorDisposable(Observer<? super T> actual, BehaviorSubject<T> state) {
            this.actual = actual;
            this.state = state;
        }

        /**
         * 将值发送给订阅者
         * @param o 普通值或终止通知
         * @return 已取消或者收到终止事件时返回true
         */
        @Override
        @SuppressWarnings("unchecked")
        public boolean test(Object o) {
            if (!disposed) {
                if (o == NotificationLite.COMPLETE) {
                    actual.onComplete();
                } else if (!(o instanceof NotificationLite.ErrorNotification)) {
                    // Anything that is neither the COMPLETE marker nor an ErrorNotification counts
                    // as a plain item. Example: test(7) calls onNext(7) and returns false, while
                    // test(COMPLETE) calls onComplete and returns true.
                    actual.onNext((T) o);
                    return false;
                } else {
                    actual.onError(((NotificationLite.ErrorNotification) o).e);
                }
            }
            return true;
        }

        public void emitNext(Object value, long version) {
            if (disposed) {
                return;
            }
            if (!fastPath) {
                synchronized (this) {
                    if (disposed) {
                        return;
                    }
                    // 该版本的值已作为首个值发射过
                    if (index == version) {
                        // Example: replay read item X with version 3, then onNext calls
                        // emitNext(X, 3); returning here keeps X from reaching the observer twice.
                        return;
                    }

                    if (added) {
                        AppendOnlyLinkedArrayList<Object> q = queue;
                        if (q == null) {
                            q = new AppendOnlyLinkedArrayList<Object>();
                            queue = q;
                        }
                        // 将其塞入队列中
                        q.add(value);
                        return;
                    }
                    // Live emission got in first, so a replay that has not yet taken the monitor
                    // skips the older stored value.
                    emitting = true;
                }
                // Set after one locked pass; later calls skip the monitor entirely.
                fastPath = true;
            }
            test(value);
        }

        @Override
        public void dispose() {
            if (!disposed) {
                disposed = true;
                // 从当前订阅者列表中删除
                state.remove(this);
            }
        }
    }

    /**
     * Readers iterate a snapshot, and writers replace the whole array; it holds
     * TERMINATED_SUBSCRIPTIONS once the subject has ended.
     */
    public final AtomicReference<BehaviorDisposable<T>[]> subscribers;
    public static final Object[] EMPTY_ARRAY = new Object[0];

    /**
     * 当前值，终止后保存终止通知
     */
    public final AtomicReference<Object> value;

    /**
     * 终止事件，正常结束时为{@link ExceptionHelper#TERMINATED}
     */
    public final AtomicReference<Throwable> terminalEvent;

    /**
     * The write lock pairs the version bump with the value store; the read lock lets
     * subscribeActual read both as one consistent pair.
     */
    public final ReentrantReadWriteLock lock;
    public final Lock readLock;
    public final Lock writeLock;

    @SuppressWarnings("rawtypes")
    public static final BehaviorDisposable[] EMPTY_SUBSCRIPTIONS = new BehaviorDisposable[0];

    /**
     * Both sentinels are empty arrays told apart only by identity, so an ended subject is not
     * mistaken for one with no observers.
     */
    @SuppressWarnings("rawtypes")
    public static final BehaviorDisposable[] TERMINATED_SUBSCRIPTIONS = new BehaviorDisposable[0];

    // 每次更新当前值时递增
    public long version;

    /**
     * 创建以{@code false}为初始值的BehaviorSubject
     */
    public static BehaviorSubject<Boolean> createDefault() {
        BehaviorSubject<Boolean> subject = new BehaviorSubject<Boolean>();
        // The subject is not yet shared, so no lock is taken; version stays 0 and the first
        // observer replays false with index 0.
        subject.value.lazySet(Objects.requireNonNull(Boolean.FALSE, "defaultValue is null"));
        return subject;
    }

    /**
     * value starts null, meaning no current item, so observers get nothing replayed until the
     * first onNext.
     */
    public BehaviorSubject() {
        this.lock = new ReentrantReadWriteLock();
        this.readLock = lock.readLock();
        this.writeLock = lock.writeLock();
        this.subscribers = new AtomicReference<BehaviorSubject.BehaviorDisposable<T>[]>(EMPTY_SUBSCRIPTIONS);
        this.value = new AtomicReference<Object>();
        this.terminalEvent = new AtomicReference<Throwable>();
    }

    /**
     * onSubscribe runs before the handle is added so the observer can dispose early; then the
     * handle is added and the current value replayed, or, if the subject has ended, the observer
     * gets the terminal event.
     */
    @Override
    public void subscribeActual(Observer<? super T> observer) {
        BehaviorDisposable<T> bs = new BehaviorDisposable<T>(observer, this);
        observer.onSubscribe(bs);
        // 加入订阅者列表，已终止时加入失败
        boolean added;
        // Each pass copies the array with the handle appended and retries if another thread
        // changed it first.
        for (;;) {
            BehaviorDisposable<T>[] a = subscribers.get();
            if (a == TERMINATED_SUBSCRIPTIONS) {
                added = false;
                break;
            }

            int len = a.length;
            @SuppressWarnings("unchecked")
            BehaviorDisposable<T>[] b = new BehaviorDisposable[len + 1];
            System.arraycopy(a, 0, b, 0, len);
            b[len] = rsOf(bs);
            if (subscribers.compareAndSet(a, b)) {
                added = true;
                break;
            }
        }
        if (added) {
            // The observer disposed inside onSubscribe, so the handle just added is taken back
            // out.
            if (bs.disposed) {
                remove(bs);
            } else if (!bs.disposed) {
                // 发射当前值
                Object o;
                synchronized (bs) {
                    if (bs.disposed) {
                        return;
                    }
                    // emitNext has already delivered a newer item, and replaying the stored value
                    // would send an older item after it.
                    if (bs.emitting) {
                        return;
                    }

                    BehaviorSubject<T> s = bs.state;

                    Lock readLock = s.readLock;
                    readLock.lock();
                    bs.index = s.version;
                    o = s.value.get();
                    readLock.unlock();

                    // added is true only when there is something to replay; with no current value,
                    // emitNext never queues for this handle.
                    bs.added = o != null;
                    bs.emitting = true;
                }
                // test returns false only for a plain item, so a terminal or disposed result skips
                // the drain.
                if (o != null && !bs.test(o)) {
                    // 发射首个值期间排队的值
                    outer:
                    while (!bs.disposed) {
                        // Each pass takes the whole queue under the monitor and emits it outside;
                        // an empty queue clears added, after which emitNext stops queuing.
                        AppendOnlyLinkedArrayList<Object> q;
                        synchronized (bs) {
                            q = bs.queue;
                            if (q == null) {
                                bs.added = false;
                                return;
                            }
                            bs.queue = null;
                        }
                        // 每个块存4个元素，最后一格指向下一个块
                        for (Object[] array = q.head; array != null; array = (Object[]) array[4]) {
                            for (int i = 0; i < 4; i++) {
                                Object item = array[i];
                                // A null slot ends the filled part of a block.
                                if (item == null) {
                                    break;
                                }
                                if (bs.test(item)) {
                                    continue outer;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // onError and onComplete set terminalEvent before swapping in the sentinel, so it is
            // non-null here; the TERMINATED marker means completion.
            Throwable ex = terminalEvent.get();
            if (ex == ExceptionHelper.TERMINATED) {
                observer.onComplete();
            } else {
                observer.onError(ex);
            }
        }
    }

    /**
     * Returns its argument unchanged.
     */
    private static <T> BehaviorDisposable<T> rsOf(BehaviorDisposable<T> bs) {
        return bs;
    }

    @Override
    public void onSubscribe(Disposable s) {
        // Once the subject has ended, a new upstream is disposed at once.
        if (terminalEvent.get() != null) {
            s.dispose();
        }
    }

    /**
     * Items after termination are dropped. The item becomes current before fan-out, so an observer
     * joining in between gets it by replay, and the version check keeps it from arriving twice.
     */
    @Override
    public void onNext(T t) {
        Objects.requireNonNull(t, "onNext called with null. Null values are generally not allowed in 2.x operators and sources.");
        if (terminalEvent.get() != null) {
            return;
        }
        setCurrent(t);
        for (BehaviorDisposable<T> bs : subscribers.get()) {
            bs.emitNext(t, version);
        }
    }

    @Override
    public void onError(Throwable t) {
        Objects.requireNonNull(t, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");

        // Only the first terminal call wins; a later error goes to RxJavaPlugins.onError instead
        // of observers.
        if (!terminalEvent.compareAndSet(null, t)) {
            RxJavaPlugins.onError(t);
            return;
        }
        Object o = new NotificationLite.ErrorNotification(t);

        // Once the sentinel is in place, later subscribeActual calls fail to add and report the
        // error directly.
        BehaviorDisposable<T>[] subs = subscribers.getAndSet(TERMINATED_SUBSCRIPTIONS);
        if (subs != TERMINATED_SUBSCRIPTIONS) {
            // The error notification becomes the current value, so getValue returns null from now
            // on.
            setCurrent(o);
        }
        for (BehaviorDisposable<T> bs : subs) {
            bs.emitNext(o, version);
        }
    }

    @Override
    public void onComplete() {
        // A repeated completion, or completion after an error, is ignored silently.
        if (!terminalEvent.compareAndSet(null, ExceptionHelper.TERMINATED)) {
            return;
        }
        Object o = NotificationLite.COMPLETE;

        BehaviorDisposable<T>[] subs = subscribers.getAndSet(TERMINATED_SUBSCRIPTIONS);
        if (subs != TERMINATED_SUBSCRIPTIONS) {
            setCurrent(o);
        }
        for (BehaviorDisposable<T> bs : subs) {
            bs.emitNext(o, version);
        }
    }

    /**
     * Version and value change as one step for readers under the read lock, e.g. version 2 becomes
     * 3 with the new item.
     */
    public void setCurrent(Object o) {
        writeLock.lock();
        version++;
        value.lazySet(o);
        writeLock.unlock();
    }

    /**
     * Example: removing B from [A, B, C] finds j = 1 and copies A, then C, into [A, C]; a lone
     * handle leaves EMPTY_SUBSCRIPTIONS. A lost compareAndSet retries from a fresh read.
     */
    @SuppressWarnings("unchecked")
    public void remove(BehaviorDisposable<T> rs) {
        for (;;) {
            BehaviorDisposable<T>[] a = subscribers.get();
            int len = a.length;
            // Both sentinels have length 0, so removal from an empty or ended subject does
            // nothing.
            if (len == 0) {
                return;
            }

            int j = -1;
            for (int i = 0; i < len; i++) {
                if (a[i] == rs) {
                    j = i;
                    break;
                }
            }

            if (j < 0) {
                return;
            }

            BehaviorDisposable<T>[] b;

            if (len == 1) {
                b = EMPTY_SUBSCRIPTIONS;
            } else {
                b = new BehaviorDisposable[len - 1];

                System.arraycopy(a, 0, b, 0, j);
                System.arraycopy(a, j + 1, b, j, len - j - 1);
            }
            if (subscribers.compareAndSet(a, b)) {
                return;
            }
        }
    }

    /**
     * Returns the current value of the BehaviorSubject or {@code null} if it doesn't have a value.
     * @return the current value or {@code null} if the BehaviorSubject doesn't have a value
     */
    @SuppressWarnings("unchecked")
    public T getValue() {
        // Terminal markers stored by onError or onComplete map to null, as does having no value at
        // all.
        Object o = value.get();
        if (o != NotificationLite.COMPLETE && !(o instanceof NotificationLite.ErrorNotification)) {
            return (T) o;
        }
        return null;
    }
}

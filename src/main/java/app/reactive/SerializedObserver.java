/*
 * Wraps an Observer so that signals arriving from several threads reach it one at a time. A thread
 * that finds no emission in progress sets emitting and calls downstream directly; a thread
 * arriving meanwhile appends its item to queue under the lock, and the emitting thread drains
 * queue until it finds it empty. The done flag, set by onError or onComplete, turns later signals
 * into no-ops, and late errors go to ErrorHandler.
 */
package app.reactive;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.NotificationLite;

import app.collect.ChunkedList;

import app.rx.Disposable;

import app.errors.ErrorHandler;

import app.observer.Observer;

public final class SerializedObserver<T> implements Observer<T>, Disposable {
    public final Observer<? super T> downstream;

    public Disposable upstream;

    /**
     * emitting and queue are read and written only inside synchronized(this); emitting is true
     * while one thread owns the downstream calls.
     */
    public boolean emitting;
    public ChunkedList<Object> queue;

    /**
     * Volatile so the unlocked fast-path checks see a terminal signal; each is checked again
     * inside the lock.
     */
    public volatile boolean done;

    public SerializedObserver(Observer<? super T> downstream)
    {
        this.downstream = downstream;
    }

    @Override
    public final void onSubscribe(Disposable d)
    {
        // validate rejects d when upstream is already set, so a second subscription is not
        // accepted.
        if(DisposableHelper.validate(upstream, d))
        {
            upstream = d;
            // Downstream receives this wrapper, so its dispose reaches upstream through dispose
            // below.
            downstream.onSubscribe(this);
        }
    }

    @Override
    public final void onNext(T t)
    {
        if(done)
        {
            return;
        }
        if(t == null)
        {
            upstream.dispose();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }
        synchronized(this)
        {
            if(done)
            {
                return;
            }
            // Another thread is emitting, so the value is queued and that thread delivers it after
            // its current call.
            if(emitting)
            {
                ChunkedList<Object> q = queue;
                if(q == null)
                {
                    q = new ChunkedList<Object>();
                    queue = q;
                }
                q.add(t);
                return;
            }

            emitting = true;
        }
        // Called outside the lock so a slow downstream does not block other producers; they queue
        // instead.
        downstream.onNext(t);

        // Each pass swaps the whole queue for null under the lock and delivers it unlocked;
        // emitting is cleared only when a pass finds nothing queued, so nothing added meanwhile is
        // left behind.
        for (;;)
        {
            ChunkedList<Object> q;
            synchronized (this)
            {
                q = queue;
                if (q == null)
                {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            Observer<? super T> observer = downstream;
            // A chunk holds up to four items in slots 0 to 3 and links the next chunk in slot 4;
            // six queued items fill one chunk and two slots of a second.
            for(Object[] array = q.head; array != null; array = (Object[])array[4])
            {
                for(int i = 0; i < 4; i++)
                {
                    Object o = array[i];
                    if(o == null)
                    {
                        // an empty slot ends this chunk
                        break;
                    }
                    // A terminal marker ends the drain and leaves emitting set, so nothing further
                    // is delivered.
                    if(o == NotificationLite.COMPLETE)
                    {
                        observer.onComplete();
                        return;
                    } else
                    if(o instanceof NotificationLite.ErrorNotification)
                    {
                        observer.onError(((NotificationLite.ErrorNotification)o).e);
                        return;
                    } else
                    if(o instanceof NotificationLite.do__2)
                    {
                        NotificationLite.do__2 s = (NotificationLite.do__2)o;
                        observer.onSubscribe(null);
                    } else
                    {
                        observer.onNext((T)o);
                    }
                }
            }

        }
    }

    @Override
    public final void onError(Throwable t)
    {
        // After a terminal signal the error cannot go downstream, so it is reported to the global
        // ErrorHandler.
        if(done)
        {
            ErrorHandler.report(t);
            return;
        }
        boolean emit;
        synchronized(this)
        {
            if(done)
            {
                emit = true;
            } else
            {
                // While another thread emits, the error is placed at the head of the queue for
                // that thread, and done is set at once.
                if(emitting)
                {
                    done = true;
                    ChunkedList<Object> q = queue;
                    if(q == null)
                    {
                        q = new ChunkedList<Object>();
                        queue = q;
                    }
                    // put the error into the first slot of the queue
                    q.head[0] = new NotificationLite.ErrorNotification(t);
                    return;
                }
                done = true;
                emitting = true;
                emit = false;
            }
        }
        // emit is true when done was set between the unlocked check and the lock.
        if(emit)
        {
            ErrorHandler.report(t);
            return;
        }
        downstream.onError(t);
    }

    @Override
    public final void onComplete()
    {
        if(done)
        {
            return;
        }
        synchronized(this)
        {
            if(done)
            {
                return;
            }
            // Completion is queued without setting done; the draining thread stops when it reaches
            // this marker.
            if(emitting)
            {
                ChunkedList<Object> q = queue;
                if(q == null)
                {
                    q = new ChunkedList<Object>();
                    queue = q;
                }
                // process complete later
                q.add(NotificationLite.COMPLETE);
                return;
            }
            done = true;
            emitting = true;
        }
        downstream.onComplete();
    }

    @Override
    public final void dispose()
    {
        upstream.dispose();
    }
}

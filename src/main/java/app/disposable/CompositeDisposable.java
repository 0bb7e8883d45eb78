/*
 * Collects disposables in a lazily created ObjectHashSet guarded by this object's monitor, and
 * disposes them all together. The volatile disposed flag is checked before the lock and again
 * inside it. Once the flag is set, add disposes the newcomer at once instead of storing it.
 * dispose detaches the set under the lock, then disposes each member outside the lock, collecting
 * failures and throwing them at the end.
 */
package app.disposable;

import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.color.ColorSpaceUtils;
import rx.composite.DisposableContainer;
import util.collect.ExceptionHelper;
import util.collect.ObjectHashSet;

public final class CompositeDisposable implements Disposable, DisposableContainer {
    /**
     * Created on the first add and set back to null by dispose; null means nothing is held.
     */
    public ObjectHashSet<Disposable> disposables;
    public volatile boolean disposed;

    @Override
    public final boolean deleteAndDispose(Disposable disposable) {
        boolean removed = this.remove(disposable);
        if(removed) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public final boolean add(Disposable disposable) {
        if(!this.disposed) {
            synchronized(this) {
                if(!this.disposed) {
                    ObjectHashSet<Disposable> set = this.disposables;
                    if(set == null) {
                        set = new ObjectHashSet<>();
                        this.disposables = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }
        // Reached once the container is disposed: the caller's disposable is disposed right away,
        // and false reports that it was not kept.
        disposable.dispose();
        return false;
    }

    @Override
    public final boolean remove(Disposable disposable) {
        Objects.requireNonNull(disposable, "disposables is null");
        if(this.disposed) {
            return false;
        }
        synchronized(this) {
            if(this.disposed) {
                return false;
            }
            ObjectHashSet<Disposable> set = this.disposables;
            if(set != null) {
                Object[] table = set.table;
                int mask = set.mask;
                // The start slot is the hashed hashCode masked to the table size; with mask 15,
                // only the low four bits choose the slot.
                int index = ObjectHashSet.hash(disposable.hashCode()) & mask;
                Object current = table[index];
                if(current != null) {
                    // Linear probing until the entry or an empty slot is found
                    while(!current.equals(disposable)) {
                        // The mask wraps the index around, so with mask 15, slot 15 steps to slot
                        // 0.
                        index = index + 1 & mask;
                        current = table[index];
                        if(current == null) {
                            return false;
                        }
                    }
                    set.removeEntry(index, table, mask);
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public final void dispose() {
        ObjectHashSet<Disposable> set;
        if(this.disposed) {
            return;
        }
        List<Throwable> errors = null;
        synchronized(this) {
            if(this.disposed) {
                return;
            }
            this.disposed = true;
            set = this.disposables;
            this.disposables = null;
        }
        if(set == null) {
            return;
        }
        Object[] table = set.table;
        // Empty slots hold null and fail the instanceof test, so only stored entries are disposed.
        for(int index = 0; index < table.length; ++index) {
            Object entry = table[index];
            if(entry instanceof Disposable) {
                try {
                    ((Disposable)entry).dispose();
                }
                catch(Throwable throwable) {
                    // The throwable goes to ColorSpaceUtils.rethrowIfFatal first; if that returns,
                    // it is collected, and the remaining members still get disposed.
                    ColorSpaceUtils.rethrowIfFatal(throwable);
                    if(errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(throwable);
                }
            }
        }
        if(errors != null) {
            // A single failure is rethrown alone as a runtime exception; two or more are wrapped
            // together in a CompositeException.
            if(errors.size() == 1) {
                Throwable single = errors.get(0);
                throw ExceptionHelper.toRuntimeException(single);
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }
}

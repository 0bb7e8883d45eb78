/*
 * Container, shared across threads, that disposes its Disposables together. add, remove and delete
 * check the volatile disposed flag first and repeat the check under the object's lock, so work
 * racing with dispose either lands in the set or is refused. dispose detaches the set under the
 * lock and disposes its entries outside it, collecting failures and rethrowing them as one wrapped
 * exception or a CompositeException.
 */
package app.rx;

import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.collect.Exceptions;
import app.collect.OpenHashSet;
import app.container.Releasable;
import app.errors.ErrorReporter;

public final class CompositeDisposable implements Disposable, Releasable {

    /**
     * Created lazily on the first add and set to null on dispose, so null means empty or disposed.
     */
    public OpenHashSet<Disposable> resources;

    public volatile boolean disposed;

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }

        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            // Flipping the flag and taking the set in one locked step means only one caller ever
            // receives the set to dispose.
            disposed = true;
            set = resources;
            resources = null;
        }

        // Entries are disposed after the lock is released, so their callbacks run without holding
        // this object's monitor.
        onDispose(set);
    }

    @Override
    public boolean add(Disposable d) {
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenHashSet<Disposable> s = resources;
                    if (s == null) {
                        s = new OpenHashSet<>();
                        resources = s;
                    }
                    s.add(d);
                    return true;
                }
            }
        }

        // When the container is already disposed, the new entry is disposed immediately and false
        // is returned.
        d.dispose();
        return false;
    }

    @Override
    public boolean remove(Disposable d) {
        Objects.requireNonNull(d, "disposables is null");

        if (disposed) return false;
        synchronized (this) {
            if (disposed) return false;
            OpenHashSet<Disposable> set = resources;
            if (set != null) {
                // Open-addressing lookup with linear probing
                Object[] keys = set.keys;
                int mask = set.mask;
                // Probing starts at the mixed hash slot and steps by one, wrapping through the
                // mask, until it finds an equal key or an empty slot, which ends the search.
                int pos = OpenHashSet.mix(d.hashCode()) & mask;
                Object current = keys[pos];
                if (current != null) {
                    if (current.equals(d)) {
                        set.removeEntry(pos, keys, mask);
                        return true;
                    }
                    for (;;) {
                        pos = (pos + 1) & mask;
                        current = keys[pos];
                        if (current == null) {
                            return false;
                        }
                        if (current.equals(d)) {
                            set.removeEntry(pos, keys, mask);
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    @Override
    public boolean delete(Disposable d) {
        // Unlike remove, delete also disposes the entry, but only when it was present.
        if (remove(d)) {
            d.dispose();
            return true;
        }
        return false;
    }

    void onDispose(OpenHashSet<Disposable> set) {
        if (set != null) {
            Object[] array = set.keys;
            List<Throwable> errors = null;

            // keys is the raw table, so empty null slots are skipped by the instanceof check.
            for (Object o : array) {
                if (o instanceof Disposable) {
                    try {
                        ((Disposable) o).dispose();
                    } catch (Throwable ex) {
                        ErrorReporter.report(ex);
                        if (errors == null) errors = new ArrayList<>();
                        errors.add(ex);
                    }
                }
            }

            if (errors != null) {
                // After every entry has been tried, a single failure is rethrown through
                // Exceptions.wrap, and two or more become a CompositeException.
                if (errors.size() == 1) {
                    throw Exceptions.wrap(errors.get(0));
                }
                throw new CompositeException(errors);
            }
        }
    }
}

/*
 * Contract for adding, removing, and removing-then-disposing single disposables;
 * CompositeDisposable implements it.
 */
package rx.composite;

import app.disposable.Disposable;

public interface DisposableContainer {
    boolean add(Disposable disposable);

    boolean remove(Disposable disposable);

    boolean deleteAndDispose(Disposable disposable);
}

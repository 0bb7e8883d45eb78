/*
 * Groups disposables so they can be disposed together; after dispose, any item passed to add is
 * disposed at once instead of stored. The volatile disposed flag is checked before locking and
 * again inside synchronized(this), since another thread may dispose in between. The list is
 * created on first add and dropped on dispose.
 */
package rx.composite;

import app.color.ColorSpaceUtils;
import app.disposable.Disposable;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.schedulers.ScheduledRunnable;

import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public final class CompositeDisposable implements Disposable, DisposableContainer {
   public LinkedList disposables;
   public volatile boolean disposed;

   @Override
   public final boolean deleteAndDispose(Disposable disposable) {
      // Disposes the item only if it was still held, so one removed earlier or never added is left
      // alone.
      if (this.remove(disposable)) {
         disposable.dispose();
         return true;
      }
      return false;
   }

   @Override
   public final boolean add(Disposable disposable) {
      if (!this.disposed) {
         synchronized (this) {
            if (!this.disposed) {
               LinkedList list = this.disposables;
               if (list == null) {
                  list = new LinkedList<>();
                  this.disposables = list;
               }
               list.add(disposable);
               return true;
            }
         }
      }
      // Reached once disposed: the item is disposed right away, and false shows it was not kept.
      disposable.dispose();
      return false;
   }

   @Override
   public final boolean remove(Disposable disposable) {
      Objects.requireNonNull(disposable, "Disposable item is null");
      if (this.disposed) {
         return false;
      }
      synchronized (this) {
         if (this.disposed) {
            return false;
         }
         LinkedList list = this.disposables;
         return list != null && list.remove(disposable);
      }
   }

   @Override
   public final void dispose() {
      if (this.disposed) {
         return;
      }
      List list;
      synchronized (this) {
         if (this.disposed) {
            return;
         }
         this.disposed = true;
         list = this.disposables;
         // Detaching the list under the lock lets item disposal run outside it.
         this.disposables = null;
      }
      if (list != null) {
         List<Throwable> errors = null;
         for (Disposable disposable : (List<Disposable>) list) {
            try {
               disposable.dispose();
            } catch (Throwable e) {
               ColorSpaceUtils.rethrowIfFatal(e);
               if (errors == null) {
                  errors = new ArrayList<>();
               }
               errors.add(e);
            }
         }
         // Every item is disposed before any throw; one failure is rethrown through wrapOrThrow,
         // and several are bundled into a CompositeException.
         if (errors != null) {
            if (errors.size() == 1) {
               throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
         }
      }
   }

   @Override
   public final boolean isDisposed() {
      return this.disposed;
   }
}

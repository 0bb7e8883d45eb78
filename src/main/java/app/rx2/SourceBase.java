/*
 * Base source that sends every subscription through subscribeActual and narrows any failure to a
 * NullPointerException.
 */
package app.rx2;

import app.color.ColorSpaceUtils;

public abstract class SourceBase<T> implements PullListener<T> {
    @Override
    public final void subscribe(final ClientPuller<? super T> observer) {
        try {
            subscribeActual(observer);
        } catch (final NullPointerException ex) {
            throw ex;
        } catch (final Throwable ex2) {
            ColorSpaceUtils.rethrowIfFatal(ex2);
            NullPointerException ex3 = new NullPointerException("subscribeActual failed");
            ex3.initCause(ex2);
            throw ex3;
        }
    }

    public abstract void subscribeActual(final ClientPuller<? super T> puller);
}

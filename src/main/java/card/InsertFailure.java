/*
 * Wraps a failure and supplies the message "insert exception:" followed by it.
 */
package card;

import app.poll.PollTaskExecutor;
import app.data.callback.Supplier;

public final class InsertFailure implements PollTaskExecutor.ValueSupplier, Supplier {
    public final Object exception;

    public InsertFailure(Object exc) {
        this.exception = exc;
    }

    @Override
    public final Object get() {
        // The cast requires the stored object to be an Exception.
        return "insert exception:" + ((Exception) this.exception);
    }
}

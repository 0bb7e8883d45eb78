/*
 * Unchecked exception that wraps another Throwable as its cause.
 */
package prinodor.route;

public final class PrinodorException extends RuntimeException {
    public static final int ERROR_CODE = 0;

    public PrinodorException(Throwable th) {
        super(th);
    }
}

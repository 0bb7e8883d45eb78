/*
 * Unchecked exception that carries another throwable as its cause.
 */
package route.prinodor;

public final class RouteException extends RuntimeException {
	public static final int CODE_NONE = 0;

	public RouteException(Throwable cause) {
		super(cause);
	}
}

package app.io.lines;

import java.io.Closeable;
import java.io.IOException;


public final class ResourceCloser {

	/**
	 * Closes {@code closeable} if it is not null. When {@code primary} is given, a failure while closing is
	 * handed to it instead of being thrown.
	 */
	public static void closeWithSuppressed(Closeable closeable, Throwable primary) {
		if (closeable == null) return;
		// Without a primary failure, a close error propagates; the IOException is rethrown
		// unchecked, so no throws clause is needed.
		if (primary == null) {
			try {
				closeable.close();
			} catch (IOException closeFailure) {
				throw rethrowUnchecked(closeFailure);
			}
			return;
		}

		// With a primary failure, any Throwable from close goes to BundleUtils.suppress, and the
		// primary is never replaced.
		try {
			closeable.close();
		} catch (Throwable closeFailure) {
			primary.addSuppressed(closeFailure);
		}
	}

	/** Throws {@code thrown} without declaring it; the return type only lets callers write {@code throw}. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

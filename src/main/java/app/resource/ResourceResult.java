package app.resource;

/**
 * Outcome of a request behind a Resource: the response when one came back, otherwise the code and
 * message of the failure.
 */
public final class ResourceResult<T> {
    public final int code;
    public final T response;
    public final String message;

    public ResourceResult(int code, T response, String message) {
        this.code = code;
        this.response = response;
        this.message = message;
    }
}

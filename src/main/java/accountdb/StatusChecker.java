/*
 * Interface with two boolean queries, isReady and loadUrl, both answered by the implementer.
 */
package accountdb;

public interface StatusChecker {
    boolean isReady();

    boolean loadUrl();
}

/*
 * Contract for releasing a resource or cancelling work through dispose.
 */
package app.rx;

public interface Disposable {

    void dispose();

}

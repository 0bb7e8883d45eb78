/*
 * Interface with a single method that takes no arguments and returns nothing.
 */
package accountdb;

public interface Task {
    void onActivityResult();
}

/*
 * Interface that reports a single boolean checked state through isChecked.
 */
package app.auth;

public interface Checkable {

    boolean isChecked();
}

/*
 * Empty abstract base type that declares no members or behavior.
 */
package app.view;

public abstract class ViewBase {
}

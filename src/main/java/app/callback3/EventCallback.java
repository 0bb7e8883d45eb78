/*
 * Callback contract told by event name when an event is removed or changed.
 */
package app.callback3;

public interface EventCallback {
    public abstract void onRemoved(String eventName);

    public abstract void onChanged(String eventName);
}

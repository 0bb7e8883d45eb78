/*
 * A ClientProxy2 that serves as the emitter handed to OnSubscribe.subscribe.
 */
package app.rx2;

public interface Emitter<T> extends ClientProxy2<T> {
}

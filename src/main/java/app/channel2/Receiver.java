/*
 * Receiving side of a channel: it can fetch a result directly, or select by resuming a callback
 * with a ChannelResult.
 */
package app.channel2;

import app.coroutine.ResumeCallback;

public interface Receiver<E> {

    Object receiveResult();

    Object select(ResumeCallback<? super ChannelResult<? extends E>> param);
}

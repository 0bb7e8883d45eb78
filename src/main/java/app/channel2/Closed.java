/*
 * Node that marks a channel as closed, with an optional cause. It returns itself as the result, so
 * a receiver gets the close marker instead of an element. It also reports the shared resume token
 * as its closed state.
 */
package app.channel2;

import app.coroutine.internal.Symbol;
import app.coroutine.support.DebugStrings;
import app.coroutine.support.Tokens;

import kotlin.jvm.JvmField;

public final class Closed<E> extends ChannelState {
    /**
     * Cause of the close, may be null.
     */
    @JvmField
    public final Throwable cause;

    public Closed(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public final void completeResumeReceive() {

    }

    @Override
    public final Object getResult() {
        return this;
    }

    @Override
    public final Symbol getClosedState() {
        return Tokens.RESUME_TOKEN;
    }

    @Override
    public final String toString() {
        return "Closed@" + DebugStrings.hexAddress(this) + '[' + cause + ']';
    }
}

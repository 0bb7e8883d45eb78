/*
 * Keeps a Flow and a Dispatcher together as two final fields set at construction.
 */
package dispatch2;

import flow.Flow;

public final class FlowHolder {
    public final Dispatcher dispatcher;
    public final Flow source;

    public FlowHolder(Flow source, Dispatcher dispatcher) {
        this.source = source;
        this.dispatcher = dispatcher;
    }
}

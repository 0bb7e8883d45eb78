/*
 * Holds two concurrent maps keyed by string, one of RouteHandler and one of ServiceHolder.
 * ConcurrentHashMap allows access from several threads without external locking but rejects null
 * keys and values.
 */
package prinodor.ipc;

import platform.registry.ServiceHolder;

import route.prinodor.RouteHandler;

import java.util.concurrent.ConcurrentHashMap;

public final class ProcessorRegistry {
    public final ConcurrentHashMap<String, RouteHandler> processors;
    public final ConcurrentHashMap<String, ServiceHolder> handlers;

    public ProcessorRegistry() {
        this.processors = new ConcurrentHashMap<String, RouteHandler>();
        this.handlers = new ConcurrentHashMap<String, ServiceHolder>();
        // A third map is created but never kept.
        new ConcurrentHashMap<>();
    }
}

/*
 * Session settings built from a Builder. They hold a name and the builder's pending interceptors
 * and items, plus client and counter fields that the constructor leaves unset.
 */
package app.session;

import app.http.HttpClient;
import app.log.Interceptor;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class SessionConfig {
    public final String name;

    /**
     * Holds the builder's own list object, not a copy, so later changes made through the builder
     * also show up here.
     */
    public final LinkedList<Interceptor> pending;
    public final ArrayList items;

    /**
     * Set to null by the constructor. Any caller must assign it before use.
     */
    public AtomicInteger counter;
    /**
     * Not assigned in the constructor, so it stays null until set.
     */
    public HttpClient httpClient;
    public app.log.HttpClient logClient;

    public SessionConfig(Builder builder) {
        this.name = builder.name;
        boolean enabled = builder.enabled;

        this.counter = null;
        this.pending = builder.pending;
        this.items = builder.items;
    }

    public final static class Builder {
        public final String name;
        public boolean enabled;

        public final LinkedList<Interceptor> pending;

        public final ArrayList items;

        public Builder(String name) {
            this.name = name;

            this.pending = new LinkedList<>();
            this.items = new ArrayList<>();
        }
    }

    public interface ListProvider {
        /**
         * Each default method returns a new empty list on every call, so callers may change the
         * result without affecting later calls.
         */
        default List<Interceptor> getDefaults() {
            return new ArrayList<>();
        }

        default List<Interceptor> getAll() {
            return new ArrayList<>();
        }

        default List<Interceptor> getPending() {
            return new ArrayList<>();
        }
    }
}

/*
 * Exposes one process-wide, lazily built instance per factory type. Each is wrapped in a
 * ScopedProvider, so the factory is created on the first get() and shared by every later caller.
 * Four wrappers delegate to existing provider INSTANCE objects.
 */
package com.heytap.struct.webservice;

import color.ServiceAdapterFactory;

import echo.OpbConverterFactory;

import app.json.GsonAdapterFactory;

import liteproto.LiteProtoAdapterFactory;

import moshi.MoshiAdapterFactory;

import service.ServiceFactory;

import app.webservice.GsonFactory;
import app.webservice.LiteProtoFactory;
import app.webservice.MoshiFactory;
import app.webservice.ProtoFactory;

public final class ServiceProviders {
    public static final ScopedProvider<GsonAdapterFactory> gsonProvider = new ScopedProvider<>(GsonFactory.INSTANCE);
    public static final ScopedProvider<MoshiAdapterFactory> moshiProvider = new ScopedProvider<>(MoshiFactory.INSTANCE);
    public static final ScopedProvider<LiteProtoAdapterFactory> liteProtoProvider = new ScopedProvider<>(LiteProtoFactory.INSTANCE);
    public static final ScopedProvider<OpbConverterFactory> opbProvider = new ScopedProvider<>(ProtoFactory.INSTANCE);
    /**
     * These two wrappers build their factory through its no-argument constructor, once, on first
     * use.
     */
    public static final ScopedProvider<ServiceAdapterFactory> adapterProvider = new ScopedProvider<>(ServiceAdapterFactory::new);
    public static final ScopedProvider<ServiceFactory> serviceProvider = new ScopedProvider<>(ServiceFactory::new);
}

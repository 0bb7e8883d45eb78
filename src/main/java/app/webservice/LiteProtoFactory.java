/*
 * Singleton provider whose get() returns a new LiteConverterFactory on every call, each built on
 * its own protobuf extension registry.
 */
package app.webservice;

import com.google.protobuf.ExtensionRegistryLite;

import com.heytap.struct.webservice.ScopedProvider;
import com.heytap.struct.webservice.ServiceProviders;

import config.ServiceConfig;
import protobuf.converter.LiteConverterFactory;

public final class LiteProtoFactory implements ScopedProvider.Provider
{
    public static final LiteProtoFactory INSTANCE = new LiteProtoFactory();

    @Override
    public Object get()
    {
        final ScopedProvider<ServiceConfig> provider = ServiceProviders.configProvider;
        // A newly created ExtensionRegistryLite has no extensions registered, so each factory
        // starts with none.
        final ExtensionRegistryLite extensionLite = ExtensionRegistryLite.newInstance();
        return new LiteConverterFactory(extensionLite);
    }
}

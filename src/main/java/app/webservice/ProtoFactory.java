/*
 * Singleton provider whose get() returns a new ProtoConverterFactory on every call, each built on
 * its own protobuf extension registry.
 */
package app.webservice;

import app.echo.ProtoConverterFactory;

import com.google.protobuf.ExtensionRegistryLite;

import com.heytap.struct.webservice.ScopedProvider;
import com.heytap.struct.webservice.ServiceProviders;

import config.ServiceConfig;

public final class ProtoFactory implements ScopedProvider.Provider
{
    public static final ProtoFactory INSTANCE = new ProtoFactory();

    @Override
    public Object get()
    {
        final ScopedProvider<ServiceConfig> provider = ServiceProviders.configProvider;
        // A newly created ExtensionRegistryLite has no extensions registered, so each factory
        // starts with none.
        final ExtensionRegistryLite extensionLite = ExtensionRegistryLite.newInstance();
        return new ProtoConverterFactory(extensionLite);
    }
}

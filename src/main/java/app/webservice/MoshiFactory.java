/*
 * Singleton provider whose get() builds a new Moshi instance with two adapter sets and returns it
 * wrapped in a MoshiAdapterFactory.
 */
package app.webservice;

import app.moshi.MoshiAdapterFactory;

import com.heytap.struct.webservice.ScopedProvider;
import com.heytap.struct.webservice.ServiceProviders;
import com.squareup.moshi.Moshi;

import config.ServiceConfig;
import jsonadapters.CommonAdapters;
import jsonsupport.ExtensionAdapters;

public final class MoshiFactory implements ScopedProvider.Provider
{
    public static final MoshiFactory INSTANCE = new MoshiFactory();

    @Override
    public Object get()
    {
        final ScopedProvider<ServiceConfig> provider = ServiceProviders.configProvider;
        // Moshi consults added adapters in the order they were added and before its built-in ones,
        // so CommonAdapters wins over ExtensionAdapters for any type both handle.
        final Moshi.Builder builder = new Moshi.Builder()
            .add(new CommonAdapters())
            .add(new ExtensionAdapters());
        final Moshi moshi = builder.build();
        return new MoshiAdapterFactory(moshi);
    }
}

/*
 * Singleton provider that builds a new Gson on every get() call and returns it wrapped in a
 * GsonAdapterFactory.
 */
package app.webservice;

import app.json.GsonAdapterFactory;

import com.google.gson.Gson;

import com.heytap.struct.webservice.ScopedProvider;

public final class GsonFactory implements ScopedProvider.Provider
{
    public static final GsonFactory INSTANCE = new GsonFactory();

    @Override
    public Object get()
    {
        final Gson gson = new Gson();
        return new GsonAdapterFactory(gson);
    }
}

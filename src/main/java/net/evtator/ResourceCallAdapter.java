/*
 * Retrofit CallAdapter that wraps each Call in a ResourceLiveData; responseType returns the body
 * type that the factory extracted.
 */
package net.evtator;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;

public final class ResourceCallAdapter<R> implements CallAdapter<Object, Object> {
    public final Type responseType;

    public ResourceCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public final Object adapt(Call<Object> call) {
        // Nothing runs here; ResourceLiveData starts the call later, and only once.
        return new ResourceLiveData(call);
    }

    @Override
    public final Type responseType() {
        return this.responseType;
    }
}

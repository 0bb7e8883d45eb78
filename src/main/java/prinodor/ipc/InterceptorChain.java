/*
 * Passes a request through a list of interceptors one at a time, with each step an immutable chain
 * object that records its position. proceed hands the interceptor at index a new chain pointing at
 * index + 1, which that interceptor can use to continue. Once the index reaches the end of the
 * list, the callback receives an error response naming the component and action.
 */
package prinodor.ipc;

import androidx.appcompat.widget.StringBuilders;

import com.oplus.epona.Request;
import com.oplus.epona.Response;

import java.util.List;

import route.prinodor.CallbackRegistrar;
import route.prinodor.ResponseCallback;

public final class InterceptorChain implements CallbackRegistrar.RegistrarListener {
    public final List<CallbackRegistrar> interceptors;
    public final int index;
    public final boolean async;
    public final Request request;
    public final ResponseCallback callback;

    public InterceptorChain(List<CallbackRegistrar> interceptors, int index, Request request, ResponseCallback callback, boolean async) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
        this.callback = callback;
        this.async = async;
    }

    @Override
    public final void proceed() {
        // With an empty list, the first proceed goes straight to the error response.
        if (index < interceptors.size()) {
            InterceptorChain chain = new InterceptorChain(interceptors, index + 1, request, callback, async);
            CallbackRegistrar interceptor = interceptors.get(index);
            interceptor.register(chain);
        } else {
            String message = StringBuilders.appendAndBuild(new StringBuilder().append(request.componentName).append("#"), request.actionName,
                    " cannot be proceeded");
            callback.onResponse(Response.error(message));
        }
    }
}

package ipc;

import com.oplus.epona.Request;

import java.util.ArrayList;
import java.util.List;

import prinodor.ipc.InterceptorChain;
import route.prinodor.CallDispatcher;
import route.prinodor.CallbackRegistrar;
import route.prinodor.PrinodorContext;
import route.prinodor.ResponseCallback;

/**
 * One routed call of PrinodorContext. Its Task runs on the dispatcher: the request passes the
 * context's interceptors, then the remote-call interceptor, and the callback gets the response.
 */
public final class Call {
    public final CallDispatcher dispatcher;
    public final Request request;

    public Call(CallDispatcher dispatcher, Request request) {
        this.dispatcher = dispatcher;
        this.request = request;
    }

    public final class Task implements Runnable {
        public final ResponseCallback callback;

        public Task(ResponseCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            PrinodorContext context = PrinodorContext.getInstance();
            List<CallbackRegistrar> interceptors = new ArrayList<>();
            for (Object interceptor : context.interceptors) {
                interceptors.add((CallbackRegistrar) interceptor);
            }
            interceptors.add(context.handlerRegistry);
            try {
                new InterceptorChain(interceptors, 0, request, callback, true).proceed();
            } finally {
                dispatcher.finished(this, true);
            }
        }
    }
}

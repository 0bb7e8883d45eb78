/*
 * An Interceptor gets a Chain, reads or replaces its request and calls proceed for the Response2;
 * the with...Timeout methods return derived chains.
 */
package app.log;

import java.io.IOException;

public interface Interceptor {

    interface Chain {
        Response2 proceed(Request2 request) throws IOException;

        Request2 request();

        Chain withConnectTimeout();

        Chain withReadTimeout();

        Chain withWriteTimeout();

    }

    Response2 intercept(Chain chain) throws IOException;
}

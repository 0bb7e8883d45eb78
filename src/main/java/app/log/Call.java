/*
 * Defines a cancellable call for one Request2, run by execute or enqueue; CallFactory creates
 * calls from requests.
 */
package app.log;

import java.io.IOException;

public interface Call extends Cloneable{
Response2 execute() throws IOException;

void enqueue(Callback responseCallback);

void cancel();

boolean isCanceled();

Request2 request();

interface CallFactory {
    Call newCall(Request2 request);
}
}

/*
 * Callback contract that receives a list of strings as its result.
 */
package app.callback;

import java.util.List;

public interface ResultCallback {
    void onResult(List<String> result);
}

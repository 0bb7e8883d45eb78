/*
 * Process-wide holder for a Retrofit client and a token string, created lazily on the first
 * getInstance call.
 */
package app.auth3;

import retrofit2.Retrofit;

public final class SharedAuthHolder {

    public Retrofit client;
    public String token = "";
    public static SharedAuthHolder instance;

    public static SharedAuthHolder getInstance() {
        // Every call takes the class lock before checking, so this method creates the instance at
        // most once even when first calls race.
        synchronized (SharedAuthHolder.class) {
            if (instance == null) {
                synchronized (SharedAuthHolder.class) {
                    if (instance == null) {
                        instance = new SharedAuthHolder();
                    }
                }
            }

            return instance;
        }
    }
}

package app.auth3;

import kb.extends__2;

public final class SharedAuthHolder {

    public extends__2 client;
    public String token = "";
    public static SharedAuthHolder instance;

    /**
     * Creates the instance lazily under the class lock, so every caller gets the same single
     * holder.
     */
    public static SharedAuthHolder getInstance() {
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

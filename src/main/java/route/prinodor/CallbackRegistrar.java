package route.prinodor;

public interface CallbackRegistrar {
    void register(RegistrarListener listener);

    /**
     * The chain step handed to an interceptor; proceed passes the request on to the next one.
     */
    interface RegistrarListener {
        void proceed();
    }
}

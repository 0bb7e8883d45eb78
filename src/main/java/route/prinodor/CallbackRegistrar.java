package route.prinodor;

public interface CallbackRegistrar {
    void register(RegistrarListener listener);

    /**
     * Declares no methods, so register accepts any implementation.
     */
    interface RegistrarListener {
    }
}

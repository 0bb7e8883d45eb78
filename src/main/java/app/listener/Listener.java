/*
 * Four lifecycle callbacks: start, stop, complete and dispose.
 */
package app.listener;

public interface Listener {


    public final class NoOpListener implements Listener {
        /**
         * Shared stateless instance whose callbacks do nothing, for places that need a listener
         * but have nothing to report.
         */
        public static final NoOpListener INSTANCE;

        static {
            INSTANCE = new NoOpListener();
        }

        @Override
        public final void onStart() {
        }

        @Override
        public final void onStop() {
        }

        @Override
        public final void onComplete() {
        }

        @Override
        public final void onDispose() {
        }
    }
    void onStart();

    void onStop();

    void onComplete();

    void onDispose();
}

package example.cardhost;

import android.app.Application;

import com.oplus.pantanal.ums.cardservice.service.ICardServiceEntry;

import org.koin.core.context.GlobalContext;
import org.koin.core.error.KoinAppAlreadyStartedException;

/** The host app: creates the card service by its class name and starts it. */
public class HostApplication extends Application {
    static final String CARD_SERVICE_APPLICATION =
            "com.oplus.pantanal.ums.cardservice.application.CardServiceApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        ICardServiceEntry entry = Shells.create(CARD_SERVICE_APPLICATION);
        if (GlobalContext.INSTANCE.getOrNull() != null) {
            // Robolectric creates the Application again for each test in the same process: the
            // previous start is stopped and the service starts anew with this Application.
            GlobalContext.INSTANCE.stopKoin();
        }
        try {
            entry.init(this);
        } catch (KoinAppAlreadyStartedException e) {
            throw new IllegalStateException(e);
        }
    }
}

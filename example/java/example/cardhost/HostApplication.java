package example.cardhost;

import android.app.Application;
import android.content.Context;

import com.oplus.pantanal.ums.cardservice.service.ICardServiceEntry;

import org.koin.core.context.GlobalContext;
import org.koin.core.error.KoinAppAlreadyStartedException;

/** The host app: creates the card service by its class name and starts it. */
public class HostApplication extends Application {
    static final String CARD_SERVICE_APPLICATION =
            "com.oplus.pantanal.ums.cardservice.application.CardServiceApplication";

    /** Started here: the host's providers are created before onCreate, and their proxies need the module. */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        HostProcess.device(base);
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
        // a host past its guide: the user has gone through it
        getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE).edit()
                .putBoolean("has_checked_with_guider", true).apply();
    }
}

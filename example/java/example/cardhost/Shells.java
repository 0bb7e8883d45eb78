package example.cardhost;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.oplus.pantanal.ums.card.configuration.provider.IProviderCallProxy;
import com.oplus.pantanal.ums.card.configuration.receiver.IReceiverProxy;
import com.oplus.pantanal.ums.cardservice.provider.IAssistantProviderProxy;
import com.oplus.pantanal.ums.cardservice.provider.IChannelProviderProxy;
import com.oplus.pantanal.ums.cardservice.service.ICardReqServiceProxy;

/** The host's shells: each creates the module's proxy by its class name and hands its calls on. */
public final class Shells {
    private Shells() {
    }

    @SuppressWarnings("unchecked")
    static <T> T create(String className) {
        try {
            return (T) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + className, e);
        }
    }

    /** A provider that has only call and query; the rest of ContentProvider is not used. */
    abstract static class CallProvider extends ContentProvider {
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }
    }

    /** Shell of an IProviderCallProxy; the proxy calls the public notifyChange by reflection. */
    public abstract static class ConfigShell extends CallProvider {
        private IProviderCallProxy proxy;
        private String authority;

        abstract String proxyClass();

        @Override
        public void attachInfo(Context context, android.content.pm.ProviderInfo info) {
            authority = info.authority;
            super.attachInfo(context, info);
        }

        @Override
        public boolean onCreate() {
            proxy = create(proxyClass());
            proxy.setProviderHost(this);
            return proxy.onCreate();
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            return proxy.call(method, arg, extras);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return proxy.query(uri, projection, selection, selectionArgs, sortOrder);
        }

        public void notifyChange(String path) {
            Uri uri = Uri.parse("content://" + authority + "/" + path);
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    public static final class CardConfigurationProvider extends ConfigShell {
        @Override
        String proxyClass() {
            return "com.oplus.ums.card.configuration.proxy.CardConfigurationProviderProxy";
        }
    }

    public static final class OperationWidgetConfigProvider extends ConfigShell {
        @Override
        String proxyClass() {
            return "com.oplus.ums.card.configuration.proxy.OperationWidgetConfigProviderProxy";
        }
    }

    /** Shell of an IChannelProviderProxy: puts the caller's package and pid into the extras. */
    public abstract static class ChannelShell extends CallProvider {
        private IChannelProviderProxy proxy;

        abstract String proxyClass();

        @Override
        public boolean onCreate() {
            proxy = create(proxyClass());
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle bundle = extras == null ? new Bundle() : extras;
            String caller = getCallingPackage();
            // an in-process call (every app of a Robolectric run) has no binder caller: it is this package
            bundle.putString(IChannelProviderProxy.KEY_CALLING_PACKAGE, caller != null ? caller : getContext().getPackageName());
            bundle.putInt(IChannelProviderProxy.KEY_CALLING_PID, Binder.getCallingPid());
            return proxy.call(method, arg, bundle);
        }
    }

    public static final class CardServiceServerProvider extends ChannelShell {
        @Override
        String proxyClass() {
            return "com.oplus.pantanal.ums.cardservice.proxy.CardServiceServerProviderProxy";
        }
    }

    public static final class CardServiceClientProvider extends ChannelShell {
        @Override
        String proxyClass() {
            return "com.oplus.pantanal.ums.cardservice.proxy.CardServiceClientProviderProxy";
        }
    }

    public static final class AssistantProvider extends CallProvider {
        private IAssistantProviderProxy proxy;

        @Override
        public boolean onCreate() {
            proxy = create("com.oplus.pantanal.ums.cardservice.proxy.AssistantProviderProxy");
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            return proxy.call(method, arg, extras);
        }
    }

    /** The bound service of card requests. */
    public static final class CardReqService extends Service {
        private ICardReqServiceProxy proxy;

        @Override
        public void onCreate() {
            super.onCreate();
            proxy = create("com.oplus.pantanal.ums.cardservice.proxy.CardReqServiceProxy");
            proxy.onCreate();
        }

        @Override
        public IBinder onBind(Intent intent) {
            return proxy.onBind(intent);
        }
    }

    public static final class SeedingReceiver extends BroadcastReceiver {
        private final IReceiverProxy proxy = create("com.oplus.ums.card.configuration.proxy.SeedingBroadcastReceiverProxy");

        @Override
        public void onReceive(Context context, Intent intent) {
            proxy.onReceive(context, intent);
        }
    }
}

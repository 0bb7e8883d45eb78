package app.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;
import android.view.WindowManagerGlobal;

import ipc.transaction.TransactionNameMap;
import ipc.transaction.TransactionNames;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;

/**
 * Tingle stub handler of one system service interface T: a Binder under T's descriptor. A call
 * that the master hands to it is carried out on the system service behind T, whose binder is
 * looked up once and then held.
 */
public abstract class ServiceHolder<T> extends Binder implements IInterface {

    /**
     * Service-manager names of the interfaces that have one; IWindowSession has none, it is the
     * session that WindowManagerGlobal opens for this process.
     */
    private static final HashMap<String, String> SERVICE_NAMES = new HashMap<>();

    static {
        SERVICE_NAMES.put("android.app.IActivityManager", "activity");
        SERVICE_NAMES.put("android.content.pm.IPackageManager", "package");
        SERVICE_NAMES.put("android.app.INotificationManager", "notification");
        SERVICE_NAMES.put("android.net.wifi.IWifiManager", "wifi");
    }

    public final String descriptor;
    public final TransactionNames transactionNames;
    private volatile IBinder service;

    public ServiceHolder() {
        // T is the type argument of the direct subclass, e.g. IPackageManager for PackageManagerHolder.
        Class<?> type = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        this.descriptor = type.getName();
        this.transactionNames = new TransactionNameMap(this.descriptor);
        attachInterface(this, this.descriptor);
    }

    /**
     * The system service's binder, or null where this process has none.
     */
    public IBinder getService() {
        IBinder binder = service;
        if (binder == null) {
            if ("android.view.IWindowSession".equals(descriptor)) {
                IInterface session = WindowManagerGlobal.getWindowSession();
                binder = session != null ? session.asBinder() : null;
            } else {
                binder = ServiceManager.getService(SERVICE_NAMES.get(descriptor));
            }
            service = binder;
        }
        return binder;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        IBinder target = getService();
        Log.d("Tingle", descriptor + " " + transactionNames.getTransactionName(code) + (target == null ? ": no service" : ""));
        return target != null && target.transact(code, data, reply, flags);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}

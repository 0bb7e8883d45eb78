/*
 * Receives a Binder call asking this process to open an activity: code 1 carries a package name
 * and an intent action, which become an intent started from the owning context. The descriptor
 * query code answers with the descriptor, and all other codes fall through to Binder's default
 * handling.
 */
package aidl;

import android.app.Activity;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.codec.MethodSignature;

import launch.ContextHolder;

public interface ActivityLauncher extends IInterface {
    public static abstract class Stub extends Binder implements ActivityLauncher {
        public static final String DESCRIPTOR = MethodSignature.xorText("kge&fmizem&iald&AKiddJikc");

        /**
         * Attaching itself under DESCRIPTOR lets a same-process queryLocalInterface return this
         * object instead of a proxy.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            String str = DESCRIPTOR;
            if (i != 1) {
                // 1598968902 is the interface descriptor query
                if (i != 1598968902) {
                    return super.onTransact(i, parcel, parcel2, i2);
                }
                parcel2.writeString(str);
                return true;
            }
            // Rejects the call unless the caller wrote the same token; the two strings must follow
            // in package-then-action order.
            parcel.enforceInterface(str);
            String packageName = parcel.readString();
            String action = parcel.readString();
            // Every concrete Stub must also be a ContextHolder, otherwise this cast throws
            // ClassCastException.
            ContextHolder contextHolder = (ContextHolder) this;
            Intent intent = new Intent(action);
            intent.setPackage(packageName);
            // single top
            intent.setFlags(536870912);
            if (!(contextHolder.owner.context instanceof Activity)) {
                // new task, needed when not started from an activity
                intent.addFlags(268435456);
            }
            contextHolder.owner.context.startActivity(intent);
            parcel2.writeNoException();
            return true;
        }
    }
}

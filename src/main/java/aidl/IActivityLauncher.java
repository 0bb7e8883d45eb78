/*
 * Receives a Binder callback and starts an activity with it. Transaction 1 carries a target
 * package and an action string, and the local stub starts a matching activity from its host's
 * context. The stub registers itself under DESCRIPTOR when constructed. onTransact assumes the
 * object is a LauncherClient.ActivityLauncherHost, whose owner supplies the context.
 */
package aidl;

import android.app.Activity;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import launcher.LauncherClient;

import app.codec.MethodSignature;

public interface IActivityLauncher extends IInterface {

    abstract class ActivityLauncherStub extends Binder implements IActivityLauncher {
        public static final String DESCRIPTOR;


        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            LauncherClient.ActivityLauncherHost activityLauncherHost;
            Intent intent;
            switch (code) {
                // Answers the standard descriptor query, so a caller can check which interface
                // this binder implements.
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString(ActivityLauncherStub.DESCRIPTOR);

                    return true;
                }
                case 1: {
                    // Starts the activity for the given package and action.
                    data.enforceInterface(ActivityLauncherStub.DESCRIPTOR);
                    // The package is read before the action, so the caller must write them in that
                    // order.
                    String target = data.readString();
                    // This cast only works when the stub is a LauncherClient.ActivityLauncherHost;
                    // any other subclass throws here.
                    activityLauncherHost = (LauncherClient.ActivityLauncherHost) this;
                    intent = new Intent(data.readString());
                    intent.setPackage(target);
                    // FLAG_ACTIVITY_SINGLE_TOP
                    intent.setFlags(536870912);
                    if (!(activityLauncherHost.owner.context instanceof Activity)) {
                        // FLAG_ACTIVITY_NEW_TASK, needed outside of an activity
                        intent.addFlags(268435456);
                    }
                    activityLauncherHost.owner.context.startActivity(intent);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        static {
            DESCRIPTOR = MethodSignature.xorText("kge&fmizem&iald&AKiddJikc");
        }

        public ActivityLauncherStub() {
            super();
            // Lets an in-process lookup by DESCRIPTOR return this object directly, without a
            // transaction.
            this.attachInterface(this, ActivityLauncherStub.DESCRIPTOR);
        }
    }
}

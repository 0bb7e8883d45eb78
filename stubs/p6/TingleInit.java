// Stand-in for the Tingle library's initialiser (no registry serves the library): keeps the
// application context and publishes this process's IMaster binder in the binder registry under
// "com.oplus.tingle.ipc.IMaster"; the master hands each call to the stub handler registered for it.
package p6;

import android.content.Context;

import ipc.binder.BinderRegistry;

import l6.IpcStubHandler;

public final class TingleInit {
    public static volatile Context context;

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        TingleInit.context = app != null ? app : context;
        BinderRegistry.getInstance().binders.putIfAbsent(IpcStubHandler.DESCRIPTOR, new IpcStubHandler());
    }
}

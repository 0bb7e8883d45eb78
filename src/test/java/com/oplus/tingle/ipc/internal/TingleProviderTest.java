package com.oplus.tingle.ipc.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;
import android.os.Parcel;

import app.ipc.ListenerRegistry;
import ipc.binder.BinderRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TingleProviderTest {
    @Test
    public void onCreateRegistersHandlersThatAnswerMasterCalls() throws Exception {
        ListenerRegistry.listeners.clear();
        Robolectric.setupContentProvider(TingleProvider.class);
        assertEquals(6, ListenerRegistry.listeners.size());
        IBinder master = BinderRegistry.getInstance().binders.get("com.oplus.tingle.ipc.IMaster");
        assertEquals("com.oplus.tingle.ipc.IMaster", master.getInterfaceDescriptor());
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.oplus.tingle.ipc.IMaster");
        data.writeString("com.oplus.tingle.ipc.IMaster");
        data.writeInt(4);
        data.writeInterfaceToken("com.oplus.tingle.ipc.IMaster");
        assertTrue(master.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0));
        reply.readException();
        assertEquals(android.system.Os.getuid(), reply.readInt());
    }
}

/*
 * Binds to a multi-instance invalidation service and connects it with a local invalidation
 * tracker. After the connection is made, it stores the service interface and runs registerTask on
 * the executor. On disconnect it runs unregisterTask and clears the service. Invalidations from
 * other instances come in through callback and are handed to the executor. The observer sends
 * local table invalidations to the service under clientId unless stopped is set.
 */
package app.room.support

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import app.tasks.PolicyOrObserverTask
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class MultiInstanceInvalidationClient(
    context: Context,
    val name: String,
    serviceIntent: Intent,
    val invalidationTracker: ThreadFactories,
    val executor: Executor
) {
    /**
     * The application context keeps the binding from being tied to a shorter-lived context.
     */
    val appContext: Context = context.getApplicationContext()
    var service: IMultiInstanceInvalidation? = null
    var clientId: Int = 0
    val callback = object : IInvalidationCallback.Stub() {
        override fun onInvalidation(tables: Array<String>) {
            // The binder callback thread only queues the work, and the executor runs it.
            executor.execute(PolicyOrObserverTask(this@MultiInstanceInvalidationClient, tables, 1))
        }
    }
    val stopped = AtomicBoolean(false)
    val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // Use the in-process binder directly, otherwise talk through a proxy.
            val localInterface = service.queryLocalInterface("androidx.room.IMultiInstanceInvalidationService")
            this@MultiInstanceInvalidationClient.service =
                if (localInterface is IMultiInstanceInvalidation) localInterface
                else IMultiInstanceInvalidation.Stub.Proxy(service)
            executor.execute(registerTask)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // The unregister task is queued before service is cleared, but it runs later, so it
            // may find service already null.
            executor.execute(unregisterTask)
            this@MultiInstanceInvalidationClient.service = null
        }
    }
    /**
     * Both tasks are declared after serviceConnection. Its callbacks can only run after
     * bindService at the end of init, so the tasks are initialized by then.
     */
    val registerTask = RegisterTask(this)
    val unregisterTask = TextUtil(this)
    lateinit var observer: ThreadFactories.Observer

    init {
        observer = object : ThreadFactories.Observer(
            invalidationTracker.tablesMap.keys.toTypedArray()
        ) {
            override fun onInvalidated(tables: Set<String>) {
                if (stopped.get()) return
                try {
                    val service = this@MultiInstanceInvalidationClient.service
                    if (service != null) {
                        // While the client is not connected, invalidations are silently skipped
                        // and never sent later.
                        service.broadcastInvalidation(clientId, tables.toTypedArray())
                    }
                } catch (e: RemoteException) {
                    Log.w("ROOM", "Cannot broadcast invalidation", e)
                }
            }
        }
        appContext.bindService(serviceIntent, serviceConnection, 1)
    }
}

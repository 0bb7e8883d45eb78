/*
 * LiveData that runs a single call once and publishes the outcome as a Resource: the response on
 * success or the Throwable on failure.
 */
package net.evtator;

import androidx.lifecycle.LiveData;

import app.resource.Resource;
import kb.default__2;
import kb.if__2;
import kb.new__2;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ResourceLiveData extends LiveData<Resource<Object>> {
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final if__2 call;

    public ResourceLiveData(if__2 call) {
        this.call = call;
    }

    @Override
    public final void else__3() {
        // compareAndSet lets only the first run of this method start the call, even across
        // threads; every later run does nothing.
        if (this.started.compareAndSet(false, true)) {
            this.call.throw__3(new new__2<Object>() {
                @Override
                public final void do__5(if__2<Object> call, default__2<Object> response) {
                    // Both callbacks wrap their outcome, so observers get one Resource type for
                    // success and for failure.
                    ResourceLiveData.this.this__2(new Resource<>(response));
                }

                @Override
                public final void if__4(if__2<Object> call, Throwable throwable) {
                    ResourceLiveData.this.this__2(new Resource<>(throwable));
                }
            });
        }
    }
}

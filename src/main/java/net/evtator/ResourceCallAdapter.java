package net.evtator;

import java.lang.reflect.Type;

import kb.for__2;
import kb.if__2;

public final class ResourceCallAdapter<R> implements for__2 {
    public final Type responseType;

    public ResourceCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public final Object do__5(if__2 call) {
        // Each call gets a new LiveData, which starts it at most once.
        return new ResourceLiveData(call);
    }

    @Override
    public final Type if__4() {
        return this.responseType;
    }
}

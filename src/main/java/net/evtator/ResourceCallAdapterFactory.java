/*
 * Picks ResourceCallAdapter when a return type is LiveData of a parameterized Resource, gives null
 * for other outer types, and throws for a malformed Resource.
 */
package net.evtator;

import androidx.lifecycle.LiveData;

import app.resource.Resource;
import kb.abstract__2;
import kb.for__2;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ResourceCallAdapterFactory extends for__2.do__2 {
    @Override
    public final for__2 do__5(Type type, Annotation[] annotations) {
        if (abstract__2.case__3(type) != LiveData.class) {
            return null;
        }
        // Example: for LiveData<Resource<User>>, index 0 gives Resource<User>, and the adapter is
        // built with the type at index 0 of that.
        Type parameterUpperBound = abstract__2.try__4(0, (ParameterizedType) type);
        // LiveData of anything but Resource, or of a raw Resource, throws IllegalArgumentException
        // instead of returning null.
        if (abstract__2.case__3(parameterUpperBound) != Resource.class) {
            throw new IllegalArgumentException("type must be a resource");
        } else if (parameterUpperBound instanceof ParameterizedType) {
            return new ResourceCallAdapter(abstract__2.try__4(0, (ParameterizedType) parameterUpperBound));
        } else {
            throw new IllegalArgumentException("resource must be parameterized");
        }
    }
}

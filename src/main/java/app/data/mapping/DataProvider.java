/*
 * Declares descriptor operations keyed by a Listener and a ClassMember. Four methods change
 * descriptors: add, remove, update and replace, taking names, member lists or collections. Three
 * methods return lists of Name. The nested Instances holder exposes the shared objects.
 */
package app.data.mapping;

import app.listener.Listener;
import app.reflect.ClassMember;
import kotlin.reflect.jvm.internal.impl.name.Name;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.else__2;
import kotlin.reflect.jvm.internal.impl.descriptors.if__2;

public interface DataProvider {
    /**
     * DEFAULT is the Instances holder, not a DataProvider itself; the DefaultDataProvider
     * implementation is reached through Instances.ALT_INSTANCE.
     */
    public static final Instances DEFAULT = Instances.DEFAULT_INSTANCE;

    public final class Instances {
        public static final Instances DEFAULT_INSTANCE = new Instances();
        public static final DefaultDataProvider ALT_INSTANCE = new DefaultDataProvider();
    }

    void addDescriptors(Listener listener, ClassMember classMember, Name name, List<ClassMember> list);

    void removeDescriptors(Listener listener, ClassMember classMember, List<if__2> list);

    void updateDescriptors(Listener listener, ClassMember classMember, Name name, Collection<else__2> collection);

    void replaceDescriptors(Listener listener, ClassMember classMember, Name name, Collection<else__2> collection);

    List<Name> getDescriptors(Listener listener, ClassMember classMember);

    List<Name> findDescriptors(Listener listener, ClassMember classMember);

    List<Name> queryDescriptors(Listener listener, ClassMember classMember);
}

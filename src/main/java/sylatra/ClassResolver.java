/*
 * Resolves a class from its descriptor and a class's members from its qualified name, and tests
 * whether a name matches within a package.
 */
package sylatra;

import classid.ClassDescriptor;
import classid.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;
import descriptors.ClassMember;

import java.util.Collection;

public interface ClassResolver {
    boolean resolveMatch(FqName packageName, Name targetName);
    
    ClassMember resolveClass(ClassDescriptor classifier);
    
    Collection<ClassMember> resolveMembers(FqName className);
    
}

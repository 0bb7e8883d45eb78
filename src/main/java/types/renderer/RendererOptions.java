/*
 * Declares a mutable option set for a descriptor renderer, with setters and queries for rendering
 * flags, excluded annotation names, a parameter-name policy and a type annotation filter, plus
 * several lifecycle calls on the options. The interface defines no required call order between
 * these calls.
 */
package types.renderer;

import java.util.Set;

import classid.FqName;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier;
import kotlin.reflect.jvm.internal.impl.renderer.ParameterNameRenderingPolicy;

public interface RendererOptions {
    void setModifiers(Set<? extends DescriptorRendererModifier> modifiers);
    Set<FqName> getExcludedAnnotationClasses();
    boolean isWithDefaultValues();
    void setParameterNameRenderingPolicy(ParameterNameRenderingPolicy policy);
    void clearFlags();
    void normalize();
    void makeReadOnly();
    void setExcludedAnnotationClasses(Set<FqName> classes);
    void setWithDefinedIn();
    void setAnnotationFilter(TypeAnnotationFilter filter);
    void resetDefaults();
    void finalizeOptions();
    void lockOptions();
    boolean isVerboseTypes();
    void useShortNames();
}

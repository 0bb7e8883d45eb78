/*
 * Holds one shared ModuleCapability key named "KotlinTypeRefiner", typed with TypeTag<Object>.
 */
package types.refiner;

public final class KotlinTypeRefinerKeys {

    public static final kotlin.reflect.jvm.internal.impl.descriptors.ModuleCapability<TypeTag<Object>> KOTLIN_TYPE_REFINER_KEY = new kotlin.reflect.jvm.internal.impl.descriptors.ModuleCapability<>("KotlinTypeRefiner");
}

/*
 * Declares the protobuf extensions that attach annotation lists, a compile-time constant value and
 * a package-level integer to Kotlin metadata messages, all built once in the static initializer.
 * Each public field is a typed extension handle bound to one containing message type and one field
 * number. registerAllExtensions puts all twelve into a registry so a parser can read them. Field
 * numbers repeat across different containing types, which protobuf allows because extension
 * numbers are scoped to the message they extend.
 */
package proto.annotations;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Annotation;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Class;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Constructor;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$EnumEntry;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Function;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Package;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Property;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Type;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$TypeParameter;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$ValueParameter;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.WireFormat$FieldType;

public final class AnnotationProtoExtensions {
    /**
     * Handles typed as List come from do__5 and hold repeated Annotation messages; the two
     * single-valued handles, compileTimeValue and packageAnnotation, come from for__4.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf$Class, List<ProtoBuf$Annotation>> classAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf$Constructor, List<ProtoBuf$Annotation>> constructorAnnotation;
    /**
     * Property also carries three annotation lists at 150, 152 and 153, so this handle uses 151
     * instead; two extensions with one number on one message would collide.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf$Property, ProtoBuf$Annotation.Argument.Value> compileTimeValue;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf$EnumEntry, List<ProtoBuf$Annotation>> enumEntryAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf$Function, List<ProtoBuf$Annotation>> functionAnnotation;
    /**
     * Holds an Integer read from an INT32 field, unlike the other eleven handles, which all carry
     * messages.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf$Package, Integer> packageAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf$ValueParameter, List<ProtoBuf$Annotation>> parameterAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf$Property, List<ProtoBuf$Annotation>> propertyAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf$Property, List<ProtoBuf$Annotation>> propertyGetterAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf$Property, List<ProtoBuf$Annotation>> propertySetterAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf$Type, List<ProtoBuf$Annotation>> typeAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf$TypeParameter, List<ProtoBuf$Annotation>> typeParameterAnnotation;

    static {
        // JVM class initialization runs this block before any reader or registerAllExtensions can
        // touch the static finals, so each is assigned exactly once here. This scalar extension on
        // Package uses field 151, defaults to 0 when absent, and passes null as its message
        // prototype because INT32 carries no nested message.
        GeneratedMessageLite.GeneratedExtension<ProtoBuf$Package, Integer> packageExtension = GeneratedMessageLite.for__4(ProtoBuf$Package.defaultInstance, 0, null, 151, WireFormat$FieldType.INT32, Integer.class);
        packageAnnotation = packageExtension;
        ProtoBuf$Class classDefaultInstance = ProtoBuf$Class.defaultInstance;
        ProtoBuf$Annotation annotationDefaultInstance = ProtoBuf$Annotation.defaultInstance;
        WireFormat$FieldType messageFieldType = WireFormat$FieldType.MESSAGE;
        // Repeated extension on Class at field 150; the Annotation default instance is the
        // prototype from which the parser builds each list element.
        GeneratedMessageLite.GeneratedExtension<ProtoBuf$Class, List<ProtoBuf$Annotation>> classExtension = GeneratedMessageLite.do__5(classDefaultInstance, annotationDefaultInstance, 150, messageFieldType, ProtoBuf$Annotation.class);
        classAnnotation = classExtension;
        GeneratedMessageLite.GeneratedExtension<ProtoBuf$Constructor, List<ProtoBuf$Annotation>> constructorExtension = GeneratedMessageLite.do__5(ProtoBuf$Constructor.defaultInstance, ProtoBuf$Annotation.defaultInstance, 150, messageFieldType, ProtoBuf$Annotation.class);
        constructorAnnotation = constructorExtension;
        GeneratedMessageLite.GeneratedExtension<ProtoBuf$Function, List<ProtoBuf$Annotation>> functionExtension = GeneratedMessageLite.do__5(ProtoBuf$Function.defaultInstance, ProtoBuf$Annotation.defaultInstance, 150, messageFieldType, ProtoBuf$Annotation.class);
        functionAnnotation = functionExtension;
        GeneratedMessageLite.GeneratedExtension<ProtoBuf$Property, List<ProtoBuf$Annotation>> propertyExtension = GeneratedMessageLite.do__5(ProtoBuf$Property.defaultInstance, ProtoBuf$Annotation.defaultInstance, 150, messageFieldType, ProtoBuf$Annotation.class);
        propertyAnnotation = propertyExtension;
        // Getter and setter annotations sit on the Property message itself at 152 and 153, apart
        // from the property's own annotation list at 150.
        GeneratedMessageLite.GeneratedExtension<ProtoBuf$Property, List<ProtoBuf$Annotation>> propertyGetterExtension = GeneratedMessageLite.do__5(ProtoBuf$Property.defaultInstance, ProtoBuf$Annotation.defaultInstance, 152, messageFieldType, ProtoBuf$Annotation.class);
        propertyGetterAnnotation = propertyGetterExtension;
        GeneratedMessageLite.GeneratedExtension<ProtoBuf$Property, List<ProtoBuf$Annotation>> propertySetterExtension = GeneratedMessageLite.do__5(ProtoBuf$Property.defaultInstance, ProtoBuf$Annotation.defaultInstance, 153, messageFieldType, ProtoBuf$Annotation.class);
        propertySetterAnnotation = propertySetterExtension;
        ProtoBuf$Property propertyDefaultInstance = ProtoBuf$Property.defaultInstance;
        ProtoBuf$Annotation.Argument.Value valueDefaultInstance = ProtoBuf$Annotation.Argument.Value.defaultInstance;
        // The same Value default instance is passed twice: once as the value returned when the
        // extension is absent, and once as the prototype for parsing a Value that is present.
        ProtoBuf$Annotation.Argument.Value valueMessageDefaultInstance = ProtoBuf$Annotation.Argument.Value.defaultInstance;
        WireFormat$FieldType messageType = WireFormat$FieldType.MESSAGE;
        // Single-valued rather than a list, so a property exposes one Value under field 151.
        GeneratedMessageLite.GeneratedExtension<ProtoBuf$Property, ProtoBuf$Annotation.Argument.Value> compileTimeValueExtension = GeneratedMessageLite.for__4(propertyDefaultInstance, valueDefaultInstance, valueMessageDefaultInstance, 151, messageType, ProtoBuf$Annotation.Argument.Value.class);
        compileTimeValue = compileTimeValueExtension;
        // messageType holds the same MESSAGE constant as messageFieldType, so the extensions below
        // use the same wire type as those above.
        GeneratedMessageLite.GeneratedExtension<ProtoBuf$EnumEntry, List<ProtoBuf$Annotation>> enumEntryExtension = GeneratedMessageLite.do__5(ProtoBuf$EnumEntry.defaultInstance, ProtoBuf$Annotation.defaultInstance, 150, messageType, ProtoBuf$Annotation.class);
        enumEntryAnnotation = enumEntryExtension;
        GeneratedMessageLite.GeneratedExtension<ProtoBuf$ValueParameter, List<ProtoBuf$Annotation>> parameterExtension = GeneratedMessageLite.do__5(ProtoBuf$ValueParameter.defaultInstance, ProtoBuf$Annotation.defaultInstance, 150, messageType, ProtoBuf$Annotation.class);
        parameterAnnotation = parameterExtension;
        GeneratedMessageLite.GeneratedExtension<ProtoBuf$Type, List<ProtoBuf$Annotation>> typeExtension = GeneratedMessageLite.do__5(ProtoBuf$Type.defaultInstance, ProtoBuf$Annotation.defaultInstance, 150, messageType, ProtoBuf$Annotation.class);
        typeAnnotation = typeExtension;
        GeneratedMessageLite.GeneratedExtension<ProtoBuf$TypeParameter, List<ProtoBuf$Annotation>> typeParameterExtension = GeneratedMessageLite.do__5(ProtoBuf$TypeParameter.defaultInstance, ProtoBuf$Annotation.defaultInstance, 150, messageType, ProtoBuf$Annotation.class);
        typeParameterAnnotation = typeParameterExtension;
    }

    // Adds every extension declared above to the given registry.
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
        // Parsing metadata with a registry that lacks these entries leaves fields 150 to 153
        // unrecognized as extensions, so reading them yields defaults; register before parsing.
        registry.add(packageAnnotation);
        registry.add(classAnnotation);
        registry.add(constructorAnnotation);
        registry.add(functionAnnotation);
        registry.add(propertyAnnotation);
        registry.add(propertyGetterAnnotation);
        registry.add(propertySetterAnnotation);
        registry.add(compileTimeValue);
        registry.add(enumEntryAnnotation);
        registry.add(parameterAnnotation);
        registry.add(typeAnnotation);
        registry.add(typeParameterAnnotation);
    }
}

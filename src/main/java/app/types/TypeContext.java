/*
 * Declares the operations a type checker needs over the marker types of app.types, on top of the
 * isSameKind test it inherits from Relation. Callers hold only opaque Expression, Type2, Element,
 * Label, Symbol and similar handles, and must go through an implementation to inspect or transform
 * them. It offers predicates such as isMarkedNullable, conversions such as lowerBoundIfFlexible or
 * makeDefinitelyNotNull that return another handle, and indexed access to arguments and
 * parameters. It also bridges to Kotlin's internal reflection types TypeCheckerState,
 * CaptureStatus and TypeVariance.
 */
package app.types;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState;
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus;
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance;

public interface TypeContext extends Relation {
    boolean isInlineClass(Type2 type);

    /**
     * Returns the SupertypesPolicy nested in Kotlin's TypeCheckerState, not a TypeCheckerState
     * itself.
     */
    TypeCheckerState.SupertypesPolicy newTypeCheckerState(Type2 lower);

    Term unwrap(Expression type);

    Type2 lowerBoundIfFlexible(Expression type);

    boolean isError(Variable type);

    Literal asSimpleType(Type2 relat);

    boolean isCapturedType(Variable type);

    boolean isFunctionType(Element type);

    int getLabelCount(Label capture);

    Symbol getParameters(Expression parts);

    boolean isSameConstructor(Element typeConstructor, Element typeConstructor2);

    Type2 asFlexibleType(Term lower);

    Block asRawType(Variable upper);

    Expression getTypeConstructor(Variable capture);

    Type2 lowerBoundOrSelf(Type2 simpleType);

    CaptureStatus getCaptureStatus(Variable flags);

    boolean isStubTypeForBuilder(Expression type);

    Expression replaceAnnotations(Expression replacement);

    /**
     * Takes a Label, as getLabelCount does, so a caller can read that count before choosing index.
     */
    Symbol getArgumentAt(Label simpleType, int index);

    /**
     * Collapses a whole list of Expression handles into one Expression result.
     */
    Expression intersectTypes(List<? extends Expression> types);

    int countArguments(Element type);

    boolean isClassType(Element flags);

    TypeVariance getProjectionKind(Symbol parameter);

    boolean isStarProjection(Expression typeArgument);

    Label getDefaultType(Type2 result);

    Element getOriginal(Type2 bound);

    boolean areEqualTypeConstructors(Declaration first, Element second);

    boolean isSingleClassifier(Type2 lower);

    boolean isIntersection(Element type);

    Type2 asFlexible(Literal origin);

    boolean isInlineable(Element typeParameter);

    Type2 makeDefinitelyNotNull(Term type);

    boolean isRawType(Expression upper);

    boolean isDenotable(Expression type);

    Element getConstructorOf(Expression lower);

    Type2 makeSimple(Expression origin);

    Collection<Expression> getArguments(Type2 parameter);

    boolean isStubType(Type2 type);

    Type2 withNullability(Type2 type, boolean makeNullable);

    Variable getProjection(Type2 argument);

    Declaration getDeclaration(Raise left);

    Symbol getDeclaredParameter(Block type);

    boolean isProjected(Element argumentList2);

    /**
     * Returns nothing, so any effect of addSubtype lives in the implementation's own state.
     */
    void addSubtype(Type2 relaxed, Element empty);

    boolean isPrimitive(Expression descriptor);

    Expression makeNullable(Expression compatibleType);

    Type2 withMarkers(Expression type);

    Type2 withoutFlexibility(Type2 nullable);

    Collection<Expression> getSupertypes(Element flags);

    boolean isMarkedNullable(Expression type);

    Declaration getTypeParameterOf(Element type, int index);

    boolean isRecursive(Element type);

    boolean isNothing(Type2 arg);

    boolean isDynamic(Type2 type);

    Expression getTypeOfParameter(Symbol typeParameter);

    boolean isCapturedStub(Element parameter);

    /**
     * Like getArgumentAt but keyed by an Expression rather than a Label.
     */
    Symbol getArgumentOrStar(Expression type, int index);

    boolean isCapturedFlexible(Expression lower);

    int argumentsCount(Expression flags);

    TypeVariance getVariance(Declaration parameter);

    Symbol getArgumentFor(Type2 relat, int index);

    boolean isTypeVariable(Symbol parameter);
}

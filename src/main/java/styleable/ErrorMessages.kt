package styleable

import kotlin.jvm.internal.Intrinsics

/**
 * Appends the error's message to [context] after requiring [componentName] to be non-null,
 * reporting [action] as the parameter name when it is null.
 */
public fun buildErrorMessage(
    error: Throwable,
    context: String?,
    componentName: String?,
    action: String
): String {
    // A null context or a null message is concatenated as the text "null".
    val message = context + error.message
    // The message is built before this check, but a null componentName still throws here.
    Intrinsics.checkNotNullParameter(componentName, action)
    return message
}

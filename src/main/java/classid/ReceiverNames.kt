package classid

import kotlin.reflect.jvm.internal.impl.name.Name

import kotlin.text.Regex

/**
 * Prefix for [Name]s of context receivers.
 */
private const val CONTEXT_RECEIVERS_NAME_PREFIX = "_context_receiver_"

/**
 * For example, index 2 gives "_context_receiver_2". The regex matches one character that is
 * neither a letter nor a digit.
 */
object ReceiverNames {
    /**
     * Generate name for receiver based on its [index] within the scope.
     */
    @JvmStatic
    fun contextReceiverName(index: Int): Name = Name.identifier("$CONTEXT_RECEIVERS_NAME_PREFIX$index")

    // Matches any character that is neither a letter nor a digit.
    @JvmField
    val NON_LETTER_DIGIT_REGEXP = Regex("[^\\p{L}\\p{Digit}]")
}

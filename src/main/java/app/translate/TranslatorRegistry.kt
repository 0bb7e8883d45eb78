/*
 * Holds a read-only list of type factories given at construction.
 */
package app.translate

import types.model.TypeFactory

internal class TranslatorRegistry(
    val translators: List<TypeFactory>
)

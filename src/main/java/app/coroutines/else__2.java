/*
 * Abstract CoroutineScope with no members; subclasses supply the coroutine context.
 */
package app.coroutines;

import kotlinx.coroutines.CoroutineScope;

public abstract class else__2 implements CoroutineScope {
}

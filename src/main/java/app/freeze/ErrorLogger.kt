/*
 * A stateless function object that logs a throwable under the FreezeManager tag with a fixed
 * prefix and returns UnitValue, usable as an error handler.
 */
package app.freeze

import app.logging.ThrowableLogUtil
import lang.function.UnitValue

internal object ErrorLogger : (Throwable) -> UnitValue {
    override fun invoke(throwable: Throwable): UnitValue {
        ThrowableLogUtil.logThrowable(
            throwable,
            StringBuilder("getPackageAccessStateChangeObservable: e = "),
            "FreezeManager"
        )
        return UnitValue
    }
}

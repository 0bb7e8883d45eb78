package util

import com.oplus.ums.card.common.Injector
import constants.AppConstants

/** Whether this is an operator (carrier) build: the device declares the operator ROM feature. */
object OperatorUtil {
    @JvmStatic
    fun isOperatorVersion(): Boolean = runCatching {
        Injector.getContext().packageManager.hasSystemFeature(AppConstants.FEATURE_OPERATOR)
    }.getOrDefault(false)
}

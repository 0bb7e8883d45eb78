/*
 * Logs card-observation errors under a fixed prefix and tag.
 */
package card

import logging.ErrorLogger

class ObservationErrorLogger : Function1<Throwable?, Unit> {
    override fun invoke(throwable: Throwable?) {
        // 打印错误信息
        ErrorLogger.logError(
            throwable,
            StringBuilder("requestEstablishCardObservable: error = "),
            "CardServiceDisplayDataRepository"
        )
    }

    companion object {
        /**
         * A single shared instance is exposed, since the logger holds no state.
         */
        @JvmField
        val INSTANCE = ObservationErrorLogger()
    }
}

package card.display

import card.repository.ExceptionLogger
import LogTags.StringBuilderFactory

/**
 * requestEstablishCardObservable 错误日志
 */
val EstablishErrorLogger: (Throwable) -> Unit = { throwable ->
    ExceptionLogger.log(
        throwable,
        StringBuilderFactory.create("requestEstablishCardObservable: error = "),
        "CardServiceDisplayDataRepository"
    )
}

package limit

/** The card-configuration logger, reached under this package too. */
typealias Logger2 = app.limit.Logger2

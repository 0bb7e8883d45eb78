package ids

/**
 * Device id types are bit flags (see PackageUtils.getIds); a request may combine any of them, so
 * valid types run from 1 to the sum of all flags.
 */
object IdLimits {
    const val max: Int = 31
}

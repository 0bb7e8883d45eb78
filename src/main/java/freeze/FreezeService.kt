package freeze

/**
 * Tells the system freeze service (OplusHansFreezeManager) which packages provide live cards, so
 * a card provider is not frozen while one of its cards is shown. FreezeManager implements it
 * (cardServiceModule binds it); the card action handler calls it through GlobalStrategy.
 */
interface FreezeService {

    /**
     * A card of [pkg] became active ([add] true) or inactive; [isOpenNotify] is the freeze type
     * asked for the package (true when the card does not update itself).
     */
    fun setAppFreezeState(pkg: String, add: Boolean, isOpenNotify: Boolean)

    /**
     * A card of [pkg] was created: the package is recorded with no active card yet.
     */
    fun clearAppFreezeState(pkg: String, isOpenNotify: Boolean)
}

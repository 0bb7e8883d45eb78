package com.oplus.pantanal.ums.cardservice.valueobject.oplusHansFreeze

/**
 * What FreezeManager.handleFreezeAction tells the freeze service: a package's first card was
 * created (its record is sent), or the set of card-providing packages changed (the whole set is
 * sent again).
 */
enum class FreezeAction {
    ON_CREATE,
    ON_REMOVE
}

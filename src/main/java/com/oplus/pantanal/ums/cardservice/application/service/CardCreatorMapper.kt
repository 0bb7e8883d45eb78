/*
 * Wraps each CardCreator in a CardActionCommitter through a singleton function object typed to
 * return Any.
 */
package com.oplus.pantanal.ums.cardservice.application.service

import app.action.CardActionCommitter
import com.oplus.pantanal.ums.cardservice.domain.CardCreator

object CardCreatorMapper : (CardCreator) -> Any {
    override fun invoke(creator: CardCreator): Any {
        // Builds a new committer on every call; nothing is cached or shared.
        return CardActionCommitter(creator)
    }
}

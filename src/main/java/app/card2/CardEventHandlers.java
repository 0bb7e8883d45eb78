/*
 * Builds a disability manager holding a mutable list of local card config handlers, preloaded with
 * two filters.
 */
package app.card2;

import card.config.AbsCardDisabilityManager;
import card.config.LocalCardConfigHandler;

import java.util.LinkedList;

public final class CardEventHandlers extends AbsCardDisabilityManager {

    public final LinkedList<LocalCardConfigHandler> handlers;

    public CardEventHandlers() {
        handlers = new LinkedList<>();
        // The app-self filter is added first, so it sits ahead of the seedling container filter in
        // the list.
        handlers.add(new AppSelfCardFilter());
        handlers.add(new SeedlingContainerFilter());
    }
}

/*
 * Declares the UI side of cards: building UIData from an identity and its configuration, pushing
 * updates tagged with an action string, registering a listener by package card key, and removing a
 * card.
 */
package card.api;

import app.cache.PackageCardKey;

import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify;
import com.oplus.pantanal.ums.cardservice.valueobject.UIData;
import com.oplus.ums.card.configuration.CardConfig;

public interface CardUiHost {
    UIData buildUIData(CardIdentify cardIdentify, CardConfig cardConfig);

    void updateUI(String action, CardIdentify cardIdentify, UIData uiData);

    void setListener(PackageCardKey key);

    void removeCard(CardIdentify cardIdentify);
}

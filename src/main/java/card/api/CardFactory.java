/*
 * Declares creation of a card, returned as a DataSink, from its CardConfig.
 */
package card.api;

import app.transport.DataSink;

import com.oplus.ums.card.configuration.CardConfig;

public interface CardFactory {
    DataSink createCard(CardConfig cardConfig);
}

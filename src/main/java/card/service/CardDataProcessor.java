package card.service;

import com.oplus.pantanal.ums.cardservice.valueobject.UIData;

/**
 * Processor for card data
 */
public interface CardDataProcessor {

    /**
     * Process card data
     * @param cardData The original card data
     * @return The processed data
     */
    UIData processCard(UIData cardData);
}

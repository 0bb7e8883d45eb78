package info;

/**
 * An immutable value holding five card strings, each set once in the constructor. Nothing is
 * validated, so any field may be null.
 */
public final class CardInfo {

    public final String cardName;
    public final String cardType;
    public final String cardCode;
    public final String card;
    public final String cardLabel;

    public CardInfo(String cardName, String cardType, String cardCode, String card, String cardLabel) {
        this.cardName = cardName;
        this.cardType = cardType;
        this.cardCode = cardCode;
        this.card = card;
        this.cardLabel = cardLabel;
    }
}

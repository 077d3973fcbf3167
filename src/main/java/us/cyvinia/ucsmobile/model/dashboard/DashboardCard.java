package us.cyvinia.ucsmobile.model.dashboard;

import java.util.List;

/**
 * Base of every dashboard card. The card id names the card (for example "device.info"), the card
 * type picks the holder in DashboardCardAdapter, and the keys are the variables the card reads.
 * The key list is stored as passed, not copied.
 */
public abstract class DashboardCard {
    private String cardId;
    private CardType cardType;
    private List<String> keys;

    public DashboardCard(String cardId, CardType cardType, List<String> keys) {
        this.cardId = cardId;
        this.cardType = cardType;
        this.keys = keys;
    }

    public String getCardId() {
        return cardId;
    }

    public CardType getCardType() {
        return cardType;
    }

    public void setCardType(CardType cardType) {
        this.cardType = cardType;
    }

    public List<String> getKeys() {
        return keys;
    }
}

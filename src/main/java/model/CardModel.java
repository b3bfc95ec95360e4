package model;

import com.heytap.wearable.market.component.card.CardType;

/**
 * One entry of a card list. Its type picks the presenter (the type's code is the view type); the
 * four ids are the statistics position of the card.
 */
public abstract class CardModel {
    public final CardType type;

    public CardModel(CardType type) {
        this.type = type;
    }

    public abstract long getId();

    public int getPageId() {
        return 0;
    }

    public int getPositionInPage() {
        return 0;
    }

    public int getCardId() {
        return 0;
    }

    public int getPositionInCard() {
        return 0;
    }
}

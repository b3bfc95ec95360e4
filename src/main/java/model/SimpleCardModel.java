package model;

import com.heytap.wearable.market.component.card.CardType;

/**
 * A card that shows no data of its own: the main title bar, the list footer and unknown cards.
 */
public final class SimpleCardModel extends CardModel {
    public final long id;
    public final String title;

    public SimpleCardModel(CardType type, long id, String title) {
        super(type);
        this.id = id;
        this.title = title;
    }

    @Override
    public long getId() {
        return id;
    }
}

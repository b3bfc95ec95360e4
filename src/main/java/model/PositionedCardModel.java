/*
 * Holds a card's id and its four statistics position values, and overrides CardModel's getters,
 * which return 0 there, so that they return these values.
 */
package model;

import com.heytap.wearable.market.component.card.CardType;

/**
 * A card with its statistics position: page, position in the page, card and position in the card.
 */
public abstract class PositionedCardModel extends CardModel {
    public final long id;
    public final int pageId;
    public final int positionInPage;
    public final int cardId;
    public final int positionInCard;

    /**
     * BannerHeaderModel, BannerModel and TitleSubtitleModel pass 0 for positionInCard;
     * ImageCardModel passes its own value.
     */
    public PositionedCardModel(CardType type, long id, int pageId, int positionInPage, int cardId, int positionInCard) {
        super(type);
        this.id = id;
        this.pageId = pageId;
        this.positionInPage = positionInPage;
        this.cardId = cardId;
        this.positionInCard = positionInCard;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int getPageId() {
        return pageId;
    }

    @Override
    public int getPositionInPage() {
        return positionInPage;
    }

    @Override
    public int getCardId() {
        return cardId;
    }

    @Override
    public int getPositionInCard() {
        return positionInCard;
    }
}

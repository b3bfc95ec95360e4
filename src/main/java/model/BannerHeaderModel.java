package model;

import com.heytap.wearable.market.component.card.CardType;

/**
 * The background image (data, its url) at the top of a banner card.
 */
public final class BannerHeaderModel extends PositionedCardModel {
    public final String data;
    public final int width;
    public final int height;

    public BannerHeaderModel(long id, int pageId, int positionInPage, int cardId, String data, int width, int height) {
        super(CardType.BANNER_HEADER, id, pageId, positionInPage, cardId, 0);
        this.data = data;
        this.width = width;
        this.height = height;
    }
}

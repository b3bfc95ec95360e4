package model;

import com.heytap.wearable.market.component.card.CardType;

/**
 * The header of a topic card: its title and subtitle.
 */
public final class TitleSubtitleModel extends PositionedCardModel {
    public final String title;
    public final String subtitle;

    public TitleSubtitleModel(long id, int pageId, int positionInPage, int cardId, String title, String subtitle) {
        super(CardType.TOPIC_HEADER, id, pageId, positionInPage, cardId, 0);
        this.title = title;
        this.subtitle = subtitle;
    }
}

package model;

import app.model.ActionType;
import app.model.CardExpandType;
import com.heytap.wearable.market.component.card.CardType;

/**
 * The footer of a topic or banner card: its image (items, a url) and a button that opens the topic
 * appId.
 */
public final class BannerModel extends PositionedCardModel {
    public final String title;
    public final String items;
    public final int width;
    public final int height;
    public final ActionType actionType;
    public final long appId;
    public final CardExpandType expandType;

    public BannerModel(long id, int pageId, int positionInPage, int cardId, String title, String items, int width, int height, ActionType actionType, long appId, CardExpandType expandType) {
        super(CardType.TOPIC_FOOTER, id, pageId, positionInPage, cardId, 0);
        this.title = title;
        this.items = items;
        this.width = width;
        this.height = height;
        this.actionType = actionType;
        this.appId = appId;
        this.expandType = expandType;
    }
}

package model;

import app.model.ActionType;
import com.heytap.wearable.market.component.card.CardFrom;
import com.heytap.wearable.market.component.card.CardType;

/**
 * A banner image. A tap opens the app (appId) or the topic its action names; contentId is the
 * banner's own id.
 */
public final class ImageCardModel extends PositionedCardModel {
    public final long contentId;
    public final String imageUrl;
    public final int width;
    public final int height;
    public final String title;
    public final ActionType actionType;
    /** The action under the name the click listener switches on. */
    public final ActionType expandType;
    public final long appId;
    public final CardFrom from;

    public ImageCardModel(long id, long contentId, int pageId, int positionInPage, int cardId, int positionInCard, String imageUrl, int width, int height, String title, ActionType actionType, long appId, CardFrom from) {
        super(CardType.BANNER, id, pageId, positionInPage, cardId, positionInCard);
        this.contentId = contentId;
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
        this.title = title;
        this.actionType = actionType;
        this.expandType = actionType;
        this.appId = appId;
        this.from = from;
    }
}

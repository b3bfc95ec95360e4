/*
 * A CardListBuilder whose card factory method produces HomeItem rows that carry a fixed
 * expandType. The type is chosen once per factory, and every card built by the inherited logic
 * gets it.
 */
package app.card;

import app.download.Card;
import app.download.HomeItem;
import app.model.ActionType;
import app.model.CardExpandType;

public final class ExpandedCardFactory extends CardListBuilder {

    public final int expandType;

    public ExpandedCardFactory(int expandType, long lastId, int pageId, int positionInPage) {
        // The second builder argument is always 0 for this factory; only lastId, pageId and
        // positionInPage come from the caller.
        super(lastId, 0, pageId, positionInPage);
        this.expandType = expandType;
    }

    @Override
    public Card createCard(long id, long appId, CardExpandType cardExpandType, int pageId, int positionInPage,
                           int cardId, int positionInCard, ActionType actionType, long actionId,
                           String actionParams, String title, String describe, String imagePic) {
        // expandType is inserted right after cardExpandType; the other arguments pass through in
        // the order received.
        return new HomeItem(id, appId, cardExpandType, expandType, pageId, positionInPage, cardId,
                positionInCard, actionType, actionId, actionParams, title, describe, imagePic);

    }
}

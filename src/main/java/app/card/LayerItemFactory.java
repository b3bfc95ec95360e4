/*
 * Card builder for view layers. Its createCard produces Topic rows tagged with the stored baseTime
 * and layerType, and it supplies no header card. Both layer response mappers construct it and
 * drive it through the inherited buildCards.
 */
package app.card;

import app.download.Card;
import app.download.Topic;
import app.model.ActionType;
import app.model.CardExpandType;
import kotlin.jvm.internal.Intrinsics;
import com.heytap.appstore.watch.domain.v2.ViewLayerDto;

public final class LayerItemFactory extends CardListBuilder {
    public final long baseTime;
    public final int layerType;

    public LayerItemFactory(long baseTime, int layerType, long itemId, int pageId, int positionInPage) {
        // The superclass gets the first argument plus 120000, cast to int, and the first argument
        // is also kept as baseTime. Both response mappers pass their itemId in this position.
        super(itemId, (int) (120000 + baseTime), pageId, positionInPage);
        this.baseTime = baseTime;
        this.layerType = layerType;
    }

    @Override
    public Card createCard(long cardId, long resourceId, CardExpandType cardExpandType, int pageId, int positionInPage, int width, int height, ActionType actionType, long actionId, String title, String imageUrl, String actionUrl, String description) {
        Intrinsics.checkNotNullParameter(cardExpandType, "cardExpandType");
        Intrinsics.checkNotNullParameter(actionType, "actionType");
        // Every Topic from this factory shares baseTime and layerType; all other values arrive per
        // card from the builder.
        return new Topic(this.baseTime, cardId, resourceId, cardExpandType, this.layerType, pageId, positionInPage, width, height, actionType, actionId, title, imageUrl, actionUrl, description);
    }

    @Override
    public Card createHeaderCard(long id, ViewLayerDto viewLayerDto) {
        // Builds no header card: this always returns null.
        return null;
    }
}

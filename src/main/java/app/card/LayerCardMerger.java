/*
 * Receives the built card list and resource list for a view layer and saves them for the topic in
 * one transaction through TopicSaveTask, then returns Unit. LayerResponseMapper creates one per
 * response and hands it to buildCards.
 */
package app.card;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import com.heytap.appstore.watch.domain.v2.ViewLayerDto;
import com.heytap.wearable.market.data.db.AppStoreDatabase;

import java.util.List;

public final class LayerCardMerger extends Lambda implements Function2 {
    /**
     * The layer body the cards were built from; only its end flag and card count are read here.
     */
    public final ViewLayerDto layerDto;
    public final long itemId;

    public LayerCardMerger(ViewLayerDto layerDto, long itemId) {
        super(2);
        this.layerDto = layerDto;
        this.itemId = itemId;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        List cardList = (List) first;
        List resourceSet = (List) second;
        Intrinsics.checkNotNullParameter(cardList, "cardList");
        Intrinsics.checkNotNullParameter(resourceSet, "resourceSet");
        // For an ended layer holding a single card, the first built card is dropped.
        if (this.layerDto.getIsEnd() == 1 && this.layerDto.getCards().size() == 1 && cardList.size() > 2) {
            // The size guard keeps at least two entries after the removal, so three cards become
            // two.
            cardList.remove(0);
        }
        long topicId = this.itemId;
        AppStoreDatabase database = AppStoreDatabase.Companion.getInstance();
        // The arguments cross over here. The resource list fills TopicSaveTask's cardList slot and
        // is inserted through resourceDao, while the card list fills its resourceSet slot and goes
        // through topicDao.
        database.runInTransaction(new TopicSaveTask<>(database, resourceSet, topicId, cardList));
        return Unit.INSTANCE;
    }
}

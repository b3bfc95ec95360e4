/*
 * Callable whose mode picks one lookup. Mode 0 fetches the cached topic query record by id, mode 1
 * the detail query record, and mode 2 requests the first 10 entries of a layer. Any other mode
 * requests the next page of a topic. That paging mode derives the offset from the latest stored
 * Topic and maps the response with TimedLayerResponseMapper, and it emits FALSE when nothing is
 * left to load.
 */
package app.card;

import app.download.Topic;
import app.model.CardExpandType;
import app.model.DataType;
import app.api.ApiClient;
import io.reactivex.Observable;
import com.heytap.wearable.market.data.db.AppStoreDatabase;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class QueryTask implements Callable {
    /**
     * 0 is the topic record, 1 the detail record, 2 the first layer page, and any other value the
     * next topic page.
     */
    public final int mode;
    public final long itemId;

    public QueryTask(long itemId, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                this.itemId = itemId;
                return;
            case 2:
                this.itemId = itemId;
                return;
            default:
                this.itemId = itemId;
                return;
        }
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                long topicId = this.itemId;
                return UpgradeDialogHelper.database.dataRecordDao().findByTypeAndData1(DataType.TOPIC_QUERY, topicId);
            case 1:
                long resourceId = this.itemId;
                return UpgradeDialogHelper.database.dataRecordDao().findByTypeAndData1(DataType.DETAIL_QUERY, resourceId);
            case 2:
                long layerId = this.itemId;
                // Offset 0 with a limit of 10 requests the first page.
                return ApiClient.layerApi.getViewLayer(layerId, 0, 10);
            default:
                // Loads the page after the latest stored one unless the topic already ends with its footer.
                long nextTopicId = this.itemId;
                Observable observable = null;
                Topic latestTopic = AppStoreDatabase.Companion.getInstance().topicDao().getLatestTopic(nextTopicId);
                // With no stored topic at all, observable also stays null and the result is FALSE.
                if (!(latestTopic == null || latestTopic.cardExpandType == CardExpandType.FOOTER)) {
                    // For example, a latest page of 2 gives page 3, an offset of 30 and a request
                    // for 10 entries.
                    int page = latestTopic.page + 1;
                    long latestItemId = latestTopic.id;
                    // The request asks for the page's 10 cards; the page and positions also travel
                    // to the mapper.
                    Observable layerObservable = ApiClient.layerApi.getViewLayer(nextTopicId, page * 10, 10);
                    int pageId = latestTopic.pageId;
                    int positionInPage = latestTopic.positionInPage;
                    // The argument order puts the page in the mapper's layerType field, the latest
                    // item id in baseTime, pageId in widthLimit and positionInPage in heightLimit.
                    TimedLayerResponseMapper timedLayerResponseMapper = new TimedLayerResponseMapper<>(nextTopicId, page, latestItemId, pageId, positionInPage);
                    Objects.requireNonNull(layerObservable);
                    observable = layerObservable.map(timedLayerResponseMapper);
                }
                if (observable == null) {
                    return Observable.just(Boolean.FALSE);
                }
                return observable;
        }
    }
}

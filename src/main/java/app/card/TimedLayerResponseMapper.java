/*
 * Maps a follow-up view-layer page response to TRUE after LayerItemFactory builds its cards and
 * hands them to SaveCardsAction. It throws ApiException on a failed response, a 204 or a missing
 * body. QueryTask creates it with the topic id, the next page number, the latest item id and the
 * latest page and position ids.
 */
package app.card;

import app.coroutine.ApiException;
import retrofit2.Response;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import com.heytap.appstore.watch.domain.v2.ViewLayerDto;

public final class TimedLayerResponseMapper<T, R> implements Function {
    /**
     * The fields keep their constructor values unchanged. From QueryTask, baseTime holds the
     * latest item id, layerType the next page, widthLimit the page id and heightLimit the position
     * in page.
     */
    public final long baseTime;
    public final int heightLimit;
    public final long itemId;
    public final int layerType;
    public final int widthLimit;

    public TimedLayerResponseMapper(long itemId, int layerType, long baseTime, int widthLimit, int heightLimit) {
        this.itemId = itemId;
        this.layerType = layerType;
        this.baseTime = baseTime;
        this.widthLimit = widthLimit;
        this.heightLimit = heightLimit;
    }

    @Override
    public final Object apply(Object o) {
        Response httpResponse = (Response) o;
        Intrinsics.checkNotNullParameter(httpResponse, "response");
        // A failed or empty (204) response is an error.
        if (!httpResponse.isSuccessful() || httpResponse.raw().code() == 204) {
            throw new ApiException(httpResponse);
        }
        Object body = httpResponse.body();
        Boolean result;
        if (body == null) {
            result = null;
        } else {
            ViewLayerDto viewLayerDto = (ViewLayerDto) body;
            // This argument order makes this itemId the factory's baseTime and this baseTime the
            // factory's itemId. widthLimit and heightLimit become the factory's page id and
            // position.
            LayerItemFactory layerItemFactory = new LayerItemFactory(this.itemId, this.layerType, this.baseTime, this.widthLimit, this.heightLimit);
            // Merges through SaveCardsAction with the item id and baseTime, not LayerCardMerger.
            layerItemFactory.buildCards(httpResponse, viewLayerDto, new SaveCardsAction(this.itemId, this.baseTime));
            result = Boolean.TRUE;
        }
        // result is null only when the body is missing, which raises the same ApiException as a
        // failed response.
        if (result != null) {
            return result;
        }
        throw new ApiException(httpResponse);
    }
}

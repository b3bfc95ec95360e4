/*
 * Maps a view-layer response to TRUE after its cards are built by LayerItemFactory and saved
 * through LayerCardMerger. It throws ApiException for a failed response, a 204 or a missing body.
 */
package app.card;

import app.coroutine.ApiException;
import retrofit2.Response;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import com.heytap.appstore.watch.domain.v2.ViewLayerDto;

public final class LayerResponseMapper<T, R> implements Function {
    /**
     * Topic id, passed as the factory's first argument and as the merger's topic.
     */
    public final long itemId;

    public LayerResponseMapper(long itemId) {
        this.itemId = itemId;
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
            // The layer type, the third argument and the page position are all zero here, unlike
            // TimedLayerResponseMapper, which passes its stored values.
            LayerItemFactory layerItemFactory = new LayerItemFactory(this.itemId, 0, 0L, 0, 0);
            layerItemFactory.buildCards(httpResponse, viewLayerDto, new LayerCardMerger(viewLayerDto, this.itemId));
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

/*
 * Maps each page response to TRUE after building its cards and storing them under listId through
 * SaveCardsAction2. A response is accepted only if it is successful, is not 204, and has a
 * non-null body; anything else throws ApiException.
 */
package app.card;

import app.coroutine.ApiException;
import retrofit2.Response;
import io.reactivex.functions.Function;
import com.heytap.appstore.watch.domain.v2.ViewLayerDto;

public final class CardListMapper<T, R> implements Function<Response<ViewLayerDto>, Boolean> {

    public final int pageType;
    public final long listId;
    public final int pageCount;
    public final int pageSize;

    public CardListMapper(int pageType, long listId, int pageCount, int pageSize) {
        this.pageType = pageType;
        this.listId = listId;
        this.pageCount = pageCount;
        this.pageSize = pageSize;
    }

    @Override
    public Boolean apply(Response<ViewLayerDto> response) {
        // A 204 counts as a failure even though isSuccessful() is true, because it carries no body
        // to build from.
        if (response.isSuccessful() && response.raw().code() != 204) {
            ViewLayerDto body = response.body();
            Boolean result;
            if (body == null) {
                result = null;
            } else {
                // A new factory is made for each response, so no state carries over between
                // responses.
                new ExpandedCardFactory(pageType, listId, pageCount, pageSize)
                        .buildCards(response, body, new SaveCardsAction2(listId));
                result = Boolean.TRUE;
            }
            if (result != null) {
                return result;
            }
        }
        throw new ApiException(response);
    }
}

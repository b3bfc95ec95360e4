/*
 * Maps a view-layer HTTP response into stored home cards. For a successful, non-204 response with
 * a body, it builds the cards with a zero-seeded ExpandedCardFactory and emits TRUE. The shared
 * HomeCardInsert instance is passed to the build as the callback that saves the card and resource
 * lists. Any other response throws ApiException.
 */
package app.card;

import app.coroutine.ApiException;
import com.heytap.appstore.watch.domain.v2.ViewLayerDto;

public final class ViewLayerResponseMapper<T, R> implements io.reactivex.functions.Function {

    @Override
    public Object apply(Object obj) {
        retrofit2.Response response = (retrofit2.Response) obj;
        if (response.isSuccessful() && response.raw().code() != 204) {
            Object body = response.body();
            Boolean bool = null;
            if (body != null ) {
                ViewLayerDto viewLayerDto = (ViewLayerDto) body;
                // All-zero arguments give an expandType of 0 and builder values of 0.
                ExpandedCardFactory factory = new ExpandedCardFactory(0, 0, 0, 0);
                // The raw response is passed along with the DTO; HomeCardInsert is the callback
                // handed in for the resulting lists.
                factory.buildCards(response, viewLayerDto, HomeCardInsert.instance);
                bool = Boolean.TRUE;
            }
            // Only a missing body leaves the result null, which is reported as an ApiException.
            if (bool == null) {
                throw new ApiException(response);
            }
            return bool;
        }
        throw new ApiException(response);
    }
}

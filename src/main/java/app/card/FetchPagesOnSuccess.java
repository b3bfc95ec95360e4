/*
 * On true, requests the page list with arguments 0 and 10 and maps the response through
 * ViewLayerResponseMapper. On false, re-emits false without making a request.
 */
package app.card;

import app.api.ApiClient;
import io.reactivex.functions.Function;

public final class FetchPagesOnSuccess<T, R> implements Function<Boolean, io.reactivex.Observable> {

    @Override
    public io.reactivex.Observable apply(Boolean it) {
        if (it) {
            return ApiClient.service.getPages(0, 10).map(new ViewLayerResponseMapper<>());
        } else {
            return io.reactivex.Observable.just(it);
        }
    }
}

package app.card;

import app.api.ApiClient;
import app.rx.Mapper;

public final class FetchPagesOnSuccess<T, R> implements Mapper<Boolean, s5.f_2> {

    @Override
    public s5.f_2 apply(Boolean it) {
        // Only true triggers the getPages(0, 10) request; false is passed on unchanged.
        if (it) {
            return ApiClient.service.getPages(0, 10).f(new ViewLayerResponseMapper<>());
        } else {
            return s5.f_2.e(it);
        }
    }
}

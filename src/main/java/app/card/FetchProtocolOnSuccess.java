package app.card;

import app.api.ApiClient;
import app.rx.Mapper;

public final class FetchProtocolOnSuccess<T, R> implements Mapper<Boolean, s5.f_2> {

    public final String lang;

    public FetchProtocolOnSuccess(String lang) {
        super();
        this.lang = lang;
    }

    @Override
    public s5.f_2 apply(Boolean t) {
        // Only true fetches the protocol texts for lang; false is passed on without a request.
        if (t) {
            return ApiClient.service.getProtocol(lang).f(new ProtocolResponseMapper<>(lang));
        } else {
            return s5.f_2.e(t);
        }
    }
}

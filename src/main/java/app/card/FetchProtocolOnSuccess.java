/*
 * On true, fetches the protocol text for lang and stores it through ProtocolResponseMapper for the
 * same lang. On false, re-emits false without making a request.
 */
package app.card;

import app.api.ApiClient;
import io.reactivex.functions.Function;

public final class FetchProtocolOnSuccess<T, R> implements Function<Boolean, io.reactivex.Observable> {

    public final String lang;

    public FetchProtocolOnSuccess(String lang) {
        super();
        this.lang = lang;
    }

    @Override
    public io.reactivex.Observable apply(Boolean t) {
        // lang is used for both the request and the mapper, so the stored text is tagged with the
        // language it was requested in.
        if (t) {
            return ApiClient.service.getProtocol(lang).map(new ProtocolResponseMapper<>(lang));
        } else {
            return io.reactivex.Observable.just(t);
        }
    }
}

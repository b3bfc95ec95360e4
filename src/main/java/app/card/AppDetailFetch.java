/*
 * Turns a Boolean gate into an observable for app details. When the gate is true it requests the
 * detail for appId from the API service and maps the response with a LayerResponseMapper built on
 * the same id. Otherwise it re-emits the Boolean itself.
 */
package app.card;

import app.api.ApiClient;

public final class AppDetailFetch<T, R> implements io.reactivex.functions.Function {

    public final long appId;

    public AppDetailFetch(long appId) {
        this.appId = appId;
    }

    @Override
    public Object apply(Object obj) {
        Boolean isAllowed = (Boolean) obj;
        io.reactivex.Observable result;
        if (isAllowed) {
            io.reactivex.Observable response = ApiClient.service
                    .getAppDetail(appId);
            long id = this.appId;
            result = response.map(new LayerResponseMapper<>(id));
        } else {
            // A false gate short-circuits to a one-item observable carrying FALSE, and no request
            // is made.
            result = io.reactivex.Observable.just(isAllowed);
        }
        return result;
    }
}

/*
 * Turns a Boolean gate into an observable for a download-info request. When the gate is true it
 * queries the API service with the stored app id, version id and type, and adapts the response
 * through a ResponseAdapter wrapping the shared AppDetailMapper. A false gate is re-emitted
 * unchanged.
 */
package app.card;

import app.api.ApiClient;

public final class DownloadInfoFetch<T, R> implements io.reactivex.functions.Function {

    public final long appId;
    public final int verId;
    public final String type;

    public DownloadInfoFetch(long appId, int verId, String type) {
        this.appId = appId;
        this.verId = verId;
        this.type = type;
    }

    @Override
    public Object apply(Object obj) {
        Boolean isAllowed = (Boolean) obj;
        io.reactivex.Observable result;
        if (isAllowed) {
            io.reactivex.Observable response = ApiClient.service
                    .getDownloadInfo(appId, verId, 0, type);
            AppDetailMapper mapper = AppDetailMapper.INSTANCE;
            // flatMap, not map, because the adapter itself returns an observable for each
            // response.
            result = response.flatMap(new ResponseAdapter<>(mapper));
        } else {
            result = io.reactivex.Observable.just(isAllowed);
        }
        return result;
    }
}

package app.card;

import app.api.ApiClient;

public final class AppDetailFetch<T, R> implements v5.c_2 {

    public final long appId;

    public AppDetailFetch(long appId) {
        this.appId = appId;
    }

    /**
     * The app detail request is made only on a true flag. Its response is mapped using this same
     * app id.
     */
    @Override
    public Object b(Object obj) {
        Boolean isAllowed = (Boolean) obj;
        s5.f_2 result;
        if (isAllowed) {
            s5.f_2 response = ApiClient.service
                    .getAppDetail(appId);
            long id = this.appId;
            result = response.f(new LayerResponseMapper<>(id));
        } else {
            result = s5.f_2.e(isAllowed);
        }
        return result;
    }
}

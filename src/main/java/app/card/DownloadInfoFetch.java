package app.card;

import app.api.ApiClient;

public final class DownloadInfoFetch<T, R> implements v5.c_2 {

    public final long appId;
    public final int verId;
    public final String type;

    public DownloadInfoFetch(long appId, int verId, String type) {
        this.appId = appId;
        this.verId = verId;
        this.type = type;
    }

    /**
     * The download info is requested only when the incoming flag is true. The third argument is
     * always 0, and a false flag makes no request.
     */
    @Override
    public Object b(Object obj) {
        Boolean isAllowed = (Boolean) obj;
        s5.f_2 result;
        if (isAllowed) {
            s5.f_2 response = ApiClient.service
                    .getDownloadInfo(appId, verId, 0, type);
            AppDetails appDetails = AppDetails.instance;
            AppDetailMapper mapper = AppDetailMapper.INSTANCE;
            result = response.d(new ResponseAdapter<>(mapper));
        } else {
            result = s5.f_2.e(isAllowed);
        }
        return result;
    }
}

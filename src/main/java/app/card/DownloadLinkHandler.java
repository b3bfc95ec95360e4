package app.card;

import android.net.Uri;

import com.heytap.wearable.market.R;

import app.api.ApiClient;
import app.download.DownloadInfo;
import app.model.PauseReason;

import java.util.Objects;

public final class DownloadLinkHandler {

    public static final DownloadLinkHandler instance = new DownloadLinkHandler();

    public static final Uri downloadBaseUri = Uri.parse("https://download");

    /**
     * The mapping goes by ordinal, so reordering PauseReason changes the result. -1 means no
     * message. Ordinals 12 and 16 share the no-space text, and any ordinal past 17 throws.
     */
    public final int getPauseReasonRes(PauseReason pauseReason) {
        switch (pauseReason.ordinal()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                return -1;
            case 11:
                return R.string.hmk_download_pause_no_network;
            case 12:
                return R.string.hmk_download_pause_no_space;
            case 13:
            case 14:
            case 15:
                return R.string.hmk_my_app_download_pause;
            case 16:
                return R.string.hmk_download_pause_no_space;
            case 17:
                return R.string.hmk_download_pause_no_service;
            default: throw new kotlin.NoWhenBranchMatchedException();
        }
    }




    // Requests the download address described by the uri and blocks until the response arrives.
    public final DownloadInfo resolveDownload(Uri uri, int source) {
        DownloadResponseMapper<Object, Object> mapper = new DownloadResponseMapper<>();
        // The request is built when it is subscribed, so a bad id fails the blocking call itself.
        io.reactivex.Observable<Object> request = io.reactivex.Observable.defer(() -> {
                String queryParameter = uri.getQueryParameter("appId");
                long appId = queryParameter == null ? 0L : Long.parseLong(queryParameter);

                String queryParameter2 = uri.getQueryParameter("verId");
                long verId = queryParameter2 == null ? 0L : Long.parseLong(queryParameter2);

                String queryParameter3 = uri.getQueryParameter("type");
                if (queryParameter3 == null) {
                    queryParameter3 = "1";
                }
                io.reactivex.ObservableSource serviceSource = ApiClient.service.getDownloadUrl(appId, verId, queryParameter3, source);
                Objects.requireNonNull(serviceSource, "null ObservableSource supplied");
                return serviceSource;
        });
        // blockingFirst throws NoSuchElementException when the source completes empty.
        return (DownloadInfo) request.map(mapper).blockingFirst();
    }
}

/*
 * Maps the HTTP response of a download-URL request to a DownloadInfo. A response counts only if it
 * is successful, is not 204 No Content, has a body and carries a non-empty download URL. In that
 * case the DTO fields are copied into a DownloadInfo and stored through DownloadSaveTask inside a
 * database transaction before the value is returned. Every other case throws ApiException.
 */
package app.card;

import app.coroutine.ApiException;
import com.heytap.appstore.watch.domain.AppDownloadDto;
import com.heytap.wearable.market.data.db.AppStoreDatabase;

import app.download.DownloadInfo;

public final class DownloadResponseMapper<T, R> implements io.reactivex.functions.Function {

    @Override
    public Object apply(Object obj) {
        retrofit2.Response httpResponse = (retrofit2.Response) obj;
        // A 204 is treated as failure even though isSuccessful is true for it, because such a
        // response has no body to map.
        if (httpResponse.isSuccessful() && httpResponse.raw().code() != 204) {
            Object body = httpResponse.body();
            DownloadInfo downloadInfo = null;
            if (body != null) {
                AppDownloadDto appDownloadDto = (AppDownloadDto) body;
                String url = appDownloadDto.getDownUrl();
                Object candidate = appDownloadDto;
                // The double negation keeps the DTO only when downUrl is non-null and non-empty; a
                // null or "" URL drops it to null.
                if (!((url == null || url.length() == 0) ^ true)) {
                    candidate = null;
                }
                AppDownloadDto appDownloadDto2 = (AppDownloadDto) candidate;
                if (appDownloadDto2 != null) {
                    DownloadLinkHandler handler = DownloadLinkHandler.instance;
                    long appId = appDownloadDto2.getAppId();
                    long verId = appDownloadDto2.getVerId();
                    String pkgName = appDownloadDto2.getPkgName();
                    String md5 = appDownloadDto2.getMd5();
                    String verName = appDownloadDto2.getHeaderMd5();
                    String downUrl = appDownloadDto2.getDownUrl();
                    // DownloadInfo takes the version id first and the app id second, the reverse
                    // of the getter order above.
                    downloadInfo = new DownloadInfo(verId, appId, pkgName, md5, verName, downUrl);
                    AppStoreDatabase appStoreDatabase = AppStoreDatabase.Companion.getInstance();
                    // The save runs synchronously in one transaction, so the info and its query
                    // record are stored together before the value is emitted.
                    appStoreDatabase.runInTransaction(new DownloadSaveTask<>(appStoreDatabase, downloadInfo));
                }
                // A body whose URL is empty still fails with ApiException instead of emitting an
                // empty DownloadInfo.
                if (downloadInfo == null) {
                    throw new ApiException(httpResponse);
                }
            }
            if (downloadInfo == null) {
                throw new ApiException(httpResponse);
            }

            return downloadInfo;
        }
        throw new ApiException(httpResponse);
    }
}

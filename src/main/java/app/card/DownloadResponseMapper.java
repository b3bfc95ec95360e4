package app.card;

import com.heytap.appstore.watch.domain.AppDownloadDto;
import com.heytap.wearable.market.data.db.AppStoreDatabase;

import app.download.DownloadInfo;

/**
 * Turns the download-address response into a DownloadInfo and stores it. Every rejected response
 * throws, with the response attached.
 */
public final class DownloadResponseMapper<T, R> implements v5.c_2 {

    @Override
    public Object b(Object obj) {
        w7.a0_2 httpResponse = (w7.a0_2) obj;
        // A 204 response is rejected even when a() holds, because it carries no body.
        if (httpResponse.a() && httpResponse.a.g != 204) {
            Object body = httpResponse.b;
            DownloadInfo downloadInfo = null;
            if (body != null) {
                AppDownloadDto appDownloadDto = (AppDownloadDto) body;
                String url = appDownloadDto.getDownUrl();
                Object candidate = appDownloadDto;
                // The dto is kept only when its download url is non-null and non-empty. An empty
                // url rejects the whole response.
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
                    String verName = appDownloadDto2.getVerName();
                    String downUrl = appDownloadDto2.getDownUrl();
                    downloadInfo = new DownloadInfo(appId, verId, pkgName, md5, verName, downUrl);
                    AppStoreDatabase appStoreDatabase = AppStoreDatabase.Companion.get();
                    // The info and a download-query record are saved in one transaction before the
                    // info is returned.
                    appStoreDatabase.runInTransaction(new DownloadSaveTask<>(appStoreDatabase, downloadInfo));
                }
                if (downloadInfo == null) {
                    throw new w7.i_2(httpResponse);
                }
            }
            if (downloadInfo == null) {
                throw new w7.i_2(httpResponse);
            }

            return downloadInfo;
        }
        throw new w7.i_2(httpResponse);
    }
}

/*
 * Resolves a download URL for a URI carrying a verId, first from locally stored download info and
 * then through remote lookups. Only the first resolveUrl call tries the stored info. That call, on
 * a miss, and every later call fall back to DownloadLinkHandler until the retry budget is spent,
 * after which the error passed in is rethrown.
 */
package app.download2;

import android.app.AlarmManager;
import android.net.Uri;

import com.heytap.wearable.market.data.db.AppStoreDatabase;

import java.io.IOException;

import app.card.DownloadLinkHandler;
import app.card.UpgradeDialogHelper;
import app.coroutine.ApiException;
import app.model.DataType;
import app.download.DataRecord;
import app.download.DownloadInfo;
import app.http.HttpStatusException;
import app.source.UrlResolver;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DownloadUrlSource implements UrlResolver {

    public final Uri uri;
    /**
     * True until the first resolveUrl call, so the stored lookup runs at most once per instance.
     */
    public boolean pending;
    /**
     * Incremented before each remote lookup, which receives the new value.
     */
    public int retryCount;

    public DownloadUrlSource(String url, DefaultConstructorMarker iconUrlProvider) {
        this.uri = Uri.parse(url);
        this.pending = true;
        this.retryCount = 1;
    }

    @Override
    public String resolveUrl(Exception err) {
        if (pending) {
            pending = false;
            DownloadLinkHandler h = DownloadLinkHandler.instance;
            Uri uri = this.uri;
            String verIdText = uri.getQueryParameter("verId");
            // A missing verId becomes 0; a non-numeric one throws NumberFormatException out of the
            // method, since the try block starts later.
            long verId = verIdText == null ? 0L : Long.parseLong(verIdText);
            boolean shouldUseCachedInfo = false;
            long now = System.currentTimeMillis();
            UpgradeDialogHelper upgradeHelper = UpgradeDialogHelper.INSTANCE;
            // This record only tells when the info was last fetched; the URL itself comes from the
            // download info table.
            DataRecord record = UpgradeDialogHelper.database.dataRecordDao().findByTypeAndData1(DataType.DOWNLOAD_QUERY, verId);
            // The stored download info is only reused if it was queried within the last four hours
            if (record != null && Math.abs(now - record.updateTime) < 4 * AlarmManager.INTERVAL_HOUR) {
                shouldUseCachedInfo = true;
            }
            if (shouldUseCachedInfo) {
                DownloadInfo di = AppStoreDatabase.Companion.getInstance().getDownloadInfoDao().findByVerId(verId);
                if (di != null) {
                    String downloadUrl = di.downloadUrl;
                    if (downloadUrl != null) {
                        return downloadUrl;
                    }
                }
            }
        }
        // Starting from 1, the remote lookups receive 2, 3 and 4; the next call sees 4 > 3 and
        // rethrows err, or a new IOException when err is null.
        if (retryCount > 3) {
            Exception se = err;
            if (se == null) {
                se = new IOException("downloadInfo not found");
            }
            throw sneakyThrow(se);
        }
        retryCount++;
        try {
            DownloadLinkHandler download = DownloadLinkHandler.instance;
            Uri uri2 = this.uri;
            return download.resolveDownload(uri2, retryCount).downloadUrl;
        } catch (ApiException e) {
            // API and Retrofit HTTP failures become HttpStatusException with their status code,
            // and anything else is wrapped in IOException.
            throw sneakyThrow(new HttpStatusException(e.code, 0L));
        } catch (retrofit2.HttpException e) {
            throw sneakyThrow(new HttpStatusException(e.code(), 0L));
        } catch (Exception e) {
            throw sneakyThrow(new IOException(e));
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class UriSourceFactory implements UrlResolver.Factory {
        @Override
        public UrlResolver create(String url) {
            return new DownloadUrlSource(url, null);
        }
    }
}

/*
 * Holds two unrelated helpers behind one shared instance. One maps a PauseReason to a string
 * resource id. The other resolves a download link synchronously. resolveDownload reads appId,
 * verId and type from the uri's query, requests a download URL from the API service and pushes the
 * response through a PublishSubject into DownloadResponseMapper. A blocking observer then waits
 * for the first result. The mapper saves the resulting DownloadInfo to the database before it
 * reaches the caller, so a successful call also leaves a stored record.
 */
package app.card;

import android.net.Uri;

import com.heytap.wearable.market.R;

import app.api.ApiClient;
import app.download.DownloadInfo;
import app.model.PauseReason;

import java.util.NoSuchElementException;
import java.util.Objects;

public final class DownloadLinkHandler {

    /**
     * Single shared instance; the class keeps no per-call state, so callers on different threads
     * use the same object.
     */
    public static final DownloadLinkHandler instance = new DownloadLinkHandler();
    /** The name the profile screen reads the handler by. */
    public static final DownloadLinkHandler INSTANCE = instance;

    public static final Uri downloadBaseUri = Uri.parse("https://download");

    /**
     * Picks the string by the enum's ordinal, so reordering PauseReason constants changes the
     * result. Ordinals 0 to 10 give -1, meaning no message; 12 and 16 both give the no-space text,
     * and 13 to 15 share the generic pause text. Any ordinal above 17 throws.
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
        // The mapper turns the HTTP response into a DownloadInfo or throws ApiException, which
        // then surfaces from blockingGet.
        DownloadResponseMapper<Object, Object> mapper = new DownloadResponseMapper<>();
        io.reactivex.internal.observers.BlockingFirstObserver<Object> blockingObserver = new io.reactivex.internal.observers.BlockingFirstObserver<>();
        try {
            // The subject bridges the service observable to the blocking observer, so setup errors
            // can be sent down the same path as response errors.
            io.reactivex.subjects.PublishSubject<Object> observer = io.reactivex.subjects.PublishSubject.create();
            // The chain is subscribed before the service source, so the response cannot be emitted
            // before anything is listening.
            observer.map(mapper).subscribe(blockingObserver);
            io.reactivex.ObservableSource serviceSource;
            try {
                String queryParameter = uri.getQueryParameter("appId");
                // A missing appId becomes 0, while a non-numeric one throws NumberFormatException,
                // which the catch below turns into an error on the subject. Example:
                // "?appId=12&verId=3" gives appId 12, verId 3 and type "1".
                long appId = queryParameter == null ? 0L : Long.parseLong(queryParameter);

                String queryParameter2 = uri.getQueryParameter("verId");
                long verId = queryParameter2 == null ? 0L : Long.parseLong(queryParameter2);

                String queryParameter3 = uri.getQueryParameter("type");
                if (queryParameter3 == null) {
                    // Without a type parameter the request is sent with type "1".
                    queryParameter3 = "1";
                }
                serviceSource = ApiClient.service.getDownloadUrl(appId, verId, queryParameter3, source);
                Objects.requireNonNull(serviceSource, "null ObservableSource supplied");
            } catch (Throwable error) {
                // Fatal errors such as VirtualMachineError are rethrown at once; anything else is
                // delivered as onError, so blockingGet rethrows it later.
                io.reactivex.exceptions.Exceptions.throwIfFatal(error);
                // A disposable must reach the subject before onError, as the reactive protocol
                // requires onSubscribe first.
                observer.onSubscribe(io.reactivex.internal.disposables.EmptyDisposable.INSTANCE);
                observer.onError(error);
                serviceSource = null;
            }
            if (serviceSource != null) {
                serviceSource.subscribe(observer);
            }
        } catch (NullPointerException npe) {
            // NullPointerExceptions pass through unchanged so they are not wrapped a second time
            // below.
            throw npe;
        } catch (Throwable error) {
            io.reactivex.exceptions.Exceptions.throwIfFatal(error);
            io.reactivex.plugins.RxJavaPlugins.onError(error);
            // Other failures are reported to the RxJava error hook and rethrown inside a
            // NullPointerException with the real error as its cause, so callers must inspect
            // getCause.
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(error);
            throw npe;
        }
        // A count of zero means the first item or terminal event has already arrived, so no wait
        // is needed.
        if (blockingObserver.getCount() != 0L) {
            try {
                blockingObserver.await();
            } catch (InterruptedException interrupted) {
                // On interruption the subscription is disposed so the pending request stops, and
                // the interrupt is rethrown wrapped as an unchecked exception.
                blockingObserver.dispose();
                throw io.reactivex.internal.util.ExceptionHelper.wrapOrThrow(interrupted);
            }
        }
        Throwable error = null;
        if (error != null) {
            throw io.reactivex.internal.util.ExceptionHelper.wrapOrThrow(error);
        }
        // blockingGet throws the recorded error, wrapped like the lines above.
        Object value = blockingObserver.blockingGet();
        // A null value means the source completed without emitting, which is reported as
        // NoSuchElementException.
        if (value == null) {
            throw new NoSuchElementException();
        }
        return (DownloadInfo) value;
    }
}

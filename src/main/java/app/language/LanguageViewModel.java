/*
 * Loads data for the current language through an Rx chain and keeps the subscriptions so that
 * onCleared can dispose them. onRetry and refresh both start the same load.
 */
package app.language;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.card.FetchProtocolOnSuccess;
import app.card.StaleEntryFilter;
import app.card.StringQueryTask;

import app.network.NetworkErrorViewModel;

import com.heytap.wearable.market.component.activity.qr.QrType;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.operators.observable.ObservableFromCallable;

import io.reactivex.Observable;

public final class LanguageViewModel extends NetworkErrorViewModel {

    public String language;

    public QrType qrState;
    public final MutableLiveData<byte[]> resultBytes;
    public Disposable languageSubscription;
    public Disposable pendingSubscription;

    public LanguageViewModel(Application application) {
        super(application);
        this.resultBytes = new MutableLiveData<>();
        // qrState starts as UNKNOWN.
        this.qrState = QrType.UNKNOWN;
    }

    @Override
    public void onCleared() {
        resetNetworkListener();
        if (languageSubscription != null) {
            languageSubscription.dispose();
        }

        if (pendingSubscription != null) {
            pendingSubscription.dispose();
        }
    }

    @Override
    public void onRetry() {
        loadLanguage();
    }

    public final void loadLanguage() {

        String value = language;
        // With no language set, loading does nothing.
        if (value != null) {
            dismissDialog();
            // Disposing the previous load means only the latest request keeps delivering.
            if (pendingSubscription != null) {
                pendingSubscription.dispose();
            }
            final String item = value;

            StringQueryTask task1 = new StringQueryTask(item, 0);
            // The query result passes through StaleEntryFilter. Any error becomes Boolean.TRUE, so
            // the chain still reaches the fetch step, where FetchProtocolOnSuccess flat-maps it
            // for the item.
            Observable observable = new ObservableFromCallable<>(task1)
                    .map(StaleEntryFilter.INSTANCE)
                    .onErrorReturnItem(Boolean.TRUE)
                    .flatMap(new FetchProtocolOnSuccess<>(item));

            // Stored so that the next load or onCleared can dispose it.
            pendingSubscription = observeRefreshing(observable);
        }
    }

    // The name the QR page uses for loadLanguage.
    public final void refresh() {
        loadLanguage();
    }
}

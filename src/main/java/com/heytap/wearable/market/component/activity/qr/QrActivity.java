/*
 * Shows a scan-to-read QR page for either the protocol or the permission announcement, picked by
 * the keyPrivacy intent extra. onCreate wires the binding and observes
 * LanguageViewModel.resultBytes, then handles the intent right away when privacy consent or
 * network permission is on, or shows a network permission dialog whose negative click handles it.
 * handleIntent sets the titles and, on a type change, swaps the view model's database subscription
 * for the current locale. Status code 20 takes a 30-second wake lock that onStop releases, and
 * onResume can send a stats event carrying the QR type code.
 */
package com.heytap.wearable.market.component.activity.qr;

import app.network.NetworkErrorViewModel;
import app.network.StatisticsActivity;
import app.network.StatusActivity;
import app.network.StatusState;
import app.ids.IdHelper;
import app.ids.Lazies;
import databinding.ActivityQrBinding;
import dialogs.PermissionDialogConfig;
import dialogs.ResourceDialogFragment;
import errors.ErrorCodes;
import app.lifecycle.AppGlobals;
import app.language.ByteArrayObserver;
import app.language.LanguageViewModel;
import log.Logger;
import app.detail.ModelObserver;
import app.pref.BooleanPreference;
import report.ReportParams;
import app.settings.AppSettings;
import stats.StatsTask;
import stats.ThreadHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.widget.ScrollView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelLazy;

import com.heytap.wearable.market.R;
import com.heytap.wearable.market.component.dialog.NetworkPermissionDialogFragment;
import com.heytap.wearable.market.data.db.AppStoreDatabase;
import com.heytap.wearable.market.statistics.StatisticsInfo;

import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import device.DeviceViews;

public final class QrActivity extends StatusActivity {
    public static final int DEFAULT_CODE = 0;
    /**
     * Lazy binding with no locking; read it only on the main thread.
     */
    public final Lazy binding$delegate = Lazies.lazy(LazyThreadSafetyMode.NONE, new QrBindingInitializer(this));
    public boolean resumed;
    public boolean shouldReportStats;
    /**
     * Kept between bindData calls so IdHelper can reuse it and onStop can release it.
     */
    public PowerManager.WakeLock wakeLock;

    public final Lazy viewModel;

    public QrActivity() {
        QrViewModelFactoryProvider factoryProvider = new QrViewModelFactoryProvider(this);
        // The LanguageViewModel is created on first read and also serves as the status view model.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(LanguageViewModel.class), new QrViewModelStoreProvider(this), factoryProvider);
    }

    /**
     * keyPrivacy 1 makes handleIntent choose PROTOCOL.
     */
    public static final Intent createIntent(StatisticsActivity statisticsActivity) {
        Intrinsics.checkNotNullParameter(statisticsActivity, "activity");
        Intent newIntent$default = StatisticsActivity.newIntent$default(statisticsActivity, QrActivity.class, null, 2, null);
        newIntent$default.putExtra("keyPrivacy", 1);
        return newIntent$default;
    }

    /**
     * Passes Boolean.TRUE to the network-permission preference delegate, then runs the same intent
     * handling that onCreate runs when permission is already on.
     */
    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
        ((BooleanPreference) AppSettings.networkPermission$delegate).b(AppSettings.INSTANCE, AppSettings.$$delegatedProperties[6], Boolean.TRUE);
        handleIntent(getIntent());
    }

    public final ActivityQrBinding getBinding() {
        return (ActivityQrBinding) this.binding$delegate.getValue();
    }

    public final LanguageViewModel getViewModel() {
        return (LanguageViewModel) this.viewModel.getValue();
    }

    /**
     * Maps keyPrivacy to a type: 1 is PROTOCOL, 2 is ANNOUNCE, and anything else, including a
     * missing extra read as 0, is UNKNOWN and finishes the activity, as a null intent does. The
     * ordinal checks rely on the QrType order: 1 is PROTOCOL, 2 is ANNOUNCE.
     */
    public final void handleIntent(Intent intent) {
        QrType qrType = QrType.PROTOCOL;
        if (intent == null) {
            Logger.error("QrActivity", "intent is null");
            finish();
            return;
        }
        int intExtra = intent.getIntExtra("keyPrivacy", 0);
        if (intExtra != 1) {
            qrType = intExtra != 2 ? QrType.UNKNOWN : QrType.ANNOUNCE;
        }
        int ordinal = qrType.ordinal();
        if (ordinal != 1) {
            if (ordinal != 2) {
                Logger.error("QrActivity", "qrType is not available");
                finish();
                return;
            } else {
                setTitle(R.string.hmk_title_permission);
                getBinding().titleBar.setTitle(getString(R.string.hmk_title_permission));
                getBinding().qrTitle.setText(R.string.hmk_scan_view_agreement);
            }
        } else {
            setTitle(R.string.hmk_title_protocol);
            getBinding().titleBar.setTitle(getString(R.string.hmk_title_protocol));
            getBinding().qrTitle.setText(R.string.hmk_scan_view_protocol);
        }
        LanguageViewModel languageViewModel = getViewModel();
        // The reload runs only when the type changes, so handling the same type again, for example
        // after a recreation that kept the view model, does not query the database twice.
        if (languageViewModel.qrState != qrType) {
            languageViewModel.qrState = qrType;
            // A locale string such as en_US selects which stored entry is loaded.
            String language = Locale.getDefault().toString();
            Intrinsics.checkNotNullExpressionValue(language, "getDefault().toString()");
            languageViewModel.language = language;
            // The old subscription is disposed first so only one ByteArrayObserver at a time can
            // write into the view model.
            Disposable disposable = languageViewModel.languageSubscription;
            if (disposable != null) {
                disposable.dispose();
            }
            Disposable newDisposable;
            // PROTOCOL reads loadIcon with mode 0; ANNOUNCE reads loadImage with mode 1.
            if (qrType == QrType.PROTOCOL) {
                newDisposable = AppStoreDatabase.Companion.getInstance().getPrivacyDao().loadIcon(language)
                        .subscribe(new ByteArrayObserver(languageViewModel, 0), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            } else {
                newDisposable = AppStoreDatabase.Companion.getInstance().getPrivacyDao().loadImage(language)
                        .subscribe(new ByteArrayObserver(languageViewModel, 1), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            }
            languageViewModel.languageSubscription = newDisposable;
            languageViewModel.refresh();
        }
    }

    @Override
    public void bindData(StatusState statusState) {
        // Only status code 20 acts; a state below CREATED means destroyed or not yet created, and
        // then no lock is taken.
        if (statusState.code == 20) {
            if (getLifecycle().getCurrentState().compareTo(Lifecycle.State.CREATED) < 0) {
                return;
            }
            PowerManager.WakeLock lock = IdHelper.acquireWakeLock(this.wakeLock, "appStore:qr", 268435466, false);
            // Acquiring with a timeout makes the system release the lock after 30 s even if onStop
            // never runs.
            lock.acquire(30000L);
            this.wakeLock = lock;
        }
    }

    /**
     * Exposes the same LanguageViewModel instance as the status view model.
     */
    public NetworkErrorViewModel getStatusViewModel() {
        return getViewModel();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getBinding().root);
        getBinding().titleBar.b(null, this);
        ScrollView scrollView = getBinding().content;
        Intrinsics.checkNotNullExpressionValue(scrollView, "binding.hmkContent");
        DeviceViews.configureScroll(scrollView, true);
        getViewModel().resultBytes.observe(this, new ModelObserver(this));
        // Either flag is enough; otherwise the intent is handled only from onDialogNegativeClick.
        if (AppSettings.INSTANCE.isPrivacyGranted()
                || (Boolean) ((BooleanPreference) AppSettings.networkPermission$delegate).a(AppSettings.INSTANCE, AppSettings.$$delegatedProperties[6])) {
            handleIntent(getIntent());
        } else {
            NetworkPermissionDialogFragment networkPermissionDialogFragment = new NetworkPermissionDialogFragment();
            networkPermissionDialogFragment.setArguments(ResourceDialogFragment.createArguments(PermissionDialogConfig.INSTANCE));
            Lazies.showFragment(this, networkPermissionDialogFragment);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
        if (this.shouldReportStats) {
            // The code is 1 for PROTOCOL, 2 for ANNOUNCE and 0 for UNKNOWN, sent as opt_obj with
            // the activity's statistics params.
            int code = getViewModel().qrState.code;
            ReportParams params = getStatisticsInfo().toParams();
            params.setSource("from");
            params.setType("int");
            params.params.put("opt_obj", String.valueOf(code));
            Map<String, String> data = params.params;
            Context context = AppGlobals.getAppContext();
            ExecutorService executor = ThreadHelper.executor;
            // send the exposure event in the background
            try {
                Objects.toString(data);
                int errorCode = ErrorCodes.code;
                if (!TextUtils.isEmpty("1002")) {
                    // The task is queued on ThreadHelper's executor so the report does not run on
                    // the main thread; an exception while queuing is caught and dropped.
                    StatsTask task = new StatsTask(context, "", "1002", "301", data, false);
                    ThreadHelper.executor.execute(task);
                }
            } catch (Exception e) {
                int errorCode = ErrorCodes.code;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        PowerManager.WakeLock wakeLock = this.wakeLock;
        if (wakeLock != null) {
            // Release runs only while the lock is still held, since the 30-second timeout may
            // already have freed it; the field keeps its reference for reuse.
            if (!wakeLock.isHeld()) {
                wakeLock = null;
            }
            if (wakeLock != null) {
                wakeLock.release();
            }
        }
    }

    @Override
    public StatisticsInfo applyActivityStatisticsInfo(StatisticsInfo statisticsInfo) {
        Intrinsics.checkNotNullParameter(statisticsInfo, "lastInfo");
        // Unlike the splash screen, these values do not depend on the intent action.
        return StatisticsInfo.copy$default(statisticsInfo, 0, 0L, 0, 5006, 0, 0, 0, 0, 0, 0, 0, 0, 4087);
    }

    @Override
    public void reportStatistics() {
    }
}

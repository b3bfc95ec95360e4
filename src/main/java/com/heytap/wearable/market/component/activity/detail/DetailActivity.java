/*
 * Shows one app's detail page and starts its data load from the launching intent. Static builders
 * put an app id or a package-name URI, a source code, a title and an app type into that intent.
 * `onCreate` either loads at once or first shows a privacy dialog and loads only when the user
 * agrees there. `loadDetail` resets the shared `DetailViewModel` and subscribes it to the local
 * detail table. `ModelObserver` then renders results from `detailLiveData`, and `bindData` reacts
 * to load states. The binding, the view model and the pager adapter are created lazily on first
 * use and hold one instance each for the activity's life.
 */
package com.heytap.wearable.market.component.activity.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.viewpager.widget.ViewPager;

import app.network.NetworkErrorViewModel;
import app.network.StatisticsActivity;
import app.network.StatusActivity;
import app.network.StatusState;

import model.ImageCardModel;
import model.CardModel;

import com.heytap.wearable.market.R;
import com.heytap.wearable.market.component.card.CardFrom;
import com.heytap.wearable.market.component.card.model.TopicResourceModel;
import com.heytap.wearable.market.component.card.model.UpgradeModel;
import com.heytap.wearable.market.component.dialog.PrivacyDialogFragment;
import com.heytap.wearable.market.data.db.AppStoreDatabase;
import com.heytap.wearable.market.statistics.StatisticsInfo;
import com.heytap.wearable.support.widget.HeyBackTitleBar;
import com.oplus.wearable.support.widget.DownloadButton;
import com.oplus.wearable.support.widget.ExpandableTextView;
import com.oplus.wearable.support.widget.RoundImageView;
import com.oplus.wearable.support.widget.TagTextView;

import app.lifecycle.AppGlobals;

import databinding.DetailBinding;

import app.detail.DetailPagerAdapter;
import app.detail.DetailScrollListener;
import app.detail.DetailListener;
import app.detail.DetailViewModel;
import app.detail.InstantTagProvider;
import app.detail.ModelObserver;

import dialogs.PrivacyDialogConfig;
import dialogs.ResourceDialogFragment;

import app.ids.IdHelper;
import app.ids.Lazies;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import logging.Logger;

import app.main.DetailMapper;
import repository.AppRepository;

import report.StatisticsReporter;


import app.settings.AppSettings;

import app.model.ActionType;
import app.model.ResourceType;

import views.ScrollHelper;

import java.text.DecimalFormat;

public final class DetailActivity extends StatusActivity {

    /**
     * Keeps at most one decimal digit and drops a trailing zero, so 1.26 formats as "1.3" and 3.0
     * as "3". The instance is static and shared, and `DecimalFormat` is not thread-safe, so it
     * should only be used from one thread.
     */
    public static final DecimalFormat sizeFormat = new DecimalFormat("0.#");
    /**
     * Refers to the same `DecimalFormat` object as `sizeFormat`, not a copy, so any change to one
     * pattern affects both.
     */
    public static final DecimalFormat DOWNLOAD_COUNT_FORMAT = sizeFormat;

    public static final DetailActivity Companion = null;
    /**
     * Read once, when the class is initialized, from the 100dp dimension resource.
     */
    public static final int coverSize = AppGlobals.getDimensionPixelOffset2(R.dimen.hmk_100dp);
    /**
     * Created or refreshed in `bindData` when the state code is 20, and released in `onStop` if it
     * is still held.
     */
    public PowerManager.WakeLock wakeLock;

    /**
     * Cleared in `onDestroy`; `onResume` reports statistics only while it is non-null.
     */
    public DetailModel detailModel;
    /**
     * True between `onResume` and `onPause`.
     */
    public boolean resumed = false;

    /**
     * Stays `HOME` until `loadDetail` decodes the `keyFrom` extra, so it keeps that value when
     * loading never runs.
     */
    public CardFrom from = CardFrom.HOME;

    public final Lazy viewModel;
    public final Lazy binding;

    public final Lazy pagerAdapter;

    /**
     * All three lazies are only described here; nothing is created until the first `getValue`
     * call. `NONE` adds no locking, so the binding and the adapter must only be reached from the
     * main thread.
     */
    public DetailActivity() {
        final LazyThreadSafetyMode mode = LazyThreadSafetyMode.NONE;
        this.binding = Lazies.lazy(mode, new DetailActivity.BindingInflater(this));
        // Resolves the view model from this activity's store with the default factory. It is
        // therefore scoped to the activity and survives configuration changes, so its `appId` and
        // `packageName` may still hold a previous load when `loadDetail` runs again.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(DetailViewModel.class),
                new StoreProvider(this), new ProviderFactory(this));
        this.pagerAdapter = Lazies.lazy(mode, new DetailActivity.PagerAdapterFactory(this));
    }

    /**
     * Builds a URI-based launch. `loadDetail` reads the "id" query parameter of `uri` as a package
     * name, and that parameter takes priority over any app id.
     */
    public static final Intent createIntent(StatisticsActivity activity,
                                            Uri uri,
                                            CardFrom type) {
        final Intent intent = StatisticsActivity.createIntentFromCurrent(activity, DetailActivity.class, null, 2, null);
        intent.setData(uri);
        intent.putExtra("keyFrom", type.code);
        return intent;
    }

    /**
     * Builds an id-based launch from a card model. Topic and image cards give `keyAppType` 1 for
     * non-instant resources and 2 for instant ones. Upgrade cards set no type, so `loadDetail`
     * falls back to 1. Any other model type gets only what `activity.createIntent` adds, and
     * without `keyAppId` that later makes `loadDetail` finish the screen.
     */
    public static final Intent createIntentFromModel(StatisticsActivity activity,
                                                     StatisticsInfo statisticsInfo,
                                                     CardModel model) {
        Intrinsics.checkNotNullParameter(statisticsInfo, "statisticsInfo");

        final Intent intent = activity.createIntent(DetailActivity.class, statisticsInfo, model);

        if (model instanceof TopicResourceModel) {
            final TopicResourceModel resourceModel = (TopicResourceModel) model;
            intent.putExtra("keyAppId", resourceModel.appId);
            intent.putExtra("keyAppType", resourceModel.resourceType != ResourceType.INSTANT ? 1 : 2);
            intent.putExtra("keyFrom", resourceModel.cardFrom.code);
            intent.putExtra("keyTitle", resourceModel.appName);

        } else if (model instanceof ImageCardModel) {
            final ImageCardModel appCardModel = (ImageCardModel) model;
            intent.putExtra("keyAppId", appCardModel.appId);
            intent.putExtra("keyAppType", appCardModel.actionType != ActionType.INSTANT ? 1 : 2);
            intent.putExtra("keyFrom", appCardModel.from.code);
            intent.putExtra("keyTitle", appCardModel.title);

        } else if (model instanceof UpgradeModel) {
            final UpgradeModel upgradeModel = (UpgradeModel) model;
            intent.putExtra("keyAppId", upgradeModel.appId);
            intent.putExtra("keyFrom", upgradeModel.cardFrom.code);
            intent.putExtra("keyTitle", upgradeModel.appName);
        }
        return intent;
    }

    @Override
    public void onDialogNegativeClick(DialogFragment fragment) {
        // When the privacy dialog's agree button is tapped, acceptance is stored and the detail loads.
        if (fragment instanceof PrivacyDialogFragment) {
            AppSettings.INSTANCE.setPrivacyAccepted(true);
            this.loadDetail();
        }
    }

    @Override
    public void onDialogPositiveClick(DialogFragment fragment) {
        // The privacy dialog's exit button always closes the detail screen.
        if (fragment instanceof PrivacyDialogFragment) {
            finish();
        }
    }

    /**
     * The first call inflates the layout through `BindingInflater`. If a required child view is
     * absent, it throws `NullPointerException`.
     */
    public final DetailBinding getBinding() {
        return (DetailBinding) binding.getValue();
    }

    public final DetailViewModel getViewModel2() {
        return (DetailViewModel) viewModel.getValue();
    }

    /**
     * Picks the data key from the intent. A package name from the URI wins; otherwise a positive
     * `keyAppId` is used; with neither, the screen finishes. Each branch does nothing when the
     * view model already holds the same key, so calling this again, for example after the privacy
     * dialog, does not restart a running load.
     */
    public final void loadDetail() {

        final Intent intent = this.getIntent();
        if (intent == null) {
            Logger.error("DetailActivity", "intent is null");
            this.finish();
            return;
        }

        final Uri uri = intent.getData();
        String pkgName = null;
        if (uri != null) {
            Logger.info("DetailActivity", "onCreate(), uri = " + uri);
            // `getQueryParameter` throws on non-hierarchical URIs. That exception is swallowed,
            // which leaves `pkgName` null and sends control on to the app-id branch.
            try {
                pkgName = uri.getQueryParameter("id");
            } catch (Exception ignore) {
            }
        }
        final long appId = intent.getLongExtra("keyAppId", 0L);
        CardFrom from;
        // Maps the integer source code back to a `CardFrom`, for example 3 to `DOWNLOAD`. A
        // missing extra (0) and any unlisted code such as 9 both become `UNKNOWN`.
        switch (intent.getIntExtra("keyFrom", 0)) {
            case 0:
                from = CardFrom.UNKNOWN;
                break;
            case 1:
                from = CardFrom.HOME;
                break;
            case 2:
                from = CardFrom.TOPIC;
                break;
            case 3:
                from = CardFrom.DOWNLOAD;
                break;
            case 4:
                from = CardFrom.UPGRADE;
                break;
            case 5:
                from = CardFrom.NOTIFICATION;
                break;
            case 6:
                from = CardFrom.ACTION;
                break;
            case 7:
                from = CardFrom.MMI;
                break;
            default:
                from = CardFrom.UNKNOWN;
        }
        this.from = from;
        if (pkgName != null) {
            final DetailViewModel detailViewModel = this.getViewModel2();
            final CardFrom cardFrom = this.from;
            // Only reload when the requested package differs from the one already shown.
            if (!Intrinsics.areEqual(detailViewModel.packageName, pkgName)) {
                // Clears `appId` and sets `pageIndex` to 1, so a later id-based call no longer
                // matches the old id and does reload.
                detailViewModel.appId = null;
                detailViewModel.pageIndex = 1;
                detailViewModel.packageName = pkgName;
                detailViewModel.cardType = cardFrom;
                // The previous subscription is disposed first. Otherwise two database observers
                // would keep feeding the same view model.
                final Disposable disposable = detailViewModel.loadJob;
                if (disposable != null) {
                    disposable.dispose();
                }
                final AppRepository repository = AppRepository.INSTANCE;
                // Observes the stored detail row for this package name and maps each emission with
                // `DetailMapper.TO_DETAIL`. The listener's second argument is 0 here and 1 in the
                // id branch.
                final Observable observable = AppStoreDatabase.Companion.getInstance().getDetailResourceDao()
                        .observeByKey(pkgName).map(DetailMapper.TO_DETAIL);
                Intrinsics.checkNotNullExpressionValue(observable,
                        "AppStoreDatabase.get().d\u2026e\n            )\n        }");
                detailViewModel.loadJob = observable.subscribe(new DetailListener(detailViewModel, 0),
                        Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                // Requests the network load after the local observer is in place.
                detailViewModel.loadDetail();
            }
            return;
        }

        if (appId > 0) {
            Logger.info("DetailActivity", "onCreate(), appId = " + appId);
            final DetailViewModel detailViewModel = this.getViewModel2();
            // Defaults to 1 when the extra is absent, as with upgrade cards; the value is stored
            // in `pageIndex`.
            final int appType = intent.getIntExtra("keyAppType", 1);
            final CardFrom cardFrom = this.from;
            final Long currentAppId = detailViewModel.appId;
            // Only reload when the requested app differs from the one already shown.
            if (currentAppId == null || currentAppId.longValue() != appId) {
                detailViewModel.appId = appId;
                detailViewModel.pageIndex = appType;
                // Clears the package name so that a later URI-based call is not treated as a
                // duplicate.
                detailViewModel.packageName = null;
                detailViewModel.cardType = cardFrom;
                final Disposable disposable = detailViewModel.loadJob;
                if (disposable != null) {
                    disposable.dispose();
                }
                final AppRepository repository = AppRepository.INSTANCE;
                final Observable observable = AppStoreDatabase.Companion.getInstance().getDetailResourceDao()
                        .observeById(appId).map(DetailMapper.TO_DETAIL);
                Intrinsics.checkNotNullExpressionValue(observable,
                        "AppStoreDatabase.get().d\u2026e\n            )\n        }");
                detailViewModel.loadJob = observable.subscribe(new DetailListener(detailViewModel, 1),
                        Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                detailViewModel.loadDetail();
            }
            return;
        }

        // Also reached when `keyAppId` is 0 or negative and the URI has no "id" parameter.
        Logger.error("DetailActivity", "pkgName is null or appId is 0");
        finish();
    }

    /**
     * Code 10 blanks the title and code 20 takes the wake lock; every other code is ignored. The
     * lock uses a 30 000 ms timeout, so it lapses on its own if `onStop` never runs.
     */
    @Override
    public void bindData(StatusState state) {
        switch (state.code) {
            case 10:
                this.getBinding().titleBar.setTitle("");
                return;
            case 20:
                // Skips the wake lock once the lifecycle has dropped below `CREATED`, that is,
                // after the activity is destroyed.
                if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED))
                    return;
                // The previous lock is passed in, and the returned lock replaces the field before
                // each 30-second acquisition.
                wakeLock = IdHelper.acquireWakeLock(wakeLock,
                        "appStore:detail", 268435466, false);
                wakeLock.acquire(30000L);
        }
    }

    @Override
    public void reportStatistics() {
    }

    /**
     * Gives the base status activity the same `DetailViewModel` instance this screen loads into.
     */
    @Override
    public NetworkErrorViewModel getViewModel() {
        return this.getViewModel2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the binding here forces the lazy inflation, so a missing view fails at startup.
        this.setContentView(this.getBinding().rootView);

        // When privacy has not been granted, the rest of `onCreate` still runs. The views and the
        // observer are set up, but nothing is loaded until the dialog callback calls `loadDetail`.
        final AppSettings settings = AppSettings.INSTANCE;
        // Detail loading waits until privacy is granted. Otherwise the dialog is shown, and
        // loading happens from onDialogNegativeClick.
        if (settings.isPrivacyGranted()) {
            this.loadDetail();
        } else {
            final PrivacyDialogFragment fragment = new PrivacyDialogFragment();
            fragment.setArguments(ResourceDialogFragment.createArguments(PrivacyDialogConfig.INSTANCE));
            Lazies.showFragment(this, fragment);
        }
        getBinding().titleBar.b(null, this);
        final ScrollView scrollView = this.getBinding().scrollView;
        Intrinsics.checkNotNullExpressionValue(scrollView, "binding.hmkDetailScrollView");
        ScrollHelper.configure(scrollView, true);
        final ViewPager viewPager = getBinding().viewPager;
        // Hidden at start; it only becomes visible through code that runs after data arrives.
        viewPager.setVisibility(View.GONE);
        // The lazy creates the single `DetailPagerAdapter` on this first access.
        viewPager.setAdapter((DetailPagerAdapter) pagerAdapter.getValue());
        viewPager.setPageMargin(AppGlobals.getResources2()
                .getDimensionPixelSize(R.dimen.hmk_8dp));

        this.getBinding().describeView.setExpandableListener(new androidx.room.d_2(this));
        getBinding().scrollView.setOnScrollChangeListener(new DetailScrollListener(this));
        getBinding().titleTag.setTagAdapter(new InstantTagProvider());

        final Intent i = getIntent();
        // Shows the title passed by the caller right away, before any detail data exists. A
        // missing extra leaves the title bar unchanged.
        String title = i.getStringExtra("keyTitle");
        if (title != null)
            getBinding().titleBar.setTitle(title);

        // Bound to this activity's lifecycle, so updates reach `ModelObserver` only while the
        // activity is started.
        getViewModel2().detailLiveData.observe(this, new ModelObserver(this));
    }

    /**
     * Returns a copy of `lastInfo` built with the generated `copy$default` helper, using this
     * screen's fixed arguments.
     */
    @Override
    public StatisticsInfo applyActivityStatisticsInfo(final StatisticsInfo lastInfo) {
        Intrinsics.checkNotNullParameter(lastInfo, "lastInfo");
        return StatisticsInfo.copy$default(lastInfo, 0, 0L, 0, 6002, 0, 0, 0, 0, 0,
                0, 0, 0, 4087);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.detailModel = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.resumed = false;
    }

    /**
     * Reports a view each time the screen resumes, but only once a detail model has been set,
     * using the source decoded in `loadDetail`.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
        final DetailModel model = this.detailModel;
        if (model != null) {
            StatisticsReporter.INSTANCE.report(this,
                    model, this.from.code);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        final PowerManager.WakeLock wake = this.wakeLock;
        if (wake != null) {
            // The 30-second timeout may already have released the lock. Calling `release` on a
            // lock that is not held would throw, so this check comes first.
            if (!wake.isHeld()) {
                return;
            }
            wake.release();
        }
    }

    /**
     * Inflates the detail layout without a parent and builds the binding from every required
     * child. `id` always holds the view currently being looked up, so the error message names
     * exactly the view that was not found.
     */
    private static final class BindingInflater extends Lambda
            implements Function0 {
        private final StatisticsActivity activity;

        BindingInflater(StatisticsActivity activity) {
            super(0);
            this.activity = activity;
        }

        @Override
        public DetailBinding invoke() {
            final LayoutInflater layoutInflater = activity.getLayoutInflater();
            Intrinsics.checkNotNullExpressionValue(layoutInflater, "layoutInflater");

            // Passing a null parent with no attach makes the inflated root the content view; it is
            // cast to `ConstraintLayout` when the binding is built.
            final View view = layoutInflater.inflate(R.layout.hmk_activity_detail, null, false);
            // Every child view is required; the id of the first missing one is reported.
            int id = R.id.hmkDetailAction;
            missing:
            {
                final DownloadButton actionButton = (DownloadButton) IdHelper.findChildViewById(view, id);
                if (actionButton == null) break missing;
                id = R.id.hmkDetailDescribe;
                final ExpandableTextView describeView = (ExpandableTextView) IdHelper.findChildViewById(view, id);
                if (describeView == null) break missing;
                id = R.id.hmkDetailDescribeLabel;
                final TextView describeLabel = (TextView) IdHelper.findChildViewById(view, id);
                if (describeLabel == null) break missing;
                id = R.id.hmkDetailDeveloper;
                final TextView developerView = (TextView) IdHelper.findChildViewById(view, id);
                if (developerView == null) break missing;
                id = R.id.hmkDetailDeveloperLabel;
                final TextView developerLabel = (TextView) IdHelper.findChildViewById(view, id);
                if (developerLabel == null) break missing;
                id = R.id.hmkDetailDownloadCount;
                final TextView downloadCountView = (TextView) IdHelper.findChildViewById(view, id);
                if (downloadCountView == null) break missing;
                id = R.id.hmkDetailIcon;
                final RoundImageView iconView = (RoundImageView) IdHelper.findChildViewById(view, id);
                if (iconView == null) break missing;
                id = R.id.hmkDetailScrollView;
                final ScrollView scrollView = (ScrollView) IdHelper.findChildViewById(view, id);
                if (scrollView == null) break missing;
                id = R.id.hmkDetailSize;
                final TextView sizeView = (TextView) IdHelper.findChildViewById(view, id);
                if (sizeView == null) break missing;
                id = R.id.hmkDetailSizeLabel;
                final TextView sizeLabel = (TextView) IdHelper.findChildViewById(view, id);
                if (sizeLabel == null) break missing;
                id = R.id.hmkDetailSpace;
                final Space space = (Space) IdHelper.findChildViewById(view, id);
                if (space == null) break missing;
                id = R.id.hmkDetailSubtitle;
                final TextView subtitleView = (TextView) IdHelper.findChildViewById(view, id);
                if (subtitleView == null) break missing;
                id = R.id.hmkDetailTime;
                final TextView timeView = (TextView) IdHelper.findChildViewById(view, id);
                if (timeView == null) break missing;
                id = R.id.hmkDetailTimeLabel;
                final TextView timeLabel = (TextView) IdHelper.findChildViewById(view, id);
                if (timeLabel == null) break missing;
                id = R.id.hmkDetailTitle;
                final TagTextView titleView = (TagTextView) IdHelper.findChildViewById(view, id);
                if (titleView == null) break missing;
                id = R.id.hmkDetailTitleBar;
                final HeyBackTitleBar titleBar = (HeyBackTitleBar) IdHelper.findChildViewById(view, id);
                if (titleBar == null) break missing;
                id = R.id.hmkDetailVersion;
                final TextView versionView = (TextView) IdHelper.findChildViewById(view, id);
                if (versionView == null) break missing;
                id = R.id.hmkDetailVersionExplain;
                final ExpandableTextView versionExplainView =
                        (ExpandableTextView) IdHelper.findChildViewById(view, id);
                if (versionExplainView == null) break missing;
                id = R.id.hmkDetailVersionExplainLabel;
                final TextView versionExplainLabel = (TextView) IdHelper.findChildViewById(view, id);
                if (versionExplainLabel == null) break missing;
                id = R.id.hmkDetailVersionLabel;
                final TextView versionLabel = (TextView) IdHelper.findChildViewById(view, id);
                if (versionLabel == null) break missing;
                id = R.id.hmkDetailViewPager;
                final ViewPager viewPager = (ViewPager) IdHelper.findChildViewById(view, id);
                if (viewPager == null) break missing;
                id = R.id.hmkEmpty;
                final ViewStub emptyStub = (ViewStub) IdHelper.findChildViewById(view, id);
                if (emptyStub == null) break missing;
                id = R.id.hmkInit;
                final View initView = IdHelper.findChildViewById(view, id);
                if (initView == null) break missing;
                id = R.id.hmkLoading;
                final ViewStub loadingStub = (ViewStub) IdHelper.findChildViewById(view, id);
                if (loadingStub == null) break missing;
                // Reached only when all lookups succeeded. The constructor's argument order must
                // match the binding's field order, since many of the arguments share the
                // `TextView` type and a swap would not be caught at compile time.
                return new DetailBinding((ConstraintLayout) view,
                        actionButton, describeView, describeLabel, developerView, developerLabel,
                        downloadCountView, iconView, scrollView, sizeView, sizeLabel,
                        space, subtitleView, timeView, timeLabel, titleView,
                        titleBar, versionView, versionExplainView, versionExplainLabel, versionLabel,
                        viewPager, emptyStub, initView, loadingStub);
            }
            // Turns the numeric id into its full resource name, so the message shows which layout
            // entry is absent.
            final String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    /**
     * Supplies the activity's default factory to `ViewModelLazy`; it runs only when the view model
     * is first requested.
     */
    private static final class ProviderFactory extends Lambda
            implements Function0 {
        private final DetailActivity activity;

        ProviderFactory(DetailActivity activity) {
            super(0);
            this.activity = activity;
        }

        @Override
        public ViewModelProvider.Factory invoke() {
            ViewModelProvider.Factory factory = this.activity.getDefaultViewModelProviderFactory();
            Intrinsics.checkNotNullExpressionValue(factory,
                    "defaultViewModelProviderFactory");
            return factory;
        }
    }

    /**
     * Supplies the activity's `ViewModelStore` to `ViewModelLazy`, which ties the view model's
     * lifetime to this activity.
     */
    private static final class StoreProvider extends Lambda
            implements Function0 {
        private final DetailActivity activity;

        StoreProvider(DetailActivity activity) {
            super(0);
            this.activity = activity;
        }

        @Override
        public ViewModelStore invoke() {
            ViewModelStore store = this.activity.getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(store, "viewModelStore");
            return store;
        }
    }

    /**
     * Creates the pager adapter on its first access in `onCreate`. The same instance is reused
     * after that.
     */
    private static final class PagerAdapterFactory extends Lambda
            implements Function0 {
        private final DetailActivity activity;

        PagerAdapterFactory(DetailActivity activity) {
            super(0);
            this.activity = activity;
        }

        @Override
        public DetailPagerAdapter invoke() {
            return new DetailPagerAdapter(this.activity);
        }
    }
}

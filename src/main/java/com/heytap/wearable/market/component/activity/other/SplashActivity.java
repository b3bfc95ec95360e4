/*
 * Shows the splash layout, calls AppGlobals.finishOtherActivities and, once privacy consent is
 * recorded, refreshes ProfileViewModel counts and watches its shared card list so the first loaded
 * page can have up to two cards handed to SplashTopicRunnable on the common pool. The binding and
 * the view model are resolved lazily, on first access, through the three Function0 providers in
 * this package, and both are first read in onCreate. A 500 ms delayed runnable is posted in
 * onCreate whatever the consent state.
 */
package com.heytap.wearable.market.component.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.activity.d_2;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;

import app.network.StatisticsActivity;
import app.ids.Lazies;
import databinding.ActivitySplashBinding;
import app.lifecycle.AppGlobals;
import model.CardModel;
import app.ui.listener.SplashTopicRunnable;
import app.main.ProfileViewModel;
import app.settings.AppSettings;
import app.core.ThreadPools;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;
import com.heytap.wearable.market.statistics.StatisticsInfo;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class SplashActivity extends StatisticsActivity {
    public static final int DEFAULT_CODE = 0;
    /**
     * Lazy in NONE mode takes no lock, so the binding must only be read from the main thread; the
     * layout is inflated on the first getBinding call in onCreate.
     */
    public final Lazy binding$delegate = Lazies.lazy(LazyThreadSafetyMode.NONE, new SplashBindingInitializer(this));
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, which for an
     * activity is the main thread, so the delayed runnable runs there.
     */
    public final Handler handler;

    public final Lazy viewModel;

    public static final class ItemsObserver implements Observer {
        public boolean loaded;

        /**
         * Blocks until Glide has loaded the URL at its original size (MIN_VALUE is Glide's
         * SIZE_ORIGINAL), so it belongs on a worker thread; a failure is only printed.
         */
        public final void preloadImage(String str) {
            try {
                RequestBuilder builder = Glide.with(AppGlobals.getAppContext()).load(str);
                FutureTarget target = builder.submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
                target.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onChanged(Object obj) {
            // Bridges the raw Observer callback to the typed overload; any value that is not a
            // List throws ClassCastException here.
            onChanged((List<? extends CardModel>) obj);
        }

        /**
         * A null or empty list returns before loaded is set, so a later non-empty emission still
         * triggers the one-time pass.
         */
        public void onChanged(List<? extends CardModel> list) {
            boolean isEmpty = false;
            if (list == null || list.isEmpty()) {
                isEmpty = true;
            }
            if (isEmpty) {
                return;
            }
            if (this.loaded) {
                return;
            }
            this.loaded = true;
            // preload the images of at most two supported cards
            int count = 0;
            // Example: card types with ordinals 4, 2, 8, 6 submit modes 0 and 1 for the first and
            // third cards, count reaches 2 and the fourth is skipped; a null entry ends the scan.
            for (CardModel cardModel : list) {
                if (cardModel == null) {
                    return;
                }
                int ordinal = cardModel.type.ordinal();
                if (ordinal == 4) {
                    ThreadPools.executeOnCommonPool(new SplashTopicRunnable(this, cardModel, 0));
                    count++;
                    if (count >= 2) {
                        return;
                    }
                } else if (ordinal == 8) {
                    ThreadPools.executeOnCommonPool(new SplashTopicRunnable(this, cardModel, 1));
                    count++;
                    if (count >= 2) {
                        return;
                    }
                } else if (ordinal == 6) {
                    ThreadPools.executeOnCommonPool(new SplashTopicRunnable(this, cardModel, 2));
                    count++;
                    if (count >= 2) {
                        return;
                    }
                } else {
                    continue;
                }
            }
        }
    }

    /**
     * ViewModelLazy builds ProfileViewModel only on the first getViewModel call, using this
     * activity's store and default factory.
     */
    public SplashActivity() {
        SplashViewModelFactoryProvider factoryProvider = new SplashViewModelFactoryProvider(this);
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ProfileViewModel.class), new SplashViewModelStoreProvider(this), factoryProvider);
        this.handler = new Handler();
    }

    private final ActivitySplashBinding getBinding() {
        return (ActivitySplashBinding) this.binding$delegate.getValue();
    }

    private final ProfileViewModel getViewModel() {
        return (ProfileViewModel) this.viewModel.getValue();
    }

    @Override
    public StatisticsInfo applyActivityStatisticsInfo(StatisticsInfo statisticsInfo) {
        Intrinsics.checkNotNullParameter(statisticsInfo, "lastInfo");
        Intent intent = getIntent();
        String action = intent == null ? null : intent.getAction();
        boolean isMain = action != null && action.equals("android.intent.action.MAIN");
        boolean isView = action != null && action.equals("android.intent.action.VIEW");
        // A MAIN action gives 1 and 50, a VIEW action gives 2 and 60, and a null intent or any
        // other action gives 2 and 50.
        return StatisticsInfo.copy$default(statisticsInfo, isMain ? 1 : 2, 0L, isView ? 60 : 50, 6003, 0, 0, 0, 0, 0, 0, 0, 0, 4082);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getBinding().root);
        AppGlobals.finishOtherActivities(this);
        if (AppSettings.INSTANCE.isPrivacyGranted()) {
            getViewModel().refreshCounts();
            // pagedCards is static; observing with this activity as owner ties the observer to its
            // lifecycle, and each onCreate makes a new ItemsObserver with its own loaded flag.
            ProfileViewModel.pagedCards.observe(this, new ItemsObserver());
        }
        this.handler.postDelayed(new d_2(this), 500L);
    }
}

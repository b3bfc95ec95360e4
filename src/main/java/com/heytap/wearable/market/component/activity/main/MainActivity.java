/*
 * Runs the app's main screen: a two-page ViewPager with a dot page indicator, fed by a
 * ProfileViewModel whose profileInfo and items data are observed here. The view binding and the
 * view model are built lazily, so the first getBinding and getViewModel calls in onCreate create
 * them. onCreate shows the privacy dialog while privacy is not granted. That dialog's buttons
 * either record acceptance or finish the activity, and acceptance re-runs the sale-mode check, as
 * does every onResume. The saleModeShown flag and the single lazily built sale-mode dialog
 * together stop that dialog from being shown twice or dismissed when it was never shown.
 */
package com.heytap.wearable.market.component.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.room.d_2;
import androidx.viewpager.widget.ViewPager;

import app.network.StatisticsActivity;

import binding.MainActivityBinding;

import com.heytap.wearable.market.R;
import com.heytap.wearable.market.component.activity.detail.DetailActivity;
import com.heytap.wearable.market.component.dialog.PrivacyDialogFragment;
import com.heytap.wearable.market.component.dialog.SaleModeDialogFragment;
import com.heytap.wearable.market.component.dialog.SelfUpgradeDialogFragment;
import com.heytap.wearable.market.statistics.StatisticsInfo;
import com.heytap.wearable.support.widget.pageindicator.HeyPageIndicator;
import com.heytap.wearable.support.widget.pageindicator.a_2;

import app.lifecycle.AppGlobals;

import app.util.DeviceInfo2;

import dialogs.PrivacyDialogConfig;
import dialogs.ResourceDialogFragment;
import dialogs.SaleModeDialogConfig;

import app.ids.IdHelper;
import app.ids.Lazies;

import app.main.MainObserver;
import app.main.PageIndicatorListener;
import app.main.ProfileViewModel;
import app.main.TabPagerAdapter;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.settings.AppSettings;

public final class MainActivity extends StatisticsActivity {

    public static final int DEFAULT_VALUE = 0;

    /** The name MainObserver reads DEFAULT_VALUE by. */
    public static final int UNUSED_CONSTANT = DEFAULT_VALUE;

    /**
     * The binding is built by BindingInitializer on the first getBinding call;
     * LazyThreadSafetyMode.NONE requests a lazy with no synchronization.
     */
    public final Lazy binding = Lazies.lazy(LazyThreadSafetyMode.NONE, new BindingInitializer(this));
    /**
     * The view model comes from this activity's own ViewModelStore and default factory, supplied
     * by StoreProducer and FactoryProducer, and is resolved on the first getViewModel call.
     */
    public final Lazy viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(ProfileViewModel.class), new StoreProducer(this), new FactoryProducer(this));
    /**
     * One dialog instance is created on first use and then reused, so the later dismiss acts on
     * the same fragment that was shown.
     */
    public final Lazy saleModeDialog = Lazies.lazy(LazyThreadSafetyMode.NONE, SaleModeDialogInitializer.instance);
    /**
     * Within this class it is set and cleared only in updateSaleModeDialog, where it records
     * whether that method last showed the dialog.
     */
    public boolean saleModeShown = false;

    @Override
    public void onDialogNegativeClick(DialogFragment fragment) {
        // For the self-upgrade dialog, a positive appId opens the detail screen with that app's id
        // and name plus fixed keyAppType and keyFrom values. A zero or negative id skips the
        // navigation, but items are still observed again afterwards.
        if (fragment instanceof SelfUpgradeDialogFragment) {
            SelfUpgradeDialogFragment dialogFragment = (SelfUpgradeDialogFragment) fragment;
            long appId = dialogFragment.appId;
            if (appId > 0L) {
                String appName = dialogFragment.appName;
                Intent intent = StatisticsActivity.createIntent$default(this, DetailActivity.class, null, 2, null);
                intent.putExtra("keyAppId", appId);
                intent.putExtra("keyAppType", 1);
                intent.putExtra("keyFrom", 4);
                intent.putExtra("keyTitle", appName);
                startActivity(intent);
            }
            getViewModel().observeItems();
        } else if (fragment instanceof PrivacyDialogFragment) {
            // For the privacy dialog, the negative button records acceptance and refreshes counts.
            // It then re-runs the sale-mode check at once instead of waiting for the next
            // onResume.
            AppSettings.INSTANCE.setPrivacyAccepted(true);
            getViewModel().refreshCounts();

            updateSaleModeDialog();
        }
    }

    /**
     * The privacy dialog's exit button finishes this activity. The self-upgrade dialog's positive
     * button observes items again, as its negative button does.
     */
    @Override
    public void onDialogPositiveClick(DialogFragment fragment) {
        if (fragment instanceof SelfUpgradeDialogFragment) {
            getViewModel().observeItems();
        } else if (fragment instanceof PrivacyDialogFragment) {
            finish();
        }
    }

    /**
     * Empty override: this screen reports nothing from this hook.
     */
    @Override
    public void reportStatistics() {
    }

    @Override
    public StatisticsInfo applyActivityStatisticsInfo(StatisticsInfo lastInfo) {
        // Returns a copy of lastInfo made by the Kotlin-generated copy helper with a few
        // positional fields overridden; the final argument is the helper's mask of which arguments
        // fall back to lastInfo's values.
        return StatisticsInfo.copy$default(lastInfo, 0, 0L, 60, 100, 0, 0, 0, 0, 0, 0, 0, 0, 4083);
    }

    public final MainActivityBinding getBinding() {
        return (MainActivityBinding) binding.getValue();
    }

    public final ProfileViewModel getViewModel() {
        return (ProfileViewModel) viewModel.getValue();
    }

    /**
     * Acts only when privacy is granted and the device is in normal mode; otherwise the flag and
     * the dialog are left as they are. Example: with the package absent and saleModeShown false,
     * the dialog is shown and the flag set, so a second call does nothing. Once the package is
     * installed, the next call dismisses the dialog and clears the flag.
     */
    public final void updateSaleModeDialog() {
        boolean isPrivacyGranted = AppSettings.INSTANCE.isPrivacyGranted();
        if (isPrivacyGranted && DeviceInfo2.isNormalMode()) {
            // The sale-mode dialog is shown only while the retail demo package is missing
            if (AppGlobals.isPackageInstalled$default("com.heytap.wearable.retaildemo", 0, 2)) {
                if (saleModeShown) {
                    saleModeShown = false;
                    DialogFragment dismiss = (SaleModeDialogFragment) saleModeDialog.getValue();
                    dismiss.dismiss();
                }
            } else if (!saleModeShown) {
                saleModeShown = true;
                Lazies.show(this, (SaleModeDialogFragment) saleModeDialog.getValue());
            }
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must come from the binding before the indicator and pager are read from
        // it; other activities are finished only after that.
        setContentView(getBinding().rootView);
        AppGlobals.finishOtherActivities(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(fragmentManager);

        HeyPageIndicator pageIndicator = getBinding().hmkMainIndicator;
        ViewPager viewPager = getBinding().hmkMainViewPager;

        // The page count is fixed at 2. It is stored in the indicator and multiplied by the
        // indicator's p field before a relayout is requested, and it also bounds the dot loop
        // below.
        int count = 2;
        pageIndicator.m = count;
        pageIndicator.G = count * pageIndicator.p;
        pageIndicator.requestLayout();

        // Inflates one indicator dot per page
        int index = 0;
        while (index < count) {
            int dotIndex = index;
            boolean isSelected = pageIndicator.l;
            int direction = pageIndicator.f;
            // Each dot is inflated against the indicator but not attached, so its FrameLayout
            // params can be sized and its margins set before it is added at the end of the pass.
            View xmlView = LayoutInflater.from(pageIndicator.getContext()).inflate(R.layout.hey_page_indicator_dot_layout, pageIndicator, false);
            View dotView = xmlView.findViewById(R.id.color_page_indicator_dot);
            // The stroke or plain drawable is chosen by the indicator's l flag, which is read
            // again on each pass.
            dotView.setBackground(pageIndicator.getContext().getResources().getDrawable(isSelected ? R.drawable.hey_page_indicator_dot_stroke : R.drawable.hey_page_indicator_dot));
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dotView.getLayoutParams();
            layoutParams.width = pageIndicator.d;
            layoutParams.height = pageIndicator.d;
            dotView.setLayoutParams(layoutParams);
            layoutParams.setMargins(pageIndicator.e, 0, pageIndicator.e, 0);
            pageIndicator.b(isSelected, dotView, direction);
            // A click listener carrying the dot's index is attached only when the indicator's k
            // flag is set.
            if (pageIndicator.k) {
                xmlView.setOnClickListener(new a_2(pageIndicator, dotIndex));
            }
            // The dot view goes into the indicator's B list and its inflated wrapper is added
            // under A, in that order for each index.
            pageIndicator.B.add(xmlView.findViewById(R.id.color_page_indicator_dot));
            pageIndicator.A.addView(xmlView);
            index = dotIndex + 1;
        }
        final ViewPager viewPager2 = viewPager;
        // Dot clicks go to a listener holding the pager, and page changes come back through
        // PageIndicatorListener, so the pager and the indicator are wired both ways.
        pageIndicator.setOnDotClickListener(new d_2(viewPager2));
        viewPager.setAdapter(tabPagerAdapter);
        PageIndicatorListener pageIndicatorListener = new PageIndicatorListener(pageIndicator);
        viewPager2.addOnPageChangeListener(pageIndicatorListener);
        // Both observers are MainObserver instances bound to this activity, told apart only by the
        // int argument: 0 for profileInfo, 1 for items.
        getViewModel().profileInfo.observe(this, new MainObserver(this, 0));
        getViewModel().items.observe(this, new MainObserver(this, 1));

        // Checked on every create. The dialog button callbacks above handle this dialog once
        // it is shown.
        if (!AppSettings.INSTANCE.isPrivacyGranted()) {
            PrivacyDialogFragment dialog = new PrivacyDialogFragment();
            dialog.setArguments(ResourceDialogFragment.createArguments(PrivacyDialogConfig.INSTANCE));
            Lazies.show(this, dialog);
        }
    }
    @Override public void onResume() {
        super.onResume();
        // Re-running the check on every resume picks up the retail demo package being installed or
        // removed while this screen was in the background.
        updateSaleModeDialog();
    }

    /**
     * Builds a new SaleModeDialogFragment with arguments from SaleModeDialogConfig each time it is
     * invoked; it holds no state, so one shared instance serves every activity.
     */
    public static final class SaleModeDialogInitializer extends Lambda implements Function0 {

        public static final SaleModeDialogInitializer instance = new SaleModeDialogInitializer();

        @Override
        public Object invoke() {
            SaleModeDialogFragment saleModeDialogFragment = new SaleModeDialogFragment();
            saleModeDialogFragment.setArguments(ResourceDialogFragment.createArguments(SaleModeDialogConfig.INSTANCE));
            return saleModeDialogFragment;
        }

        public SaleModeDialogInitializer() {
            super(0);
        }
    }

    /**
     * Inflates hmk_activity_main without a parent and wraps its root and two required children in
     * a MainActivityBinding. The variable i holds the ID being looked up and switches from the
     * indicator to the pager before the second lookup, so the thrown NullPointerException names
     * whichever view was missing first. A root or child of another type fails at its cast with
     * ClassCastException instead.
     */
    public static final class BindingInitializer extends Lambda implements Function0 {
        public final StatisticsActivity activity;

        public BindingInitializer(StatisticsActivity statisticsActivity) {
            super(0);
            this.activity = statisticsActivity;
        }

        @Override
        public Object invoke() {
            LayoutInflater layoutInflater = this.activity.getLayoutInflater();
            int i = R.id.hmkMainIndicator;
            View inflate = layoutInflater.inflate(R.layout.hmk_activity_main, null, false);
            View findViewById = IdHelper.findViewByIdRecursive(inflate, R.id.hmkMainIndicator);
            if (findViewById != null) {
                HeyPageIndicator heyPageIndicator = (HeyPageIndicator) findViewById;
                i = R.id.hmkMainViewPager;
                View findViewById2 = IdHelper.findViewByIdRecursive(inflate, R.id.hmkMainViewPager);
                if (findViewById2 != null) {
                    return new MainActivityBinding((ConstraintLayout) inflate, heyPageIndicator, (ViewPager) findViewById2);
                }
            }
            String resourceName = inflate.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    /**
     * Supplies the activity's default ViewModelProvider factory to ViewModelLazy when the view
     * model is first requested.
     */
    public static final class FactoryProducer extends Lambda implements Function0 {
        public final ComponentActivity activity;

        public FactoryProducer(ComponentActivity componentActivity) {
            super(0);
            this.activity = componentActivity;
        }

        @Override
        public Object invoke() {
            ViewModelProvider.Factory factory = this.activity.getDefaultViewModelProviderFactory();
            return factory;
        }
    }

    /**
     * Supplies the activity's ViewModelStore, so the ProfileViewModel is scoped to this activity
     * and kept in that store across later requests.
     */
    public static final class StoreProducer extends Lambda implements Function0 {
        public final ComponentActivity activity;

        public StoreProducer(ComponentActivity componentActivity) {
            super(0);
            this.activity = componentActivity;
        }

        @Override
        public Object invoke() {
            ViewModelStore store = this.activity.getViewModelStore();
            return store;
        }
    }
}

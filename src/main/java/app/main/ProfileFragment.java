/*
 * Profile screen inflated from the hmk_fragment_profile layout. Once its view exists, it insets
 * and sets up the scroll view and attaches one debounced click listener to each of the four list
 * items. It also binds the upgrade and download summaries to live counts from the app store
 * database. The listeners and CountObserver all reach the views through getBinding, which asks a
 * delegate running ProfileBinder on the fragment's view.
 */
package app.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import app.card.DownloadLinkHandler;
import app.databinding.HmkFragmentProfileBinding;
import app.lifecycle.AppGlobals;
import app.network.StatisticsFragment;

import com.heytap.wearable.market.R;
import com.heytap.wearable.market.data.db.AppStoreDatabase;
import com.heytap.wearable.market.statistics.StatisticsInfo;

import device.ScrollSupport;
import device.TitleBarInset;

import java.util.Objects;

public final class ProfileFragment extends StatisticsFragment {
    /**
     * Holds the single Kotlin property reference for binding. getBinding passes element 0 to the
     * delegate.
     */
    public static final kotlin.reflect.KProperty[] delegatedProperties;
    public final kotlin.properties.ReadOnlyProperty bindingDelegate;

    static {
        kotlin.reflect.KProperty[] properties = new kotlin.reflect.KProperty[1];
        kotlin.jvm.internal.PropertyReference1Impl property = new kotlin.jvm.internal.PropertyReference1Impl(ProfileFragment.class, "binding", "getBinding()Lcom/heytap/wearable/market/databinding/HmkFragmentProfileBinding;", 0);
        kotlin.jvm.internal.Reflection.property1(property);
        properties[0] = property;
        delegatedProperties = properties;
    }

    public ProfileFragment() {
        super(com.heytap.wearable.market.R.layout.hmk_fragment_profile);
        // ProfileBinder.INSTANCE is the function the delegate uses to turn the fragment's view
        // into the binding.
        this.bindingDelegate = new StatisticsFragment.ViewBindingDelegate<>(ProfileBinder.INSTANCE);
    }

    public final HmkFragmentProfileBinding getBinding() {
        return (HmkFragmentProfileBinding) this.bindingDelegate.getValue(this, delegatedProperties[0]);
    }

    @Override
    public StatisticsInfo applyFragmentStatisticsInfo(StatisticsInfo statisticsInfo) {
        // Returns a copy of the incoming statistics info with some fields replaced by this
        // screen's values. The last argument selects which parameters keep the original values
        // instead.
        return StatisticsInfo.copy$default(statisticsInfo, 0, 0L, 50, 5000, 0, 0, 0, 0, 0, 0, 0, 0, 4083);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ScrollView scrollView = getBinding().scrollView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(scrollView, "");
        // Gives the scroll view the title bar height as its inset before scroll support is set up.
        TitleBarInset.apply(scrollView, AppGlobals.getDimension2(R.dimen.hey_title_bar_height));
        ScrollSupport.setup(scrollView, true);
        getBinding().hmkProfileUpgrade.setOnClickListener(new UpgradeClickListener(this));
        getBinding().hmkProfileDownload.setOnClickListener(new DownloadClickListener(this));
        getBinding().hmkProfileManager.setOnClickListener(new ManagerClickListener(this));
        getBinding().hmkProfileSettings.setOnClickListener(new SettingsClickListener(this));
        AppStoreDatabase.Companion database = AppStoreDatabase.Companion;
        // Both count observers are tied to the view lifecycle owner, so they stop receiving values
        // when the view is destroyed, and a recreated view registers new ones. Kind 0 sends the
        // upgrade count to the upgrade item.
        database.getInstance().getUpgradeResourceDao().observeCount().observe(getViewLifecycleOwner(), new CountObserver(this, 0));
        DownloadLinkHandler handler = DownloadLinkHandler.INSTANCE;
        // Kind 1 sends the download count to the download item.
        database.getInstance().getDownloadResourceDao().countLive().observe(getViewLifecycleOwner(), new CountObserver(this, 1));
    }
}

/*
 * Holds the settings screen's views: a back title bar, a scroll view, three HeySingleDefaultItem
 * entries and one switch row for auto upgrade, plus the root layout.
 */
package binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.heytap.wearable.support.widget.HeyBackTitleBar;
import com.heytap.wearable.support.widget.HeyMultipleSwitchSummaryAlone;
import com.heytap.wearable.support.widget.HeySingleDefaultItem;

/** The settings screen (layout hmk_activity_settings). */
public final class SettingsActivityBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final HeySingleDefaultItem hmkSettingsAnnounce;
    /**
     * The only switch among the entries; the other three are single default items.
     */
    public final HeyMultipleSwitchSummaryAlone hmkSettingsAutoUpgrade;
    public final HeySingleDefaultItem hmkSettingsNetworkTib;
    public final HeySingleDefaultItem hmkSettingsProtocol;
    /**
     * Scroll container of the entries, kept apart from the root.
     */
    public final ScrollView hmkSettingsScrollView;
    public final HeyBackTitleBar hmkSettingsTitleBar;

    /**
     * Stores the views as given; the caller finds them in the inflated layout first. The argument
     * order follows the field order.
     */
    public SettingsActivityBinding(ConstraintLayout rootView, HeySingleDefaultItem hmkSettingsAnnounce, HeyMultipleSwitchSummaryAlone hmkSettingsAutoUpgrade, HeySingleDefaultItem hmkSettingsNetworkTib, HeySingleDefaultItem hmkSettingsProtocol, ScrollView hmkSettingsScrollView, HeyBackTitleBar hmkSettingsTitleBar) {
        this.rootView = rootView;
        this.hmkSettingsAnnounce = hmkSettingsAnnounce;
        this.hmkSettingsAutoUpgrade = hmkSettingsAutoUpgrade;
        this.hmkSettingsNetworkTib = hmkSettingsNetworkTib;
        this.hmkSettingsProtocol = hmkSettingsProtocol;
        this.hmkSettingsScrollView = hmkSettingsScrollView;
        this.hmkSettingsTitleBar = hmkSettingsTitleBar;
    }

    @Override
    public View getRoot() {
        // Returns the outer ConstraintLayout, which is what setContentView receives.
        return rootView;
    }
}

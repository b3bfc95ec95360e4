/*
 * Builds the settings screen, where three items open further pages through their click listeners
 * and an auto-upgrade row wraps a switch whose state comes from AppSettings. onCreate first sets
 * the switch state, then makes the switch itself non-clickable and sets a flag on it through
 * reflection. It attaches the row click listener and the switch's checked-change listener last, so
 * the initial setChecked is not delivered to SettingsSwitchListener. A negative click on any
 * dialog toggles the switch through onDialogNegativeClick. The view binding is built lazily on the
 * first getBinding call.
 */
package com.heytap.wearable.market.component.activity.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import app.network.StatisticsActivity;

import binding.SettingsActivityBinding;

import com.heytap.wearable.market.R;
import com.heytap.wearable.market.statistics.StatisticsInfo;
import com.heytap.wearable.support.widget.HeyBackTitleBar;
import com.heytap.wearable.support.widget.HeyMultipleSwitchSummaryAlone;
import com.heytap.wearable.support.widget.HeySingleDefaultItem;
import com.heytap.wearable.support.widget.HeySwitch;

import app.ids.IdHelper;
import app.ids.Lazies;

import java.lang.reflect.Field;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.ui.listener.AutoUpgradeSwitchClickListener;
import app.ui.listener.NetworkTipClickListener;
import app.ui.listener.QrClickListener;
import app.ui.listener.QrWithPrivacyClickListener;
import app.ui.listener.SettingsSwitchListener;

import app.http.common.SwitchReflection;

import app.settings.AppSettings;

import ui.ScrollUtils;

public final class SettingsActivity extends StatisticsActivity {

    public static final int DEFAULT_VALUE = 0;
    // The name the listeners read it under.
    public static final int UNUSED_CONSTANT = DEFAULT_VALUE;

    /**
     * Unsynchronized lazy; BindingInitializer runs on the first getBinding call, made by onCreate
     * when it sets the content view.
     */
    public final Lazy binding = Lazies.lazy(LazyThreadSafetyMode.NONE, new BindingInitializer(this));

    @Override
    public StatisticsInfo applyActivityStatisticsInfo(StatisticsInfo lastInfo) {
        // Copies lastInfo through the Kotlin copy helper with a few positional overrides; the
        // final argument is the helper's mask of arguments kept from lastInfo.
        return StatisticsInfo.copy$default(lastInfo, 0, 0L, 0, 5004, 0, 0, 0, 0, 0, 0, 0, 0, 4087);
    }

    /**
     * Every dialog's negative button toggles the auto-upgrade switch once, whatever its type.
     */
    @Override
    public void onDialogNegativeClick(DialogFragment fragment) {
        // SettingsSwitchListener is attached in onCreate, so this toggle also reaches that
        // listener as a checked change.
        getBinding().hmkSettingsAutoUpgrade.getHeySwitch().toggle();
    }

    public final SettingsActivityBinding getBinding() {
        return (SettingsActivityBinding) binding.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBinding().rootView);
        getBinding().hmkSettingsTitleBar.b(null, this);

        ScrollView scrollView = getBinding().hmkSettingsScrollView;
        ScrollUtils.setOverScrollEnabled(scrollView, true);
        // Each of the three items gets its own listener instance holding this activity.
        getBinding().hmkSettingsNetworkTib.setOnClickListener(new NetworkTipClickListener(this));
        getBinding().hmkSettingsProtocol.setOnClickListener(new QrClickListener(this));
        getBinding().hmkSettingsAnnounce.setOnClickListener(new QrWithPrivacyClickListener(this));
        HeyMultipleSwitchSummaryAlone autoUpgrade = getBinding().hmkSettingsAutoUpgrade;
        // The initial state is set before any listener is attached, so it does not trigger
        // SettingsSwitchListener.
        autoUpgrade.getHeySwitch().setChecked(AppSettings.INSTANCE.isAutoUpgradeEnabled());
        // The switch itself takes no clicks; the row gets its own AutoUpgradeSwitchClickListener
        // below, given the row and this activity.
        autoUpgrade.getHeySwitch().setClickable(false);
        HeySwitch heySwitch = autoUpgrade.getHeySwitch();
        Field field = SwitchReflection.HAS_TOUCHED_FIELD;
        // Sets the switch's internal flag through reflection
        try {
            Field field2 = SwitchReflection.HAS_TOUCHED_FIELD;
            // If the reflected field is null, the flag is left unset; any failure while setting it
            // is printed and setup continues.
            if (field2 != null) {
                field2.setBoolean(heySwitch, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        autoUpgrade.setOnClickListener(new AutoUpgradeSwitchClickListener(autoUpgrade, this));
        autoUpgrade.getHeySwitch().setOnCheckedChangeListener(SettingsSwitchListener.INSTANCE);
    }

    /**
     * Six lookups run in a fixed order: announce item, auto-upgrade row, network item, protocol
     * item, scroll view, title bar. Each failure branch stores that step's ID in i, so the
     * NullPointerException names the first missing view. A view of another type fails at its cast
     * with ClassCastException.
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
            int i;
            View inflate = layoutInflater.inflate(R.layout.hmk_activity_settings, null, false);
            View findViewById = IdHelper.findViewByIdRecursive(inflate, R.id.hmkSettingsAnnounce);
            if (findViewById != null) {
                HeySingleDefaultItem heySingleDefaultItem = (HeySingleDefaultItem) findViewById;
                View findViewById2 = IdHelper.findViewByIdRecursive(inflate, R.id.hmkSettingsAutoUpgrade);
                if (findViewById2 != null) {
                    HeyMultipleSwitchSummaryAlone heyMultipleSwitchSummaryAlone = (HeyMultipleSwitchSummaryAlone) findViewById2;
                    View findViewById3 = IdHelper.findViewByIdRecursive(inflate, R.id.hmkSettingsNetworkTib);
                    if (findViewById3 != null) {
                        HeySingleDefaultItem heySingleDefaultItem2 = (HeySingleDefaultItem) findViewById3;
                        View findViewById4 = IdHelper.findViewByIdRecursive(inflate, R.id.hmkSettingsProtocol);
                        if (findViewById4 != null) {
                            HeySingleDefaultItem heySingleDefaultItem3 = (HeySingleDefaultItem) findViewById4;
                            View findViewById5 = IdHelper.findViewByIdRecursive(inflate, R.id.hmkSettingsScrollView);
                            if (findViewById5 != null) {
                                ScrollView scrollView = (ScrollView) findViewById5;
                                View findViewById6 = IdHelper.findViewByIdRecursive(inflate, R.id.hmkSettingsTitleBar);
                                if (findViewById6 != null) {
                                    return new SettingsActivityBinding((ConstraintLayout) inflate, heySingleDefaultItem, heyMultipleSwitchSummaryAlone, heySingleDefaultItem2, heySingleDefaultItem3, scrollView, (HeyBackTitleBar) findViewById6);
                                }
                                i = R.id.hmkSettingsTitleBar;
                            } else {
                                i = R.id.hmkSettingsScrollView;
                            }
                        } else {
                            i = R.id.hmkSettingsProtocol;
                        }
                    } else {
                        i = R.id.hmkSettingsNetworkTib;
                    }
                } else {
                    i = R.id.hmkSettingsAutoUpgrade;
                }
            } else {
                i = R.id.hmkSettingsAnnounce;
            }
            String resourceName = inflate.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}

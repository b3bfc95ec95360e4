/*
 * Lets the user pick the auto-upgrade network limit from five radio buttons. onCreate labels the
 * buttons from a string array resource and checks the button matching the stored limit's ordinal.
 * Only then does it attach NetworkTipRadioListener, so the initial programmatic check never
 * reaches the listener. The binding is inflated lazily on first use by BindingInitializer, which
 * throws with the resource name of the first missing view.
 */
package com.heytap.wearable.market.component.activity.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.network.StatisticsActivity;

import binding.NetworkTipActivityBinding;

import com.heytap.wearable.market.R;
import com.heytap.wearable.market.statistics.StatisticsInfo;
import com.heytap.wearable.support.widget.HeyBackTitleBar;

import app.lifecycle.AppGlobals;

import app.ids.IdHelper;
import app.ids.Lazies;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.ui.listener.NetworkTipRadioListener;

import app.settings.AppSettings;

public final class NetworkTipActivity extends StatisticsActivity {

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
        // Copies lastInfo through the Kotlin copy helper with a few positional overrides; the last
        // argument is the helper's mask of arguments that fall back to lastInfo.
        return StatisticsInfo.copy$default(lastInfo, 0, 0L, 0, 5005, 0, 0, 0, 0, 0, 0, 0, 0, 4087);
    }

    public final NetworkTipActivityBinding getBinding() {
        return (NetworkTipActivityBinding) binding.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBinding().rootView);
        getBinding().hmkNetworkTibTitleBar.b(null, this);
        // Entry n labels button n, so the array needs at least five entries; a shorter array
        // throws ArrayIndexOutOfBoundsException at the first missing index.
        String[] stringArray = AppGlobals.getContext().getResources().getStringArray(R.array.hmk_settings_network_mobile_tips_item);
        getBinding().hmkNetworkTibRadio0.setText(stringArray[0]);
        getBinding().hmkNetworkTibRadio1.setText(stringArray[1]);
        getBinding().hmkNetworkTibRadio2.setText(stringArray[2]);
        getBinding().hmkNetworkTibRadio3.setText(stringArray[3]);
        getBinding().hmkNetworkTibRadio4.setText(stringArray[4]);
        RadioGroup radioGroup = getBinding().hmkNetworkTibRadio;
        // Only the enum's ordinal is used: ordinals 0 through 3 map to the button of the same
        // number, and any larger ordinal falls to button 4. For example, ordinal 2 checks
        // hmkNetworkTibRadio2, and ordinal 6 would check hmkNetworkTibRadio4.
        int autoUpgradeLimit = AppSettings.INSTANCE.getAutoUpgradeLimit().ordinal();
        int i2 = R.id.hmkNetworkTibRadio0;
        if (autoUpgradeLimit != 0) {
            i2 = autoUpgradeLimit != 1 ? autoUpgradeLimit != 2 ? autoUpgradeLimit != 3 ? R.id.hmkNetworkTibRadio4 : R.id.hmkNetworkTibRadio3 : R.id.hmkNetworkTibRadio2 : R.id.hmkNetworkTibRadio1;
        }
        radioGroup.check(i2);
        // Attached after the check above, so the preselection is not delivered to it; only later
        // changes are.
        getBinding().hmkNetworkTibRadio.setOnCheckedChangeListener(new NetworkTipRadioListener(this));
    }

    /**
     * Performs seven lookups in a fixed order: the group, then buttons 0 to 4, then the title bar.
     * Each failure branch stores that step's ID in i, so the thrown NullPointerException names the
     * first missing view. A view found with the wrong type fails at its cast with
     * ClassCastException.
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
            View inflate = layoutInflater.inflate(R.layout.hmk_activity_network_tib, null, false);
            View findViewById = IdHelper.findViewByIdRecursive(inflate, R.id.hmkNetworkTibRadio);
            if (findViewById != null) {
                RadioGroup radioGroup = (RadioGroup) findViewById;
                View findViewById2 = IdHelper.findViewByIdRecursive(inflate, R.id.hmkNetworkTibRadio0);
                if (findViewById2 != null) {
                    RadioButton radioButton = (RadioButton) findViewById2;
                    View findViewById3 = IdHelper.findViewByIdRecursive(inflate, R.id.hmkNetworkTibRadio1);
                    if (findViewById3 != null) {
                        RadioButton radioButton2 = (RadioButton) findViewById3;
                        View findViewById4 = IdHelper.findViewByIdRecursive(inflate, R.id.hmkNetworkTibRadio2);
                        if (findViewById4 != null) {
                            RadioButton radioButton3 = (RadioButton) findViewById4;
                            View findViewById5 = IdHelper.findViewByIdRecursive(inflate, R.id.hmkNetworkTibRadio3);
                            if (findViewById5 != null) {
                                RadioButton radioButton4 = (RadioButton) findViewById5;
                                View findViewById6 = IdHelper.findViewByIdRecursive(inflate, R.id.hmkNetworkTibRadio4);
                                if (findViewById6 != null) {
                                    RadioButton radioButton5 = (RadioButton) findViewById6;
                                    View findViewById7 = IdHelper.findViewByIdRecursive(inflate, R.id.hmkNetworkTibTitleBar);
                                    if (findViewById7 != null) {
                                        return new NetworkTipActivityBinding((ConstraintLayout) inflate, radioGroup, radioButton, radioButton2, radioButton3, radioButton4, radioButton5, (HeyBackTitleBar) findViewById7);
                                    }
                                    i = R.id.hmkNetworkTibTitleBar;
                                } else {
                                    i = R.id.hmkNetworkTibRadio4;
                                }
                            } else {
                                i = R.id.hmkNetworkTibRadio3;
                            }
                        } else {
                            i = R.id.hmkNetworkTibRadio2;
                        }
                    } else {
                        i = R.id.hmkNetworkTibRadio1;
                    }
                } else {
                    i = R.id.hmkNetworkTibRadio0;
                }
            } else {
                i = R.id.hmkNetworkTibRadio;
            }
            String resourceName = inflate.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}

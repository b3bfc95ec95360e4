/*
 * Shows a scrollable text screen under a back title bar and does nothing beyond setting it up. The
 * binding is inflated lazily on the first getBinding call, which onCreate makes when it sets the
 * content view. The same binding then provides the scroll view and the title bar.
 */
package com.heytap.wearable.market.component.activity.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.network.StatisticsActivity;

import binding.InstantActivityBinding;

import com.heytap.wearable.market.R;
import com.heytap.wearable.market.statistics.StatisticsInfo;
import com.heytap.wearable.support.widget.HeyBackTitleBar;

import app.ids.IdHelper;
import app.ids.Lazies;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ui.ScrollUtils;

public final class InstantActivity extends StatisticsActivity {

    /**
     * LazyThreadSafetyMode.NONE requests an unsynchronized lazy; BindingInitializer builds the
     * binding on first access.
     */
    public final Lazy binding = Lazies.lazy(LazyThreadSafetyMode.NONE, new BindingInitializer(this));

    @Override
    public void reportStatistics() {
    }

    @Override
    public StatisticsInfo applyActivityStatisticsInfo(StatisticsInfo lastInfo) {
        // Ignores lastInfo and always returns the shared default info.
        return StatisticsInfo.DEFAULT;
    }

    public final InstantActivityBinding getBinding() {
        return (InstantActivityBinding) binding.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBinding().rootView);

        ScrollView scrollView = getBinding().hmkInstantScrollView;
        // Overscroll is switched on for the scroll view only after the content view is set.
        ScrollUtils.setOverScrollEnabled(scrollView, true);
        getBinding().hmkInstantTitleBar.b(null, this);
    }

    /**
     * Looks up three required children in order: content text, scroll view, title bar. The
     * variable i records the first ID not found, so the NullPointerException message names it, and
     * a view of the wrong type fails at its cast with ClassCastException.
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
            View inflate = layoutInflater.inflate(R.layout.hmk_activity_instant, null, false);
            View findViewById = IdHelper.findViewByIdRecursive(inflate, R.id.hmkInstantContent);
            if (findViewById != null) {
                TextView textView = (TextView) findViewById;
                View findViewById2 = IdHelper.findViewByIdRecursive(inflate, R.id.hmkInstantScrollView);
                if (findViewById2 != null) {
                    ScrollView scrollView = (ScrollView) findViewById2;
                    View findViewById3 = IdHelper.findViewByIdRecursive(inflate, R.id.hmkInstantTitleBar);
                    if (findViewById3 != null) {
                        return new InstantActivityBinding((ConstraintLayout) inflate, textView, scrollView, (HeyBackTitleBar) findViewById3);
                    }
                    i = R.id.hmkInstantTitleBar;
                } else {
                    i = R.id.hmkInstantScrollView;
                }
            } else {
                i = R.id.hmkInstantContent;
            }
            String resourceName = inflate.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}

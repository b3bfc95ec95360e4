/*
 * Builds the splash view binding on demand by inflating the splash layout with the activity's
 * inflater; SplashActivity runs it once through its binding lazy.
 */
package com.heytap.wearable.market.component.activity.other;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.network.StatisticsActivity;

import com.heytap.wearable.market.R;

import java.util.Objects;

import databinding.ActivitySplashBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SplashBindingInitializer extends Lambda implements Function0 {
    public final StatisticsActivity activity;

    public SplashBindingInitializer(StatisticsActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        LayoutInflater layoutInflater = this.activity.getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "layoutInflater");
        // Inflated with no parent and attachToRoot false, so setContentView attaches it later; the
        // root must be a LinearLayout or the cast throws, and it fills both binding slots.
        View view = layoutInflater.inflate(R.layout.hmk_activity_splash, null, false);
        Objects.requireNonNull(view, "rootView");
        LinearLayout layout = (LinearLayout) view;
        return new ActivitySplashBinding(layout, layout);
    }
}

package com.heytap.wearable.market.component.activity.other;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.network.StatisticsActivity;

import com.heytap.wearable.market.R;

import java.util.Objects;

import databinding.ActivitySplashBinding;
import l1.f_2;
import u6.a_2;
import v6.h_2;

/**
 * Lazy initializer for SplashActivity's binding. It inflates the splash layout when the binding is
 * first read.
 */
public final class SplashBindingInitializer extends h_2 implements a_2 {
    public final StatisticsActivity activity;

    public SplashBindingInitializer(StatisticsActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object c() {
        LayoutInflater layoutInflater = this.activity.getLayoutInflater();
        f_2.d(layoutInflater, "layoutInflater");
        // Inflated without a parent; setContentView attaches it afterwards.
        View view = layoutInflater.inflate(R.layout.hmk_activity_splash, null, false);
        Objects.requireNonNull(view, "rootView");
        // The layout root must be a LinearLayout or this cast throws. The same view fills both
        // binding fields.
        LinearLayout layout = (LinearLayout) view;
        return new ActivitySplashBinding(layout, layout);
    }
}

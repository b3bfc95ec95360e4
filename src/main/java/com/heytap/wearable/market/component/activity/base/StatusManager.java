/*
 * Holds status-view state for a StatusHost screen. The constructor builds a lifecycle observer
 * that, on onCreate, subscribes to the host view model's toast, alert and dialog events, and on
 * onDestroy clears the main-thread handler. The init view is looked up lazily in the host's root
 * view, and setTitle keeps the title field and any bound title bar in step.
 */
package com.heytap.wearable.market.component.activity.base;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.DefaultLifecycleObserver;

import com.heytap.wearable.support.widget.HeyMainTitleBar;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.LazyKt;

import app.network.NetworkErrorViewModel;
import app.network.StatusState;
import app.network.StatusStateObserver;
import app.network.ViewModelStateObserver;

import databinding.EmptyViewBinding;
import databinding.LoadingViewBinding;

public final class StatusManager {
    public final StatusHost host;
    public final DefaultLifecycleObserver lifecycleObserver;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread posts it.
     */
    public final Handler handler;
    public final Lazy initView$delegate;
    public LoadingViewBinding statusHelper;
    public EmptyViewBinding titleHolder;
    public String title;
    public Integer statusCode;
    /** A bottom padding for the empty view, which StatusStateObserver applies when set. */
    public Integer bottomPadding;

    public StatusManager(StatusHost host) {
        this.host = host;
        lifecycleObserver = new DefaultLifecycleObserver() {
            // Subscribes to the view model's events for the owner's lifetime
            @Override
            public void onCreate(LifecycleOwner owner) {
                NetworkErrorViewModel vm = StatusManager.this.host.getViewModel();
                LiveData toastEvent = vm.toastEvent;
                // Observers added with owner are removed by LiveData when that owner is destroyed,
                // so nothing here unsubscribes them.
                toastEvent.observe(owner, new ViewModelStateObserver(vm, StatusManager.this, 0));
                LiveData alertEvent = vm.getAlertEvent();
                alertEvent.observe(owner, new ViewModelStateObserver(vm, StatusManager.this, 1));
                LiveData dialogEvent = vm.dialogEvent;
                dialogEvent.observe(owner, new StatusStateObserver(StatusManager.this, 1));
            }

            // Drops pending callbacks when the owner goes away
            @Override
            public void onDestroy(LifecycleOwner owner) {
                // A null token removes every callback and message on this handler, so nothing
                // posted earlier runs after the owner is gone.
                StatusManager.this.handler.removeCallbacksAndMessages(null);
            }
        };
        handler = new Handler(Looper.getMainLooper());
        final class InitViewLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return StatusManager.this.host.getRootView().findViewById(com.heytap.wearable.market.R.id.hmkInit);
            }

            public InitViewLoader() {
                super(0);
            }
        }
        // NONE mode skips locking, so getInitView should only be called from a single thread; the
        // lookup runs once and its result, null included, is cached.
        initView$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new InitViewLoader());
        title = "";
    }

    public final View getInitView() {
        Object value = initView$delegate.getValue();
        return (View) value;
    }

    /**
     * Integer text is treated as a string resource id and passed to setText(int); String text is
     * set directly; null and any other type leave the view unchanged.
     */
    public final void applyText(TextView textView, Object text) {
        if (text == null) {
            return;
        }
        if (text instanceof Integer) {
            textView.setText(((Number) text).intValue());
        } else if (text instanceof String) {
            textView.setText((CharSequence) text);
        }
    }

    /** The name StatusStateObserver calls applyText by. */
    public final void bindText(TextView textView, Object text) {
        applyText(textView, text);
    }

    public final void setTitle(String value) {
        this.title = value;
        // The title is stored even when no binding exists yet, and copied to the title bar only
        // when both the binding and its titleBar are present.
        EmptyViewBinding holder = titleHolder;
        if (holder != null) {
            HeyMainTitleBar titleBar = holder.titleBar;
            if (titleBar != null) {
                titleBar.setTitle(value);
            }
        }
    }

    public interface StatusHost {
        View getRootView();

        void finish();

        void onToastState(StatusState state);

        void onAlertState(StatusState state);

        void bindData(StatusState state);

        NetworkErrorViewModel getViewModel();
    }
}

/*
 * Lazily builds the view binding for the download screen and is handed to a lazy holder as a
 * no-argument function. invoke inflates the layout with no parent and looks up the icon, list,
 * text and title bar in that order. When a lookup fails, it throws a NullPointerException naming
 * the first missing view's resource. A layout edit that drops or renames one of these IDs
 * therefore fails at first access of the binding, not later in use.
 */
package com.heytap.wearable.market.component.activity.download;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.network.StatisticsActivity;

import com.heytap.wearable.market.R;
import com.heytap.wearable.support.widget.HeyBackTitleBar;

import app.ids.IdHelper;

import databinding.ActivityDownloadBinding;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BindingFactory extends Lambda<ActivityDownloadBinding> implements Function0<ActivityDownloadBinding> {
    public final StatisticsActivity activity;

    public BindingFactory(StatisticsActivity activity) {
        // Arity 0 tells the Kotlin Lambda base class that invoke takes no arguments.
        super(0);
        this.activity = activity;
    }

    @Override
    public ActivityDownloadBinding invoke() {
        LayoutInflater layoutInflater = this.activity.getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "layoutInflater");
        // Inflated without a parent or attachment; the activity attaches this root itself through
        // setContentView.
        View inflate = layoutInflater.inflate(R.layout.hmk_activity_download, null, false);
        // missingId is updated before each lookup, so after the nested checks it always holds the
        // ID of the first view that was not found.
        int missingId = R.id.hmkDownloadIcon;
        ImageView imageView = (ImageView) IdHelper.findViewByIdRecursive(inflate, R.id.hmkDownloadIcon);
        if (imageView != null) {
            missingId = R.id.hmkDownloadRecyclerView;
            RecyclerView recyclerView = (RecyclerView) IdHelper.findViewByIdRecursive(inflate, R.id.hmkDownloadRecyclerView);
            if (recyclerView != null) {
                missingId = R.id.hmkDownloadText;
                TextView textView = (TextView) IdHelper.findViewByIdRecursive(inflate, R.id.hmkDownloadText);
                if (textView != null) {
                    missingId = R.id.hmkDownloadTitleBar;
                    HeyBackTitleBar heyBackTitleBar = (HeyBackTitleBar) IdHelper.findViewByIdRecursive(inflate, R.id.hmkDownloadTitleBar);
                    if (heyBackTitleBar != null) {
                        // The layout's root must be a ConstraintLayout; any other root type throws
                        // ClassCastException here.
                        return new ActivityDownloadBinding((ConstraintLayout) inflate, imageView, recyclerView, textView, heyBackTitleBar);
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

/*
 * Inflates the QR layout and binds its seven child views into ActivityQrBinding, checking each one
 * in a fixed order. A missing child stops the chain and ends in a NullPointerException naming that
 * view's resource.
 */
package com.heytap.wearable.market.component.activity.qr;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.network.StatisticsActivity;
import app.ids.IdHelper;

import com.heytap.wearable.market.R;
import com.heytap.wearable.support.widget.HeyBackTitleBar;
import com.heytap.wearable.support.widget.HeyTextView;

import databinding.ActivityQrBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class QrBindingInitializer extends Lambda implements Function0 {
    public final StatisticsActivity activity;

    public QrBindingInitializer(StatisticsActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        LayoutInflater layoutInflater = this.activity.getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "layoutInflater");
        // Inflated without a parent; QrActivity attaches it through setContentView.
        View view = layoutInflater.inflate(R.layout.hmk_activity_qr, null, false);
        // id always holds the ID about to be checked, so on failure it names the first missing
        // view; for example a layout without hmkQrTitle passes the five earlier checks and fails
        // with a message ending in id/hmkQrTitle.
        int id = R.id.hmkContent;
        ScrollView content = (ScrollView) IdHelper.findChildViewById(view, R.id.hmkContent);
        if (content != null) {
            id = R.id.hmkEmpty;
            ViewStub emptyStub = (ViewStub) IdHelper.findChildViewById(view, R.id.hmkEmpty);
            if (emptyStub != null) {
                id = R.id.hmkInit;
                View initView = IdHelper.findChildViewById(view, R.id.hmkInit);
                if (initView != null) {
                    id = R.id.hmkLoading;
                    ViewStub loadingStub = (ViewStub) IdHelper.findChildViewById(view, R.id.hmkLoading);
                    if (loadingStub != null) {
                        id = R.id.hmkQrIcon;
                        ImageView qrIcon = (ImageView) IdHelper.findChildViewById(view, R.id.hmkQrIcon);
                        if (qrIcon != null) {
                            id = R.id.hmkQrTitle;
                            HeyTextView qrTitle = (HeyTextView) IdHelper.findChildViewById(view, R.id.hmkQrTitle);
                            if (qrTitle != null) {
                                id = R.id.hmkQrTitleBar;
                                HeyBackTitleBar titleBar = (HeyBackTitleBar) IdHelper.findChildViewById(view,
                                        R.id.hmkQrTitleBar);
                                if (titleBar != null) {
                                    // The root must be a ConstraintLayout or this cast throws
                                    // ClassCastException.
                                    return new ActivityQrBinding((ConstraintLayout) view, content, emptyStub, initView,
                                            loadingStub, qrIcon, qrTitle, titleBar);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the package:type/entry form, which the message appends.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

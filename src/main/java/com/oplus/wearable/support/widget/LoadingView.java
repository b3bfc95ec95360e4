/*
 * Image view that shows an animated loading drawable, running it while the view is visible and
 * stopping it otherwise. The drawable is created once in the constructor and set as the image. A
 * LoadingViewRefresher callback is registered while the view is attached to a window and removed
 * on detach. Every use of the drawable checks for null, because
 * AnimatedVectorDrawableCompat.create returns null when the resource cannot be loaded.
 */
package com.oplus.wearable.support.widget;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.heytap.wearable.market.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import app.wear.widget.LoadingViewRefresher;

public final class LoadingView extends AppCompatImageView {

    public final AnimatedVectorDrawableCompat drawable;
    public final LoadingViewRefresher callback;

    public LoadingView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LoadingView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Context context2 = getContext();
        AnimatedVectorDrawableCompat loadingDrawable = AnimatedVectorDrawableCompat.create(context2, R.drawable.loading);
        Resources resources = context2.getResources();
        Resources.Theme theme = context2.getTheme();
        this.drawable = loadingDrawable;
        // A single callback instance is kept, so the same object is registered and later
        // unregistered.
        this.callback = new LoadingViewRefresher(this);
        setImageDrawable(this.drawable);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        AnimatedVectorDrawableCompat drawable = this.drawable;
        if (drawable != null) {
            // The library caches the platform wrapper on the callback, so unregister receives
            // the same instance that register did.
            drawable.registerAnimationCallback(this.callback);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AnimatedVectorDrawableCompat drawable = this.drawable;
        if (drawable != null) {
            drawable.unregisterAnimationCallback(this.callback);
        }
    }

    @Override
    public void onVisibilityChanged(View view, int visibility) {
        Intrinsics.checkNotNullParameter(view, "changedView");
        super.onVisibilityChanged(view, visibility);
        // Zero is View.VISIBLE; any other value, invisible or gone, stops the animation.
        if (visibility == 0) {
            AnimatedVectorDrawableCompat drawable = this.drawable;
            if (drawable != null) {
                drawable.start();
            }
        } else {
            AnimatedVectorDrawableCompat drawable2 = this.drawable;
            if (drawable2 != null) {
                drawable2.stop();
            }
        }
    }

}

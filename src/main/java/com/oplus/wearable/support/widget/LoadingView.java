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

import intrinsics.Intrinsics;

import java.util.ArrayList;

import vectordrawable.CallbackDispatcher;
import vectordrawable.PlatformCallbackWrapper;
import vectordrawable.VectorAnimationCallback;
import vectordrawable.VectorAnimationDrawable;

import app.wear.widget.LoadingViewRefresher;

/**
 * Image view showing the animated loading drawable. Animation follows visibility, and callbacks
 * follow window attachment.
 */
public final class LoadingView extends AppCompatImageView {

    public final VectorAnimationDrawable drawable;
    public final LoadingViewRefresher callback;

    public LoadingView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LoadingView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Context context2 = getContext();
        VectorAnimationDrawable loadingDrawable = new VectorAnimationDrawable(context2, null, null);
        Resources resources = context2.getResources();
        Resources.Theme theme = context2.getTheme();
        (loadingDrawable.delegate = resources.getDrawable(R.drawable.loading, theme))
                .setCallback(loadingDrawable.drawableCallback);
        new VectorAnimationDrawable.DelegateState(loadingDrawable.delegate.getConstantState());
        this.drawable = loadingDrawable;
        this.callback = new LoadingViewRefresher(this);
        setImageDrawable(this.drawable);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        VectorAnimationDrawable drawable = this.drawable;
        if (drawable != null) {
            VectorAnimationCallback callback = this.callback;
            Drawable drawable2 = drawable.delegate;
            if (drawable2 != null) {
                // The wrapper is cached on the callback so that unregister receives the same
                // instance that register did.
                PlatformCallbackWrapper animationCallback = callback.platformCallback;
                if (animationCallback == null) {
                    animationCallback = new PlatformCallbackWrapper(callback);
                    callback.platformCallback = animationCallback;
                }
                ((AnimatedVectorDrawable) drawable2).registerAnimationCallback(animationCallback);
            }
            else if(callback != null) {
                if(drawable.callbacks == null) {
                    drawable.callbacks = new ArrayList<VectorAnimationCallback>();
                }
                // The contains check stops repeated attaches from adding the callback twice. The
                // dispatcher is created once and reused.
                if(!drawable.callbacks.contains(callback)) {
                    drawable.callbacks.add(callback);
                    if(drawable.animatorListener == null) {
                        drawable.animatorListener = new CallbackDispatcher(drawable);
                    }
                    drawable.state.animatorSet.addListener(drawable.animatorListener);
                }
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        VectorAnimationDrawable drawable = this.drawable;
        if (drawable != null) {
            VectorAnimationCallback callback = this.callback;
            Drawable drawable2 = drawable.delegate;
            if (drawable2 != null) {
                // Must be the cached wrapper. A fresh instance would not match the one registered.
                PlatformCallbackWrapper animationCallback = callback.platformCallback;
                if (animationCallback == null) {
                    animationCallback = new PlatformCallbackWrapper(callback);
                    callback.platformCallback = animationCallback;
                }
                ((AnimatedVectorDrawable) drawable2).unregisterAnimationCallback(animationCallback);
            }
            // This runs whether or not a delegate exists.
            ArrayList<VectorAnimationCallback> arrayList = drawable.callbacks;
            if (arrayList != null && callback != null) {
                arrayList.remove(callback);
                // When the last callback is gone, the dispatcher leaves the animator set and is
                // cleared, so the next attach adds it again.
                if (drawable.callbacks.size() == 0) {
                    Animator.AnimatorListener listener = drawable.animatorListener;
                    if(listener != null) {
                        drawable.state.animatorSet.removeListener(listener);
                        drawable.animatorListener = null;
                    }
                }
            }
        }
    }

    @Override
    public void onVisibilityChanged(View view, int visibility) {
        Intrinsics.checkNotNullParameter(view, "changedView");
        super.onVisibilityChanged(view, visibility);
        // 0 is View.VISIBLE. Invisible and gone both stop the animation. The null checks cover
        // calls made before drawable is assigned.
        if (visibility == 0) {
            VectorAnimationDrawable drawable = this.drawable;
            if (drawable != null) {
                drawable.start();
            }
        } else {
            VectorAnimationDrawable drawable2 = this.drawable;
            if (drawable2 != null) {
                drawable2.stop();
            }
        }
    }

}

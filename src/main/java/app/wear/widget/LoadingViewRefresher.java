/*
 * When the drawable's animation ends, posts an androidx.activity.d_2 built from the LoadingView
 * onto that view's queue, so it runs on a later UI-thread turn rather than inside the callback.
 */
package app.wear.widget;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.oplus.wearable.support.widget.LoadingView;

public final class LoadingViewRefresher extends Animatable2Compat.AnimationCallback {
    public final LoadingView loadingView;

    public LoadingViewRefresher(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        LoadingView view = this.loadingView;
        view.post(new androidx.activity.d_2(view));
    }
}

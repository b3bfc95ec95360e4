/*
 * Fades the loading view out while an animator runs: its alpha is one minus the animated value, so
 * 0.25 gives alpha 0.75 and 1.0 leaves it fully transparent.
 */
package app.network;

import android.animation.ValueAnimator;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class LoadingAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final ConstraintLayout loadingView;

    public LoadingAlphaListener(ConstraintLayout loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Object animatedValue = animation.getAnimatedValue();
        // A missing or non-Float value counts as 1, making the view transparent at once.
        if (!(animatedValue instanceof Float)) {
            animatedValue = null;
        }
        Float f = (Float) animatedValue;
        this.loadingView.setAlpha(1.0f - (f != null ? f.floatValue() : 1.0f));
    }
}

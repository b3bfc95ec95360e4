/*
 * Completes the loading view's fade-out: only the end of the animation does anything, while the
 * start, cancel and repeat callbacks are empty.
 */
package app.network;

import android.animation.Animator;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class LoadingHideListener implements Animator.AnimatorListener {
    public final ConstraintLayout loadingLayout;

    public LoadingHideListener(ConstraintLayout loadingLayout) {
        this.loadingLayout = loadingLayout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.loadingLayout.setVisibility(View.GONE);

        // Alpha goes back to 1 so the layout is opaque again the next time something makes it
        // visible, since the fade left it at 0.
        this.loadingLayout.setAlpha(1.0f);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}

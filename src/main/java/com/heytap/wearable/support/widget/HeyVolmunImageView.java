/*
 * Makes an ImageView give touch feedback while it is clickable. A touch-down shrinks it to 90% and
 * fades it to 70% alpha in 66 ms, and a lift or cancel restores it over 333 ms. Every event still
 * goes on to ImageView's handling.
 */
package com.heytap.wearable.support.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class HeyVolmunImageView extends ImageView {

    public HeyVolmunImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A view that isn't clickable gets no press animation.
        if (!isClickable()) {
            return super.onTouchEvent(event);
        }
        // The press always starts from full size, so a press during a release jumps back to 1.0
        // first.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(66L);
            ObjectAnimator pressAnimX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.9f);
            ObjectAnimator pressAnimY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.9f);
            ObjectAnimator pressAnim = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.7f);
            animatorSet.play(pressAnimX).with(pressAnimY).with(pressAnim);
            animatorSet.start();
        } else if ((MotionEvent.ACTION_CANCEL == event.getAction())
            || (MotionEvent.ACTION_UP == event.getAction())) {
            // A cancelled gesture gets no up event, so it must restore the view too.
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(333L);
            ObjectAnimator pressAnimX = ObjectAnimator.ofFloat(this, "scaleX", 0.9f, 1f);
            ObjectAnimator pressAnimY = ObjectAnimator.ofFloat(this, "scaleY", 0.9f, 1f);
            ObjectAnimator pressAnim = ObjectAnimator.ofFloat(this, "alpha", 0.7f, 1f);
            animatorSet.play(pressAnimX).with(pressAnimY).with(pressAnim);
            animatorSet.start();
        }
        return super.onTouchEvent(event);
    }
}

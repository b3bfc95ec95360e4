/*
 * Makes a Button shrink and fade while it is pressed. A touch-down runs a 200 ms animation to 92%
 * scale and 70% alpha, and a lift or cancel runs a 250 ms animation back to full size and opacity.
 * The effect plays only while the view is clickable, and each event still goes on to Button's own
 * handling.
 */
package com.heytap.wearable.support.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import theme.HeyThemeUtils;
import com.heytap.wearable.market.R;

public class HeyButton extends Button {
    private static final long PRESSED_ANIM_DURATION_IN = 200;
    private static final long PRESSED_ANIM_DURATION_OUT = 250;
    
    public HeyButton(Context context, AttributeSet attrs) {
        // Both constructors use R.style.HeyButtonStyle as the default style and force the button
        // clickable, so the press animation runs even when the layout doesn't set clickable.
        super(context, attrs, 0, R.style.HeyButtonStyle);
        this.setClickable(true);
    }
    
    public HeyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, R.style.HeyButtonStyle);
        this.setClickable(true);
    }
    
    public boolean onTouchEvent(MotionEvent event) {
        if (this.isClickable()) {
            // Action 0 is ACTION_DOWN. The set always starts from 1.0, so a press during an
            // unfinished release jumps to full size before shrinking again.
            if (event.getAction() == 0) {
                AnimatorSet pressSet = new AnimatorSet();
                pressSet.setDuration(PRESSED_ANIM_DURATION_IN);
                ObjectAnimator pressScaleX = ObjectAnimator.ofFloat(this, "scaleX", new float[]{1.0F, 0.92F});
                ObjectAnimator pressScaleY = ObjectAnimator.ofFloat(this, "scaleY", new float[]{1.0F, 0.92F});
                ObjectAnimator pressAlpha = ObjectAnimator.ofFloat(this, "alpha", new float[]{1.0F, 0.7F});
                pressSet.setInterpolator(HeyThemeUtils.getInterpolator("STANDARD"));
                pressSet.play(pressScaleX).with(pressScaleY).with(pressAlpha);
                pressSet.start();
            } else if (3 == event.getAction() || 1 == event.getAction()) {
                // Codes 3 and 1 are ACTION_CANCEL and ACTION_UP. A cancelled gesture gets no up
                // event, so it must restore the button too.
                AnimatorSet releaseSet = new AnimatorSet();
                releaseSet.setDuration(PRESSED_ANIM_DURATION_OUT);
                ObjectAnimator releaseScaleX = ObjectAnimator.ofFloat(this, "scaleX", new float[]{0.92F, 1.0F});
                ObjectAnimator releaseScaleY = ObjectAnimator.ofFloat(this, "scaleY", new float[]{0.92F, 1.0F});
                ObjectAnimator releaseAlpha = ObjectAnimator.ofFloat(this, "alpha", new float[]{0.7F, 1.0F});
                releaseSet.setInterpolator(HeyThemeUtils.getInterpolator("STANDARD"));
                releaseSet.play(releaseScaleX).with(releaseScaleY).with(releaseAlpha);
                releaseSet.start();
            }
        }
        
        // The animation never consumes an event, so clicks and long presses behave as in a plain
        // Button.
        return super.onTouchEvent(event);
    }
}

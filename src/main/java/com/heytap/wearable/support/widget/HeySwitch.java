/*
 * Draws a custom switch in onDraw: a rounded bar, a round thumb that slides across it, an inner
 * circle inside the thumb, and an optional spinning loading drawable. The constructor reads sizes
 * and colors from a styled attribute array. onMeasure fixes the view size and snaps the thumb
 * position, inner alpha and bar color to the checked state. setChecked then animates these fields,
 * or sets them at once, when the state changes. ObjectAnimator drives the animated fields by
 * property name, so each needs its matching get/set pair, and every setter invalidates to redraw.
 * In loading style a tap or a hover exit starts the spinner, and the next setChecked call fades it
 * out.
 */
package com.heytap.wearable.support.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.CompoundButton;
import android.widget.Switch;

import app.wear.widget.AttrIds;
import com.heytap.wearable.market.R;

public class HeySwitch extends CompoundButton {
    /**
     * Horizontal stretch of the thumb: 1.0 at rest, and up to 1.3 and back during a toggle. onDraw
     * keeps the edge nearest the bar's end fixed, so the stretch grows toward the middle.
     */
    public float circleScaleX = 1.0F;
    /**
     * Thumb offset in pixels from the left padding edge, from 0 to circleTravel.
     */
    public int circleTranslation;
    public int enabledInnerCircleColor;
    public int innerCircleSize;
    public int thumbInset;

    public int checkedBarColor;
    public int disabledCheckedBarColor;
    public int checkedThumbColor;
    public int disabledCheckedInnerColor;

    public int uncheckedBarColor;
    public int disabledUncheckedBarColor;
    public int uncheckedThumbColor;
    public int disabledUncheckedInnerColor;

    public int insetX;
    public int insetY;
    public int switchHeight;
    public int switchWidth;
    public int thumbSize;

    /**
     * Set on the first touch and never cleared. Together with laidOut and attached, it decides
     * whether setChecked animates or snaps, so state set in code before any touch appears without
     * animation.
     */
    public boolean hasTouched;
    public boolean laidOut;
    public boolean attached;

    /**
     * Alpha of the inner circle, from 0 to 1. It is 0 when checked, which hides the circle.
     */
    public float innerCircleAlpha;
    public float circleScale = 1.0F;
    /**
     * Distance in pixels the thumb slides between the two states.
     */
    public int circleTravel;
    public RectF trackRect = new RectF();
    public RectF thumbRect = new RectF();
    public int enabledThumbColor;
    /**
     * Defaults to 0, so the spinner is drawn at zero size until startLoading animates this value.
     */
    public float loadingScale;
    public float loadingAlpha = 0;
    public float loadingRotation;
    public boolean loading = false;
    public boolean loadingStyle;
    /**
     * When true, onTouchEvent reports a tap through callOnClick instead of the normal click, and
     * the loading logic is skipped.
     */
    public boolean mNotPlayAnimator;
    public Paint barPaint;
    public int barColor;

    public Paint thumbPaint;
    public Paint innerPaint;
    public int sidePadding;
    public Drawable loadingDrawable;
    public AnimatorSet loadingAnimatorSet;
    public AnimatorSet loadingFadeAnimatorSet;
    public AnimatorSet toggleAnimatorSet = new AnimatorSet();
    public OnLoadingStateChangedListener loadingListener;
    /**
     * When false, onTouchEvent rejects every event.
     */
    public boolean touchEnabled = true;
    /**
     * Guards the one-time build of loadingAnimatorSet. onDetachedFromWindow clears it.
     */
    public boolean loadingInitialized;
    public boolean loadingFadeInitialized;

    public HeySwitch(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.themeAttrs, 0, R.style.HeySwitchStyle);

        // Each value is read by its position in AttrIds.themeAttrs, so these indices must follow
        // that array's order. An attribute that is missing gives 0.
        switchWidth = a.getDimensionPixelSize(5,0);
        switchHeight = a.getDimensionPixelSize(2,0);
        thumbInset = a.getDimensionPixelSize(17,0);
        uncheckedBarColor = a.getColor(3,0);
        checkedBarColor= a.getColor(0,0);
        thumbSize = a.getDimensionPixelOffset(19,0);
        enabledThumbColor = a.getColor(16,0);
        innerCircleSize = a.getDimensionPixelSize(12,0);
        enabledInnerCircleColor = a.getColor(10,0);
        sidePadding = a.getDimensionPixelSize(6,0);
        disabledUncheckedBarColor = a.getColor(4,0);
        disabledCheckedBarColor = a.getColor(1,0);
        disabledUncheckedInnerColor = a.getColor(11,0);
        disabledCheckedInnerColor = a.getColor(9,0);
        checkedThumbColor = a.getColor(15,0);
        uncheckedThumbColor = a.getColor(18,0);
        insetX = a.getDimensionPixelSize(7,0);
        insetY = a.getDimensionPixelSize(8,0);
        loadingStyle = a.getBoolean(13, false);

        // Example: width 40, side padding 2 and thumb 20 give 40 - 4 - 20 = 16 pixels of travel.
        circleTravel = switchWidth - 2 * sidePadding - thumbSize;
        setScaleX(1F);
        setScaleY(1F);
        a.recycle();
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public final boolean isLayoutRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    public void startLoading() {
        // A disabled switch never enters the loading state.
        if (!isEnabled()) {
            return;
        }
        // The animators are built once and reused. After a detach the flag is cleared, so the next
        // call builds a new set.
        if (!loadingInitialized) {
            PathInterpolator loadingInterpolator = new PathInterpolator(0.3f, 0f, 0.1f, 1f);
            loadingAnimatorSet = new AnimatorSet();
            // circleScale goes from 1 to 0 in 10 ms, which hides the thumb and inner circle almost
            // at once, because onDraw scales both by it.
            ObjectAnimator scaleUp = ObjectAnimator.ofFloat(HeySwitch.this, "circleScale", 1f, 0f);
            scaleUp.setInterpolator(loadingInterpolator);
            scaleUp.setDuration(10l);

            ObjectAnimator scaleUpRotation = ObjectAnimator.ofFloat(HeySwitch.this, "loadingScale", 0.5f, 1f);
            scaleUpRotation.setInterpolator(loadingInterpolator);
            scaleUpRotation.setDuration(200l);

            ObjectAnimator alphaUp = ObjectAnimator.ofFloat(HeySwitch.this, "loadingAlpha", 0f, 1f);
            alphaUp.setInterpolator(loadingInterpolator);
            alphaUp.setDuration(550l);

            // The rotation repeats without end at 800 ms per turn, so the set never finishes on
            // its own. It stops only through cancel in setChecked or onDetachedFromWindow.
            ObjectAnimator rotation = ObjectAnimator.ofFloat(HeySwitch.this, "loadingRotation", 0f, 360f);
            rotation.setRepeatCount(ObjectAnimator.INFINITE);
            rotation.setDuration(800l);
            rotation.setInterpolator(new LinearInterpolator());

            loadingAnimatorSet.play(scaleUp).with(alphaUp).with(scaleUpRotation).with(rotation);
            loadingInitialized = true;
        }

        // This guard stops a second call from restarting the set or sending onLoadingStart twice.
        if (!loading) {
            loading = true;
            loadingAnimatorSet.start();
            if (loadingListener != null) {
                loadingListener.onLoadingStart();
            }
            invalidate();
        }
    }

    @Override
    public boolean dispatchHoverEvent(MotionEvent event) {
        //当loadingstyle为true时候开始刷新状态
        if (loadingStyle) {
            // In loading style, the end of a hover starts loading in the same way a lifted touch
            // does.
            if(event.getAction() == MotionEvent.ACTION_HOVER_EXIT){
                startLoading();
            }
        }
        return super.dispatchHoverEvent(event);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Reports the view as a Switch class to accessibility services.
        return Switch.class.getName();
    }

    public int getBarColor() {
        return barColor;
    }

    public float getCircleScale() {
        return circleScale;
    }

    public float getCircleScaleX() {
        return circleScaleX;
    }

    public int getCircleTranslation() {
        return circleTranslation;
    }

    public float getInnerCircleAlpha() {
        return innerCircleAlpha;
    }

    public float getLoadingAlpha() {
        return loadingAlpha;
    }

    public float getLoadingRotation() {
        return loadingRotation;
    }

    public float getLoadingScale() {
        return loadingScale;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        // Ending the set jumps every toggle field to its final value, so the thumb is drawn in
        // place and not mid-slide.
        if (toggleAnimatorSet != null && toggleAnimatorSet.isStarted()) {
            toggleAnimatorSet.end();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        laidOut = true;
        // Restarts the spinner if the switch was still loading when it was detached.
        if (loading) {
            loadingAnimatorSet.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        laidOut = false;
        // With these flags cleared, startLoading and setChecked build new animator sets the next
        // time they need them.
        loadingInitialized = false;
        loadingFadeInitialized = false;
        // The spinner repeats without end, so it stops here; onAttachedToWindow starts it again.
        if (loading) {
            loadingAnimatorSet.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        float switchLeft;
        float switchRight;

        // Finds the thumb's left and right edges. Example (left to right, padding 2, thumb 20,
        // travel 16, width 40, scaleX 1): unchecked with translation 0 gives 2 to 22. Checked with
        // translation 16 gives a right edge of 40 - 2 - (16 - 16) = 38 and a left edge of 18.
        // Right to left layout mirrors these formulas.
        if (isChecked()) {
            if (!isLayoutRtl()) {
                switchRight = (float) switchWidth - (float) sidePadding - ((float) circleTravel - (float) circleTranslation);
                switchLeft = switchRight - ((float) thumbSize * circleScaleX);
            } else {
                switchLeft = 0 + (float) sidePadding + (float) circleTranslation;
                switchRight = switchLeft + (float) thumbSize * circleScaleX;
            }
        } else {
            if (isLayoutRtl()) {
                switchRight = (float) switchWidth - (float) sidePadding - ((float) circleTravel - (float) circleTranslation) + 0;
                switchLeft = switchRight - ((float) thumbSize * circleScaleX) + 0;
            } else {
                switchLeft = 0 + (float) sidePadding + (float) circleTranslation;
                switchRight = switchLeft + (float) thumbSize * circleScaleX;
            }
        }
        // Centers the thumb vertically. Example: height 24 and thumb 20 give top 2 and bottom 22.
        // trackRect holds the thumb's bounds, not the bar's.
        float switchTop = (float) (switchHeight - thumbSize) / 2f + 0;
        float switchBottom = switchTop + thumbSize;
        trackRect.set(switchLeft, switchTop, switchRight, switchBottom);
        // The inner circle sits thumbInset pixels inside the thumb on every side.
        thumbRect.set(trackRect.left + thumbInset,
            trackRect.top + thumbInset, trackRect.right - thumbInset, trackRect.bottom - thumbInset);
        canvas.save();
        //drawbar
        barPaint.setColor(barColor);
        // A disabled switch ignores the animated barColor and uses a fixed color for its checked
        // state.
        if (!isEnabled()) {
            if (isChecked()) {
                barPaint.setColor(disabledCheckedBarColor);
            } else {
                barPaint.setColor(disabledUncheckedBarColor);
            }
        }
        // The corner radius is half the full height, so the bar is drawn as a pill even though it
        // is inset by insetX and insetY.
        float rx = switchHeight / 2f;
        float ry = switchHeight / 2f;
        canvas.drawRoundRect(insetX, insetY, switchWidth - insetX, switchHeight - insetY, rx, ry, barPaint);
        canvas.restore();
        //draw loading
        canvas.save();
        // The spinner shares the thumb's bounds and is scaled and rotated about the thumb's
        // center. loadingAlpha from 0 to 1 maps to 0 to 255.
        canvas.scale(loadingScale, loadingScale, trackRect.centerX(), trackRect.centerY());
        canvas.rotate(loadingRotation, trackRect.centerX(), trackRect.centerY());
        // The drawable is loaded on the first draw and kept for later frames.
        if (loadingDrawable == null) {
            loadingDrawable = getContext().getResources().getDrawable(R.drawable.switch_loading);
        }
        if (loadingDrawable != null) {
            loadingDrawable.setBounds((int) trackRect.left, (int) trackRect.top, (int) trackRect.right, (int) trackRect.bottom);
            loadingDrawable.setAlpha((int) (loadingAlpha * 255));
            loadingDrawable.draw(canvas);
        }
        canvas.restore();
        //drawthumb
        canvas.save();
        // During loading, circleScale is 0, which shrinks the thumb to nothing around its center.
        canvas.scale(circleScale, circleScale, trackRect.centerX(), trackRect.centerY());
        // An enabled thumb has one color in both states. Only a disabled thumb picks a color by
        // checked state.
        if (isEnabled()) {
            thumbPaint.setColor(enabledThumbColor);
        } else if (isChecked()) {
            thumbPaint.setColor(checkedThumbColor);
        } else {
            thumbPaint.setColor(uncheckedThumbColor);
        }
        rx = thumbSize / 2f;
        ry = thumbSize / 2f;
        canvas.drawRoundRect(trackRect, rx, ry, thumbPaint);
        canvas.restore();
        //drawinner
        canvas.save();
        canvas.scale(circleScale, circleScale, trackRect.centerX(), trackRect.centerY());
        rx = innerCircleSize / 2f;
        ry = innerCircleSize / 2f;
        innerPaint.setColor(enabledInnerCircleColor);
        if (!isEnabled()) {
            if (isChecked()) {
                innerPaint.setColor(disabledCheckedInnerColor);
            } else {
                innerPaint.setColor(disabledUncheckedInnerColor);
            }
        }
        // The alpha is set after the color, so it replaces the color's own alpha channel.
        innerPaint.setAlpha((int) (innerCircleAlpha * 255));
        canvas.drawRoundRect(thumbRect, rx, ry, innerPaint);
        canvas.restore();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        laidOut = true;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each measure pass snaps the thumb, inner alpha and bar color to the checked state.
        // Example: checked in a left to right layout gives circleTranslation = circleTravel.
        if (isLayoutRtl()) {
            circleTranslation = isChecked() ? 0 : circleTravel;
        } else {
            circleTranslation = isChecked() ? circleTravel : 0;
        }
        innerCircleAlpha = isChecked() ? 0 : 1;
        barColor = isChecked() ? checkedBarColor : uncheckedBarColor;

        // The measure specs are ignored. The view is always switchWidth by switchHeight.
        setMeasuredDimension(switchWidth + 0, switchHeight + 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch is recorded before any early return, so even a rejected touch turns on toggle
        // animations.
        if (!hasTouched) {
            hasTouched = true;
        }
        // Returning false declines the gesture, so no click follows.
        if (!touchEnabled) {
            return false;
        }
        if (mNotPlayAnimator) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // callOnClick runs only the click listener and skips CompoundButton's toggle, so
                // the listener decides whether the state changes.
                callOnClick();
                // Handed on as a cancel, so the superclass clears the press without a second click.
                event.setAction(MotionEvent.ACTION_CANCEL);
                return super.onTouchEvent(event);
            }
            return super.onTouchEvent(event);
        }
        // The event is consumed here without reaching the superclass, so a disabled switch takes
        // no click.
        if (!isEnabled()) {
            return true;
        }
        //当loadingstyle为true时候开始刷新状态
        if (loadingStyle) {
            // Loading starts before the superclass handles the up event. When the resulting click
            // calls toggle, loading is already true, so the tap starts the spinner instead of
            // flipping the state.
            if(event.getAction() == MotionEvent.ACTION_UP){
                startLoading();
            }
        }
        if (loading) {
            return super.onTouchEvent(event);
        } else {
            return super.onTouchEvent(event);
        }

    }

    /**
     * Set the color of the bar drawn behind the thumb.
     * @param color for the bar.
     */
    public void setBarColor(int color) {
        // ObjectAnimator.ofArgb in setChecked calls this setter through the "barColor" property.
        this.barColor = color;
        invalidate();
    }

    @Override
    public void setChecked(boolean isChecked) {
        // Any setChecked call while loading ends the loading, even when the value is unchanged.
        if (loading) {
            if (loadingAnimatorSet != null && loadingAnimatorSet.isRunning()) {
                loadingAnimatorSet.cancel();
            }
            if (loading) {
                if (!loadingFadeInitialized) {
                    PathInterpolator loadingInterpolator = new PathInterpolator(0.3f, 0f, 0.1f, 1f);
                    loadingFadeAnimatorSet = new AnimatorSet();
                    ObjectAnimator alphaUp = ObjectAnimator.ofFloat(HeySwitch.this, "loadingAlpha", 1f, 0f);
                    alphaUp.setInterpolator(loadingInterpolator);
                    alphaUp.setDuration(100l);
                    loadingFadeAnimatorSet.play(alphaUp);
                    loadingFadeInitialized = true;
                }
                // The spinner fades over 100 ms, while circleScale returns to 1 at once so the
                // thumb reappears right away.
                loadingFadeAnimatorSet.start();
                setCircleScale(1f);
                loading = false;

                if (loadingListener != null) {
                    loadingListener.onLoadingEnd();
                }
            }
        }

        // Apart from ending loading, setting the current value again does nothing.
        if (isChecked != isChecked()) {
            super.setChecked(isChecked);
            boolean isViewChecked = isChecked();
            // The toggle animates only once the view is laid out, attached and has been touched.
            // Otherwise the fields snap.
            if (laidOut && attached && hasTouched) {
                PathInterpolator toggleInterpolator = new PathInterpolator(0.3f, 0f, 0.1f, 1f);
                // play() adds to a set, so each toggle gets a new one and the last toggle's
                // animators don't run again.
                toggleAnimatorSet.cancel();
                toggleAnimatorSet = new AnimatorSet();
                toggleAnimatorSet.setInterpolator(toggleInterpolator);
                // scaleXBack starts after 133 ms, so the thumb stretches to 1.3 and shrinks back
                // over 250 ms. The 383 ms total matches the slide.
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(HeySwitch.this, "circleScaleX", 1f, 1.3f);
                scaleX.setDuration(133l);
                ObjectAnimator scaleXBack = ObjectAnimator.ofFloat(HeySwitch.this, "circleScaleX", 1.3f, 1f);
                scaleXBack.setStartDelay(133l);
                scaleXBack.setDuration(250l);
                // Starting from the current offset lets a toggle reversed mid-animation continue
                // from where the thumb is.
                int translateStart = getCircleTranslation();
                int translateEnd;
                if (isLayoutRtl()) {
                    translateEnd = !isViewChecked ? circleTravel : 0;
                } else {
                    translateEnd = isViewChecked ? circleTravel : 0;
                }
                ObjectAnimator translate = ObjectAnimator.ofInt(HeySwitch.this, "circleTranslation", translateStart, translateEnd);
                translate.setDuration(383l);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(
                    HeySwitch.this, "innerCircleAlpha", getInnerCircleAlpha(), isViewChecked ? 0f : 1f);
                alpha.setDuration(100l);
                ObjectAnimator changeBackgroundColor = ObjectAnimator.ofArgb(
                    HeySwitch.this, "barColor", getBarColor(), isViewChecked ? checkedBarColor : uncheckedBarColor);
                changeBackgroundColor.setDuration(450l);
                toggleAnimatorSet.play(scaleX).with(scaleXBack).with(translate).with(alpha).with(changeBackgroundColor);
                toggleAnimatorSet.start();
            } else {
                if (toggleAnimatorSet != null) {
                    toggleAnimatorSet.cancel();
                }
                // Example: checked in a left to right layout gives true != false, so circleTravel.
                // Checked in a right to left layout gives true != true, so 0.
                setCircleTranslation(isViewChecked != isLayoutRtl() ? circleTravel : 0);
                setInnerCircleAlpha(isViewChecked ? 0f : 1f);
                setBarColor(isViewChecked ? checkedBarColor : uncheckedBarColor);
            }
            invalidate();
        }

    }

    /**
     * ObjectAnimator drives this and the other property setters below by name, such as
     * "circleScale". Renaming a pair stops its animation without any error.
     */
    public void setCircleScale(float scale) {
        circleScale = scale;
        invalidate();
    }

    public void setCircleScaleX(float scale) {
        circleScaleX = scale;
        invalidate();
    }

    public void setCircleTranslation(int translation) {
        circleTranslation = translation;
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    public void setInnerCircleAlpha(float alpha) {
        this.innerCircleAlpha = alpha;
        invalidate();
    }

    public void setLoadingAlpha(float alpha) {
        loadingAlpha = alpha;
        invalidate();
    }

    public void setLoadingRotation(float rotation) {
        loadingRotation = rotation;
        invalidate();
    }

    public void setLoadingScale(float scale) {
        loadingScale = scale;
        invalidate();
    }

    /**
     * set switch style ,false is normal switch , true is switch with loadstate
     * @param loadingStyle false :normal switch , true : switch with loadstate
     */
    public void setLoadingStyle(boolean loadingStyle) {
        this.loadingStyle = loadingStyle;
    }

    public void setOnLoadingStateChangedListener(OnLoadingStateChangedListener listener) {
        loadingListener = listener;
    }

    /**
     * With false, onTouchEvent returns false for every event, so the switch can't be tapped.
     */
    public void setTouchEnable(boolean mValue) {
        this.touchEnabled = mValue;
    }

    /**
     * Controls the callOnClick path in onTouchEvent.
     */
    public void setmNotPlayAnimator(boolean mValue) {
        this.mNotPlayAnimator = mValue;
    }

    /**
     * CompoundButton's click calls this method, so taps never flip the state while loading.
     * setChecked is the only way out of loading.
     */
    @Override
    public void toggle() {
        // do nothing if in the loading state
        if (loading) {
            return;
        }
        setChecked(!isChecked());
    }

    /**
     * startLoading calls onLoadingStart when loading begins. setChecked calls onLoadingEnd when it
     * ends loading.
     */
    public interface OnLoadingStateChangedListener {
        void onLoadingStart();
        void onLoadingEnd();
    }
}

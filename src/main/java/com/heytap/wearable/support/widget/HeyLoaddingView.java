/*
 * Draws a drawable as a loading indicator that fades in, grows and spins. The constructor builds
 * one AnimatorSet whose ObjectAnimators set the loadingAlpha, loadingScale and loadingRotation
 * properties by name through the @Keep getters and setters. Each setter stores its value and
 * invalidates, and onDraw reads the three fields to transform the canvas around the centre of
 * outerCircleRect. The set starts when the view becomes visible and ends when the view goes gone
 * or is detached. setDrawable supplies the image; without it onDraw draws nothing.
 */
package com.heytap.wearable.support.widget;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import androidx.annotation.Keep;

import com.heytap.wearable.market.R;

public class HeyLoaddingView extends View {
  /**
   * Opacity from 0 to 1, written by the alpha animator and mapped to 0..255 in onDraw.
   */
  public float alpha;
  public AnimatorSet animatorSet;
  public Drawable drawable;
  public float rotation;
  /**
   * Starts at 0, so the drawable is drawn at zero size until the scale animator sets a value.
   */
  public float scale;
  public RectF outerCircleRect;

  public HeyLoaddingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Shared ease curve for the one-shot animators; the rotation uses a linear interpolator
    // instead so the spin keeps a constant speed.
    PathInterpolator interpolator = new PathInterpolator(0.3F, 0.0F, 0.1F, 1.0F);
    this.animatorSet = new AnimatorSet();
    ObjectAnimator circleScaleAnimator = ObjectAnimator.ofFloat(this, "circleScale", new float[] {1.0F, 0.0F});
    circleScaleAnimator.setInterpolator(interpolator);
    circleScaleAnimator.setDuration(433L);
    ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(this, "loadingScale", new float[] {0.5F, 1.0F});
    scaleAnimator.setInterpolator(interpolator);
    scaleAnimator.setDuration(550L);
    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "loadingAlpha", new float[] {0.0F, 1.0F});
    alphaAnimator.setInterpolator(interpolator);
    alphaAnimator.setDuration(550L);
    ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(this, "loadingRotation", new float[] {0.0F, 360.0F});
    // -1 is ValueAnimator.INFINITE, so the spin repeats and the set keeps running until end() is
    // called.
    rotationAnimator.setRepeatCount(-1);
    rotationAnimator.setDuration(800L);
    rotationAnimator.setInterpolator(new LinearInterpolator());
    // All four animators start together; the fade and grow take 550 ms while the spin loops every
    // 800 ms.
    this.animatorSet.play(circleScaleAnimator).with(alphaAnimator).with(scaleAnimator).with(rotationAnimator);
    setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, R.animator.hey_press_state_list));
    // Both sides come from the same dimension, so the drawing area is a square anchored at the
    // view's top-left corner.
    this
        .outerCircleRect = new RectF(0.0F, 0.0F, context.getResources().getDimension(R.dimen.hey_title_loadding_view_size), context.getResources().getDimension(R.dimen.hey_title_loadding_view_size));
  }

  @Keep
  public float getLoadingAlpha() {
    return this.alpha;
  }

  @Keep
  public float getLoadingRotation() {
    return this.rotation;
  }

  @Keep
  public float getLoadingScale() {
    return this.scale;
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if ((this.animatorSet != null) && (this.animatorSet.isRunning())) {
      this.animatorSet.end();
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    canvas.save();
    // Flags 3 enable anti-aliasing and bitmap filtering for the scaled, rotated draw.
    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
    // Scale and rotation both pivot on the rect centre; the save/restore pair keeps them from
    // affecting later drawing.
    canvas.scale(this.scale, this.scale, this.outerCircleRect.centerX(), this.outerCircleRect.centerY());
    canvas.rotate(this.rotation, this.outerCircleRect.centerX(), this.outerCircleRect.centerY());
    if (this.drawable != null) {
      this.drawable.setBounds((int) this.outerCircleRect.left, (int) this.outerCircleRect.top,
          (int) this.outerCircleRect.right, (int) this.outerCircleRect.bottom);
      // Alpha 0..1 becomes 0..255; for example 0.5 gives (int) 127.5 = 127.
      this.drawable.setAlpha((int) (this.alpha * 255.0F));
      this.drawable.draw(canvas);
    }
    canvas.restore();
  }

  @Override
  public void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    // 8 is View.GONE.
    if (visibility == 8) {
      if ((this.animatorSet != null) && (this.animatorSet.isRunning())) {
        this.animatorSet.end();
      }
    }
    // Falls through to start the set only when visibility is 0 (VISIBLE) and the set is not
    // already running, so repeated visible events do not restart it.
    while (visibility != 0 || this.animatorSet.isRunning()) {
      return;
    }
    this.animatorSet.start();
  }

  public void setDrawable(Drawable drawable) {
    this.drawable = drawable;
  }

  @Keep
  public void setLoadingAlpha(float alpha) {
    this.alpha = alpha;
    invalidate();
  }

  @Keep
  public void setLoadingRotation(float rotation) {
    this.rotation = rotation;
    invalidate();
  }

  @Keep
  public void setLoadingScale(float scale) {
    this.scale = scale;
    invalidate();
  }

  public void setOuterCircleRectF(RectF rect) {
    this.outerCircleRect = rect;
  }
}

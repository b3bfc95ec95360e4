/*
 * Image view that shows its image as a circle in one of two ways, chosen by useClip. With clipping
 * on, the view is clipped to an outline and ImageView draws normally. With it off, onDraw paints
 * the image through a BitmapShader into a rounded rect using an anti-aliased Paint. contentRect
 * and diameter come from onSizeChanged or, failing that, from the first onDraw; a padding from
 * setHeyPadding takes effect the next time the rect is built.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import app.wear.widget.AttrIds;

public class HeyRoundImageAntiAlias extends ImageView {
  /**
   * Set to the view width; drives both the shader scale and the corner radius.
   */
  public int diameter;
  public RectF contentRect;
  public Matrix matrix;
  public Paint paint;
  public int padding = 0;
  public BitmapShader shader;
  public boolean useClip = true;

  public HeyRoundImageAntiAlias(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.roundedAttrs, 0, 0);
    // Index 1 is the clip flag, defaulting to true.
    this.useClip = typedArray.getBoolean(1, true);
    typedArray.getDimension(0, 0.0F);
    if (this.useClip) {
      setOutlineProvider(new CircleOutlineProvider(this));
      setClipToOutline(true);
    }
    typedArray.recycle();
  }

  /**
   * Creates the paint and matrix together, so a non-null paint means the matrix exists too.
   */
  public final void ensurePaint() {
    if (this.paint == null) {
      this.paint = new Paint();
      this.matrix = new Matrix();
      this.paint.setAntiAlias(true);
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    if (this.useClip) {
      super.onDraw(canvas);
      return;
    }
    ensurePaint();
    // Built here when onSizeChanged skipped it, as it does while clipping is on, and clipping was
    // later turned off.
    if (this.contentRect == null) {
      this.contentRect = new RectF(this.padding, this.padding, getWidth() - this.padding,
          getHeight() - this.padding);
      this.diameter = getWidth();
    }
    Drawable drawable = getDrawable();
    if (drawable != null) {
      Bitmap bitmap;
      if ((drawable instanceof BitmapDrawable)) {
        bitmap = ((BitmapDrawable) drawable).getBitmap();
      } else {
        // Non-bitmap drawables are drawn into a bitmap at their intrinsic size, or at the view
        // size when they have none.
        // Bitmap.createBitmap throws if the width or height is 0 or less.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth()
            : Math.max(1, getWidth());
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight()
            : Math.max(1, getHeight());
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(bitmapCanvas);
      }
      this.shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
          Shader.TileMode.CLAMP);
      // Scale the bitmap so its shorter side fills the view width
      float f = Math.min(bitmap.getWidth(), bitmap.getHeight()) *
          1.0F;
      // For a 200x100 bitmap in a 50 px view this gives 50 / 100 = 0.5, so the short side fits the
      // width and the long side runs past the rect and is cut off.
      f = this.diameter * 1.0F / f;
      this.matrix.setScale(f, f);
      this.shader.setLocalMatrix(this.matrix);
      this.paint.setShader(this.shader);
    }
    // Radius is half the width minus padding: a 100 px square with padding 4 gives a 92 px rect
    // with radius 46, a circle; integer division drops the half for odd widths.
    canvas.drawRoundRect(this.contentRect, this.diameter / 2 - this.padding,
        this.diameter / 2 - this.padding, this.paint);
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (this.useClip) {
      return;
    }
    this.contentRect =
        new RectF(this.padding, this.padding, getWidth() - this.padding, getHeight() - this.padding);
    this.diameter = w;
  }

  public void setHeyPadding(int padding) {
    this.padding = padding;
  }

  @Override
  public void setImageDrawable(Drawable drawable) {
    super.setImageDrawable(drawable);
    if (!this.useClip) {
      ensurePaint();
    } else {
      // Each call with clipping on installs an oval outline that fills the view's current size.
      setOutlineProvider(new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
          outline.setOval(0, 0, getWidth(), getHeight());
        }
      });
      setClipToOutline(true);
    }
  }

  public void setUseClip(boolean useClip) {
    this.useClip = useClip;
    // Prepares the paint so the shader path in onDraw has it once clipping is off.
    ensurePaint();
  }
}

/*
 * Constraint layout that paints a banner image as a rounded rectangle behind its children. setData
 * stores a URL and, once the view is attached, Glide loads it into imageTarget, which is built
 * with this view. setBitmapDrawable, or the static applyBitmapDrawable, scales the bitmap to the
 * screen width and installs it as a clamped BitmapShader. dispatchDraw fills the rectangle from
 * onMeasure with that shader, or with the fill colour while a URL is set but no bitmap is shown,
 * and only then draws the children.
 */
package com.heytap.wearable.market.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.banner.BannerImageTarget;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import device.DeviceUtils;

import app.util.AttrIds;

public final class BannerLayout extends ConstraintLayout {
    /**
     * These are the drawing bounds, recomputed in every onMeasure from the measured size and the
     * two offsets.
     */
    public final RectF rect = new RectF();

    public final Matrix matrix = new Matrix();

    public final Paint shaderPaint;
    public final Paint fillPaint;

    /**
     * Non-null only while a valid bitmap is installed; dispatchDraw uses it to choose between the
     * image and the fill colour.
     */
    public BitmapShader shader;

    public final BannerImageTarget imageTarget;

    public String data;
    /**
     * True exactly while data holds a non-empty URL, as setData keeps them together.
     */
    public boolean hasData;
    public float corner;
    public float offsetTop;
    public float offsetBottom;
    public float translateY;
    /**
     * Prevents a second load when onAttachedToWindow repeats without a detach in between.
     */
    public boolean attached;
    /**
     * When true, the image is shifted up by the bitmap's height instead of down by translateY.
     */
    public boolean translateYToBottom;

    public BannerLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);

        shaderPaint = new Paint();
        shaderPaint.setAntiAlias(true);

        data = "";

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);

        imageTarget = new BannerImageTarget(BannerLayout.this);

        if (null != attrs) {
            final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AttrIds.attrs, 0, 0);

            // Indices follow AttrIds.attrs: 0 corner, 1 offsetBottom, 2 offsetTop, 3 fill
            // color, 4 translateY.
            corner = typedArray.getDimension(0, 0.0f);
            offsetTop = typedArray.getDimension(2, 0.0f);
            offsetBottom = typedArray.getDimension(1, 0.0f);
            translateY = typedArray.getDimension(4, 0.0f);
            fillPaint.setColor(typedArray.getColor(3, 0));

            // The TypedArray must be recycled once read; the values are already copied into
            // fields.
            typedArray.recycle();
        }
    }

    public void setBitmapDrawable(final BitmapDrawable bmp) {
        final Bitmap bitmap = (null == bmp) ? (null) : (bmp.getBitmap());

        if (null != bitmap && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            // 有效图片
            final float scale = DeviceUtils.getScreenWidth() / (float) bitmap.getWidth();

            matrix.reset();
            matrix.setScale(scale, scale);
            if (translateYToBottom) {
                // postTranslate applies after the scale, so the shift is in view pixels. It uses
                // the bitmap's unscaled height: a 300-pixel-high bitmap at scale 2 is drawn 600
                // high and moved up 300.
                matrix.postTranslate(0.0f, -(float) bitmap.getHeight());
            } else {
                matrix.postTranslate(0.0f, translateY);
            }

            // CLAMP repeats the edge pixels, so any part of rect beyond the scaled image shows
            // stretched border pixels rather than a gap.
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(matrix);
            shaderPaint.setShader(shader);

            invalidate();

            return;
        }

        // A null, empty or zero-size bitmap clears the shader. The view then shows the fill colour
        // while hasData is true, and nothing otherwise.
        shader = null;
        shaderPaint.setShader(null);

        invalidate();
    }

    @Override
    public void dispatchDraw(final Canvas canvas) {
        // Painting before super.dispatchDraw keeps the banner underneath the child views.
        if (null != canvas) {
            if (null != shader) {
                canvas.drawRoundRect(rect, corner, corner, shaderPaint);
            } else if (hasData) {
                canvas.drawRoundRect(rect, corner, corner, fillPaint);
            }
        }

        super.dispatchDraw(canvas);
    }

    /**
     * Getter
     */
    public final float getCorner() {
        return corner;
    }

    /**
     * Getter
     */
    public final float getOffsetBottom() {
        return offsetBottom;
    }

    /**
     * Getter
     */
    public final float getOffsetTop() {
        return offsetTop;
    }

    /**
     * Getter
     */
    public final float getTranslateY() {
        return translateY;
    }

    /**
     * Getter
     */
    public final boolean getTranslateYToBottom() {
        return translateYToBottom;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (attached) {
            return;
        }

        attached = true;

        // A URL set before attachment is loaded here.
        loadImage();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        attached = false;

        // Releases the shader on detach; because attached is reset, the next attach loads the
        // image again.
        setBitmapDrawable(null);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // For example, a measured size of 1000x400 with offsetTop 20 and offsetBottom 10 gives
        // rect (0, 20, 1000, 410).
        rect.set(0.0f, offsetTop, getMeasuredWidth(), getMeasuredHeight() + offsetBottom);
    }

    public final void loadImage() {
        // With no URL, no request is made and any current shader stays.
        if (data.length() == 0) {
            return;
        }

        // Clearing the previous request first keeps an older load from delivering into imageTarget
        // after the new one starts.
        Glide.with(BannerLayout.this).clear(imageTarget);

        final RequestBuilder builder = Glide.with(BannerLayout.this).load(data);

        builder.into(imageTarget);
    }

    /**
     * Setter
     */
    public final void setCorner(final float corner) {
        this.corner = corner;
    }

    /**
     * Setter
     */
    public final void setData(final String url) {
        // A null or empty URL cancels the pending load and drops the shown image, so nothing is
        // painted.
        if (null == url || url.length() == 0) {
            data = "";
            hasData = false;

            Glide.with(BannerLayout.this).clear(imageTarget);

            setBitmapDrawable(null);
        } else {
            data = url;
            hasData = true;

            // When the view is detached, loading is deferred to onAttachedToWindow.
            if (attached) {
                loadImage();
            }
        }
    }

    /**
     * Setter
     */
    public final void setOffsetBottom(final float offsetBottom) {
        // Read in onMeasure, so rect changes only at the next measure pass.
        this.offsetBottom = offsetBottom;
    }

    /**
     * Setter
     */
    public final void setOffsetTop(final float offsetTop) {
        this.offsetTop = offsetTop;
    }

    /**
     * Setter
     */
    public final void setTranslateY(final float translateY) {
        // Applied only when the next bitmap reaches setBitmapDrawable; the current shader matrix
        // keeps the old value.
        this.translateY = translateY;
    }

    /**
     * Setter
     */
    public final void setTranslateYToBottom(final boolean translateYToBottom) {
        this.translateYToBottom = translateYToBottom;
    }

    public static final void applyBitmapDrawable(final BannerLayout layout, final BitmapDrawable drawable) {
        layout.setBitmapDrawable(drawable);
    }
}

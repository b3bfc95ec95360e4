/*
 * View that draws only a rounded-rectangle border. Stroke width, color and corner radius come from
 * styled attributes and default to zero. onSizeChanged insets the drawing rectangle by half the
 * stroke so the stroke stays inside the view, and onDraw draws nothing unless both the width and
 * the color are nonzero.
 */
package com.oplus.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.heytap.wearable.market.R;

import kotlin.jvm.internal.Intrinsics;

public final class RoundImageCorner extends View {

    public final float strokeWidth;
    public final int strokeColor;
    public final float radius;
    public final RectF bounds = new RectF();
    public final Paint paint;

    public RoundImageCorner(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");

        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.RoundImageCorner, 0, 0);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "context.obtainStyledAttr…eCorner, defStyleAttr, 0)");
        this.strokeWidth = obtainStyledAttributes.getDimension(0, 0.0f);
        this.strokeColor = obtainStyledAttributes.getColor(1, 0);
        this.radius = obtainStyledAttributes.getDimension(2, 0.0f);
        obtainStyledAttributes.recycle();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(this.strokeColor);
        // The stroke is widened by one pixel, and the inset and radius below use the same widened
        // value.
        paint.setStrokeWidth(this.strokeWidth + 1.0f);
        paint.setStyle(Paint.Style.STROKE);
        this.paint = paint;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        if (this.strokeWidth > 0.0f && this.strokeColor != 0) {
            // Half the stroke is taken from the radius so the outer edge follows the configured
            // radius. Example: radius 20 and stroke 3 give 20 - 2 = 18.
            float f = (this.radius - (this.strokeWidth + 1.0f) / 2.0f);
            canvas.drawRoundRect(this.bounds, f, f, this.paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float f = (this.strokeWidth + 1.0f) / 2.0f;
        // Example: stroke 3 gives an inset of 2, so a 100 by 60 view draws its border from (2,2)
        // to (98,58).
        this.bounds.set(f, f, ((float) w) - f, ((float) h) - f);
    }
}

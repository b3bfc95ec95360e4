/*
 * Image view clipped to a rounded outline. Corner radius and a fallback color come from styled
 * attributes. Each size change installs a RoundOutlineProvider for the new size and turns on
 * outline clipping. With no drawable set, the view fills itself with the fallback color instead of
 * drawing an image.
 */
package com.oplus.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.heytap.wearable.market.R;

import kotlin.jvm.internal.Intrinsics;

public final class RoundImageView extends AppCompatImageView {

    public final float cornerRadius;
    public final int backgroundColor;

    public RoundImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.RoundImageView, 0, 0);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "context.obtainStyledAttr…ageView, defStyleAttr, 0)");
        this.cornerRadius = obtainStyledAttributes.getDimension(0, 0.0f);
        this.backgroundColor = obtainStyledAttributes.getColor(1, 0);
        obtainStyledAttributes.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        if (getDrawable() != null) {
            super.onDraw(canvas);
        } else {
            // With the default color of zero, this fill leaves the canvas unchanged.
            canvas.drawColor(this.backgroundColor);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new provider is needed on every size change, because each provider keeps the width and
        // height it was built with.
        setOutlineProvider(new RoundOutlineProvider(w, h, this));
        setClipToOutline(true);
    }
}

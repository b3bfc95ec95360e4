/*
 * Outline for RoundImageView at a fixed width and height. The view's corner radius is clamped to
 * half the shorter side and used for a rounded rectangle. A square whose radius is within that
 * limit gets a one-pixel-inset oval instead.
 */
package com.oplus.wearable.support.widget;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import kotlin.jvm.internal.Intrinsics;

public final class RoundOutlineProvider extends ViewOutlineProvider {

    public final int width;
    public final int height;
    public final RoundImageView imageView;

    public RoundOutlineProvider(int width, int height, RoundImageView imageView) {
        this.width = width;
        this.height = height;
        this.imageView = imageView;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(outline, "outline");
        // Example: 80 by 40 with radius 30 clamps to 20. A 50 by 50 view with radius 10 still gets
        // an oval, since any radius up to 25 takes the oval branch.
        float min = Math.min(this.width, this.height) / 2.0f;
        float f = this.imageView.cornerRadius;
        if (f <= min) {
            if (this.width == this.height) {
                outline.setOval(1, 1, this.width - 1, this.height - 1);
                return;
            }
        } else {
            f = min;
        }
        outline.setRoundRect(0, 0, this.width, this.height, f);
    }
}

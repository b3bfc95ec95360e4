/*
 * Clips a view to an oval sized from the held image rather than from the view passed in, rereading
 * the image's current width and height on each outline request.
 */
package com.heytap.wearable.support.widget;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** 按 HeyRoundImageAntiAlias 的宽高提供椭圆轮廓 */
public class CircleOutlineProvider extends ViewOutlineProvider {
    public final HeyRoundImageAntiAlias image;

    public CircleOutlineProvider (HeyRoundImageAntiAlias image) {
        this.image = image;
    }

    @Override
    public void getOutline (View view, Outline outline) {
        outline.setOval(0, 0, image.getWidth(), image.getHeight());
    }
}

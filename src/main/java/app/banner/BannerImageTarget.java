/*
 * Glide image target that passes a loaded image to a BannerLayout when it is a BitmapDrawable;
 * clearing the load changes nothing in the banner.
 */
package app.banner;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.heytap.wearable.market.component.widget.BannerLayout;

import image.target.SizedTarget;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.request.transition.Transition;

public final class BannerImageTarget extends SizedTarget {
    public final BannerLayout bannerLayout;

    public BannerImageTarget(BannerLayout bannerLayout) {
        this.bannerLayout = bannerLayout;
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Drawable drawable = (Drawable) resource;
        // The cast lets null through, so this check is what rejects a null resource, by throwing.
        Intrinsics.checkNotNullParameter(drawable, "resource");
        // Any other Drawable subclass is dropped, and the banner keeps whatever bitmap it had.
        if (drawable instanceof BitmapDrawable) {
            this.bannerLayout.setBitmapDrawable((BitmapDrawable) drawable);
        }
    }

}

/*
 * A Glide Transformation that hands back the given resource unchanged, whatever the context or
 * target size, and adds nothing to the disk cache key.
 */
package image.transform;

import android.content.Context;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

public final class IdentityTransformation<T> implements Transformation<T> {

    /**
     * Stateless, so one shared instance serves every type.
     */
    public static final Transformation<?> IDENTITY = new IdentityTransformation<>();

    @Override
    public Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Do nothing.
    }
}

package image.transform;

import android.content.Context;

import java.security.MessageDigest;

import load.ResourceTransformation;

import engine.LoadedResource;

/**
 * Passes every resource through as is, whatever width and height are requested.
 */
public final class IdentityTransformation<T> implements ResourceTransformation<T> {

    public static final ResourceTransformation<?> IDENTITY = new IdentityTransformation<>();

    @Override
    public LoadedResource<T> transform(Context context, LoadedResource<T> resource, int outWidth, int outHeight) {
        return resource;
    }

    /**
     * Adds nothing to the disk cache key.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Do nothing.
    }
}

/*
 * Serves media-store image Uris, meaning those that IdHelper.isMediaUri accepts and whose path has
 * no "video" segment. It fetches their thumbnails and keys the result by the Uri itself. Load data
 * is built only when IdHelper.fitsInBounds accepts the requested width and height; otherwise this
 * loader returns null and offers nothing.
 */
package stream.loader;

import android.content.Context;
import android.net.Uri;

import app.ids.IdHelper;
import app.key.ObjectKey;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class MediaStoreImageLoader implements ModelLoader<Uri, InputStream> {

    public final Context appContext;

    public MediaStoreImageLoader(Context context) {
        // Keeps the application context, so a loader never holds on to an activity context it was
        // given.
        appContext = context.getApplicationContext();
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(Uri model, int width, int height, com.bumptech.glide.load.Options options) {
        return IdHelper.fitsInBounds(width, height)
                ? new ModelLoader.LoadData<>(
                new ObjectKey(model), com.bumptech.glide.load.data.mediastore.ThumbFetcher.buildImageFetcher(appContext, model))
                : null;
    }

    @Override
    public boolean handles(Uri model) {
        // Example: a media Uri with a "video" path segment is refused here and accepted by
        // MediaStoreVideoLoader instead.
        return IdHelper.isMediaUri(model) && !model.getPathSegments().contains("video");
    }

    public static class MediaStoreImageLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {

        public final Context context;

        public MediaStoreImageLoaderFactory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Each build call makes a new loader from the stored context.
            return new MediaStoreImageLoader(context);
        }

        @Override
        public void teardown() {
        }
    }
}

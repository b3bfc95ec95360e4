/*
 * The video counterpart of MediaStoreImageLoader: it accepts media-store Uris that have a "video"
 * path segment and returns load data that fetches the video's thumbnail, keyed by the Uri. Because
 * a thumbnail stands for one fixed frame, requests for other frames get no load data from this
 * loader.
 */
package stream.loader;

import android.content.Context;
import android.net.Uri;

import app.ids.IdHelper;
import app.key.ObjectKey;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import java.io.InputStream;

public class MediaStoreVideoLoader implements ModelLoader<Uri, InputStream> {

    public final Context appContext;

    public MediaStoreVideoLoader(Context context) {
        // Keeps the application context, so a loader never holds an activity context.
        appContext = context.getApplicationContext();
    }

    // only a request for frame -1 is served from the media store thumbnail
    @Override
    public ModelLoader.LoadData<InputStream>
    buildLoadData(Uri model, int width, int height, com.bumptech.glide.load.Options options) {
        // Both checks must pass: the size must satisfy IdHelper.fitsInBounds and TARGET_FRAME must
        // equal -1. An unset option (null) or any other frame, for example 1000, gives null.
        return IdHelper.fitsInBounds(width, height)
                && Long.valueOf(-1L).equals(options.get(VideoDecoder.TARGET_FRAME))
                ? new ModelLoader.LoadData<>(
                new ObjectKey(model), com.bumptech.glide.load.data.mediastore.ThumbFetcher.buildVideoFetcher(appContext, model))
                : null;
    }

    @Override
    public boolean handles(Uri model) {
        // Mirrors MediaStoreImageLoader.handles, so a media Uri is claimed by exactly one of the
        // two loaders.
        return IdHelper.isMediaUri(model) && model.getPathSegments().contains("video");
    }

    public static class MediaStoreVideoLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {

        public final Context context;

        public MediaStoreVideoLoaderFactory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Each build call makes a new loader from the stored context.
            return new MediaStoreVideoLoader(context);
        }

        @Override
        public void teardown() {
        }
    }
}

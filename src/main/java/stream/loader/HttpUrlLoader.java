/*
 * Turns a GlideUrl into load data whose HttpUrlFetcher reads that URL, with a timeout taken from
 * the request options. An optional ModelCache, shared by every loader that one factory builds,
 * maps equal URLs to one stored instance, and that instance serves as both the cache key and the
 * fetched model.
 */
package stream.loader;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import java.io.InputStream;

import model.GlideUrl;
import model.ModelCache;
import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelLoaderFactory;

public class HttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    /**
     * Request option for the fetch timeout; 2500 is used when a request leaves it unset.
     */
    public static final load.Option<Integer> TIMEOUT = load.Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    public final ModelCache<GlideUrl, GlideUrl> modelCache;

    public HttpUrlLoader(ModelCache<GlideUrl, GlideUrl> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, load.Options options) {
        GlideUrl url = model;
        if (modelCache != null) {
            // reuse an equal url instance from the cache, or remember this one
            ModelCache.ModelKey key = ModelCache.ModelKey.get(model, 0, 0);
            Object cached = modelCache.cache.get(key);
            // The lookup key is released right after the get, which is why the put below takes a
            // key of its own.
            key.release();
            url = (GlideUrl) cached;
            // On a miss, the given model is stored and used, so the next equal URL receives this
            // same instance.
            if (url == null) {
                ModelCache.ModelKey putKey = ModelCache.ModelKey.get(model, 0, 0);
                modelCache.cache.put(putKey, model);
                url = model;
            }
        }
        int timeout = options.get(TIMEOUT).intValue();
        return new ModelLoader.LoadData<>(
                url,
                new HttpUrlFetcher(url, timeout));
    }

    @Override
    public boolean handles(GlideUrl model) {
        return true;
    }

    public static class HttpUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {

        /**
         * Created once per factory and handed to each loader it builds, so all of them share one
         * cache.
         */
        public final ModelCache<GlideUrl, GlideUrl> modelCache = new ModelCache<>(500L);

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new HttpUrlLoader(modelCache);
        }

        @Override
        public void teardown() {
        }
    }
}
